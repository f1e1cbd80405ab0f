/*
 * Checks several small rules: colour difference and darkness, a flag test, decoding within the
 * canvas limits, guarding against stale thumbnails, the image cache, a loader thread that is
 * ending, and when an animation may start.
 */
package com.mivorio.dev689035.app714311;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RulesTest {
    @Test
    public void deltaE2000MatchesSharmasReferencePairsAcrossTheHueWrap() {
        // Identical colours differ by exactly 0.
        assertEquals(0, ColorUtils.deltaE2000(new double[] {50, 2.5, -3}, new double[] {50, 2.5, -3}), 0);
        // Reference pairs, each matched to within 1e-4.
        assertEquals(2.0425, ColorUtils.deltaE2000(new double[] {50, 2.6772, -79.7751}, new double[] {50, 0, -82.7485}), 1e-4);
        assertEquals(2.3669, ColorUtils.deltaE2000(new double[] {50, 0, 0}, new double[] {50, -1, 2}), 1e-4);
        // These two pairs differ only by 0.0002 in the second colour's b, which moves its hue
        // across the wrap and shifts the result from 7.1792 to 7.2195.
        assertEquals(7.1792, ColorUtils.deltaE2000(new double[] {50, 2.49, -0.001}, new double[] {50, -2.49, 0.0009}), 1e-4);
        assertEquals(7.2195, ColorUtils.deltaE2000(new double[] {50, 2.49, -0.001}, new double[] {50, -2.49, 0.0011}), 1e-4);
    }

    @Test
    public void darkenDropsValueAndAlphaAndIsDarkCutsAt130() {
        // Each channel falls from 0xFF to 0xCC, and the 0x80 alpha comes back as 0xFF.
        assertEquals(0xFFCCCCCC, ColorUtils.darken(0x80FFFFFF));
        // Grey 129 counts as dark and 130 doesn't, so the cut lies between them.
        assertTrue(ColorUtils.isDark(Color.rgb(129, 129, 129)));
        assertFalse(ColorUtils.isDark(Color.rgb(130, 130, 130)));
        // 12 (binary 1100) is expected to count as set, and 4 (binary 100) is not.
        assertTrue(FlagUtils.isFlagSet(12));
        assertFalse(FlagUtils.isFlagSet(4));
    }

    @Test
    public void theDecoderFitsTheCanvasLimitsAndRefusesWhatIsNoImage() throws IOException {
        Context context = RuntimeEnvironment.getApplication();
        try {
            // Trace for the 64 px wide photo: a width of 64 exceeds 20 and so does 32, but at
            // sample size 4 the 16 px width fits both limits, giving 16 by 16.
            BitmapDecoder.maxWidth = 20;
            BitmapDecoder.maxHeight = 40;
            Bitmap scaled = BitmapDecoder.decode(context.getAssets().open(ShareTest.PHOTOS + "photo1.jpg"));
            assertEquals(16, scaled.getWidth());
            assertEquals(16, scaled.getHeight());
        } finally {
            BitmapDecoder.maxWidth = 0;
            BitmapDecoder.maxHeight = 0;
        }
        // With both limits at 0 there is no scaling, and the photo keeps its full 64 px.
        assertEquals(64, BitmapDecoder.decode(context.getAssets().open(ShareTest.PHOTOS + "photo1.jpg")).getWidth());
        // Text has no decodable bounds, so the answer is null.
        assertNull(BitmapDecoder.decode(new ByteArrayInputStream("no image".getBytes())));
    }

    @Test
    public void aThumbnailShowsOnlyWhileItsViewWaitsForItsPath() {
        ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        BitmapDrawable drawable = new BitmapDrawable(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        view.setTag("b.jpg");
        // The view waits for b.jpg, so the result for a.jpg is dropped.
        new ThumbnailLoader(view, "a.jpg").onBitmapLoaded(drawable);
        assertNull(view.getDrawable());
        new ThumbnailLoader(view, "b.jpg").onBitmapLoaded(drawable);
        assertSame(drawable, view.getDrawable());
        // Showing the thumbnail clears the tag, so a later load for b.jpg would not replace it.
        assertNull(view.getTag());
    }

    @Test
    public void aLoadedImageComesFromTheCacheTheSecondTime() throws Exception {
        ImageLoader loader = ImageLoader.create(RuntimeEnvironment.getApplication());
        final AtomicReference<BitmapDrawable> loaded = new AtomicReference<BitmapDrawable>();
        // The first load answers null and delivers through the callback, while the second comes
        // from the cache at once with no callback needed.
        assertNull(loader.loadDrawable(ShareTest.PHOTOS + "photo3.jpg", loaded::set));
        Screens.waitFor(() -> loaded.get() != null);
        assertNotNull(loader.loadDrawable(ShareTest.PHOTOS + "photo3.jpg", null));
    }

    @Test
    public void aRequestQueuedWhileTheLoaderThreadEndsIsStillServed() throws Exception {
        ImageLoader loader = ImageLoader.create(RuntimeEnvironment.getApplication());
        // The loader's drain runnable, read by reflection.
        Runnable drain = ReflectionHelpers.getField(loader, "loader");
        CountDownLatch release = new CountDownLatch(1);
        // A loader thread that has found the queue empty but has not terminated yet.
        Thread ending = new Thread(() -> {
            // After one drain the thread parks on the latch until the test releases it.
            drain.run();
            try {
                release.await();
            } catch (InterruptedException e) {
            }
        });
        ReflectionHelpers.setField(loader, "loaderThread", ending);
        final AtomicReference<BitmapDrawable> first = new AtomicReference<BitmapDrawable>();
        final AtomicReference<BitmapDrawable> second = new AtomicReference<BitmapDrawable>();
        loader.loadDrawable(ShareTest.PHOTOS + "photo1.jpg", first::set);
        // WAITING means the drain has returned and the thread is parked on the latch.
        Screens.waitFor(() -> first.get() != null && ending.getState() == Thread.State.WAITING);
        try {
            // This request must still be served, although the planted thread won't drain again.
            loader.loadDrawable(ShareTest.PHOTOS + "photo2.jpg", second::set);
            Screens.waitFor(() -> second.get() != null);
        } finally {
            // Lets the planted thread end whatever the outcome.
            release.countDown();
        }
    }

    @Test
    public void anAnimationStartsOnlyOnAViewThatIsNotGone() {
        View view = new View(RuntimeEnvironment.getApplication());
        AlphaAnimation fade = new AlphaAnimation(0, 1);
        view.setVisibility(View.GONE);
        new AnimationStarter(view, fade).run();
        // A GONE view gets no animation.
        assertNull(view.getAnimation());
        view.setVisibility(View.INVISIBLE);
        new AnimationStarter(view, fade).run();
        // INVISIBLE is not GONE, so the fade starts.
        assertSame(fade, view.getAnimation());
    }
}
