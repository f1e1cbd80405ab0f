/*
 * Checks Glide's use of ColorMatrixGifTarget: GlideConfiguration must be registered as a manifest
 * module, a still photo must be shown squared with the colour filter applied, and an animated
 * drawable must be shown as it is and follow the target's start and stop.
 */
package com.mivorio.dev689035.app714311;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.module.GlideModule;
import com.bumptech.glide.module.ManifestParser;
import com.bumptech.glide.request.target.SquaringDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class GlideTargetTest {
    static ImageView squareView(Context context) {
        ImageView view = new ImageView(context);
        view.setLayoutParams(new ViewGroup.LayoutParams(100, 100));
        // Laying the view out sets its width and height to 100 px, so the target can read a size
        // right away.
        view.layout(0, 0, 100, 100);
        return view;
    }

    /** The matrix of the filter on the bitmap drawable that the shown drawable wraps. */
    static ColorMatrix filterOf(Drawable shown) {
        // getCurrent reaches the wrapped drawable, and reflection reads the paint field of its
        // constant state.
        Paint paint = ReflectionHelpers.getField(shown.getCurrent().getConstantState(), "paint");
        ColorMatrix matrix = new ColorMatrix();
        ((ColorMatrixColorFilter) paint.getColorFilter()).getColorMatrix(matrix);
        return matrix;
    }

    @Test
    public void glideShowsASquarePhotoFilteredWrappedAndStarted() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        boolean found = false;
        // ManifestParser lists the modules declared in the manifest, and GlideConfiguration must
        // be one of them.
        for (GlideModule module : new ManifestParser(context).parse()) {
            found |= module instanceof GlideConfiguration;
        }
        assertTrue(found);

        final ImageView view = squareView(context);
        ColorMatrix grey = new ColorMatrix();
        // Saturation 0 makes a greyscale matrix.
        grey.setSaturation(0);
        ColorMatrixGifTarget target = new ColorMatrixGifTarget(view, grey);
        Glide.with(context).load(Uri.parse("file:///android_asset/" + ShareTest.PHOTOS + "photo1.jpg")).into(target);
        // Loading runs off the test thread, so the test waits until the result is shown.
        Screens.waitFor(() -> view.getDrawable() instanceof GlideDrawable);

        Drawable shown = view.getDrawable();
        // A still photo arrives wrapped in a SquaringDrawable sized to the 100 px square view.
        assertTrue(shown instanceof SquaringDrawable);
        assertEquals(100, shown.getIntrinsicWidth());
        assertEquals(grey, filterOf(shown));
        // Dropping the matrix afterwards leaves the filter of the drawable already shown as it
        // was.
        target.setColorMatrix(null);
        assertEquals(grey, filterOf(view.getDrawable()));
    }

    /** An animated drawable: never wrapped, and its loop count is set before it starts. */
    static final class Animated extends GlideDrawable {
        /**
         * The count starts at 0, so start only runs the drawable when the target has first set a
         * loop count of -1.
         */
        int loopCount = 0;
        boolean running;

        public boolean isAnimated() { return true; }
        public void setLoopCount(int loopCount) { this.loopCount = loopCount; }
        public void start() { running = loopCount == -1; }
        public void stop() { running = false; }
        public boolean isRunning() { return running; }
        public int getIntrinsicWidth() { return 100; }
        public int getIntrinsicHeight() { return 100; }
        public void draw(Canvas canvas) {}
        public void setAlpha(int alpha) {}
        public void setColorFilter(ColorFilter filter) {}
        public int getOpacity() { return PixelFormat.OPAQUE; }
    }

    @Test
    public void anAnimatedDrawableIsShownUnwrappedStartedAndStopped() {
        ImageView view = squareView(RuntimeEnvironment.getApplication());
        ColorMatrixGifTarget target = new ColorMatrixGifTarget(view, null);
        Animated animated = new Animated();
        // The drawable is handed over with no transition.
        target.onResourceReady(animated, null);
        assertSame(animated, view.getDrawable());
        assertTrue(animated.running);
        // Stopping the target stops the drawable too.
        target.onStop();
        assertFalse(animated.running);
    }
}
