/*
 * Glide image-view target that tints every drawable it displays with an optional colour matrix and
 * drives the loaded drawable through start and stop. Glide hands a loaded resource to
 * onResourceReady, which passes it to setDrawable(GlideDrawable, ...). That method may wrap the
 * resource in a SquaringDrawable, applies the filter, passes it to the superclass, stores it, and
 * starts it with the shared loop count. The stored drawable is what onStart, onStop and
 * setColorMatrix act on, so they do nothing until a resource has arrived.
 */
package com.mivorio.dev689035.app714311;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.bumptech.glide.request.target.SquaringDrawable;

/**
 * Applies the colour matrix, if any, to each drawable it shows. It keeps the last resource so that
 * onStart() can start it, onStop() can stop it and setColorMatrix can re-filter it.
 */
public class ColorMatrixGifTarget extends ImageViewTarget<GlideDrawable>
{
    private ColorMatrix colorMatrix;
    /**
     * Every displayed resource gets this loop count. It starts as LOOP_FOREVER and nothing here
     * changes it.
     */
    private int loopCount = GlideDrawable.LOOP_FOREVER;
    private GlideDrawable drawable;

    public ColorMatrixGifTarget(final ImageView view, final ColorMatrix colorMatrix)
    {
        super(view);
        this.colorMatrix = colorMatrix;
    }

    private void showDrawable(GlideDrawable resource)
    {
        view.setImageDrawable(resource);
    }

    public final void onStart()
    {
        if (this.drawable != null)
        {
            this.drawable.start();
        }
    }

    public final void setColorMatrix(final ColorMatrix colorMatrix)
    {
        this.colorMatrix = colorMatrix;
        // A null matrix only records the null, so the current drawable keeps whatever filter it
        // already had.
        if (this.drawable != null && this.colorMatrix != null)
        {
            final ColorMatrixColorFilter colorFilter = new ColorMatrixColorFilter(this.colorMatrix);
            // mutate() gives the drawable its own state, so the filter does not spread to other
            // drawables sharing the same constant state.
            this.drawable.mutate();
            this.drawable.setColorFilter(colorFilter);
            this.drawable.setLoopCount(this.loopCount);
            this.showDrawable(this.drawable);
        }
    }

    public void onLoadStarted(Drawable placeholder)
    {
        super.onLoadStarted(placeholder);
    }

    public void setDrawable(GlideDrawable resource, GlideAnimation<? super GlideDrawable> transition)
    {
        // Nearly square non-animated drawables in nearly square views are wrapped to fill the view's width
        if (!resource.isAnimated())
        {
            // Both aspect ratios must lie within 0.05 of 1: a 100x104 view gives 0.96 and passes.
            // A zero height gives Infinity or NaN, which fails, so nothing is wrapped.
            float viewAspectRatio = (float)view.getWidth() / (float)view.getHeight();
            float drawableAspectRatio = (float)resource.getIntrinsicWidth() / (float)resource.getIntrinsicHeight();
            if (Math.abs(viewAspectRatio - 1.0f) <= .05f && Math.abs(drawableAspectRatio - 1.0f) <= .05f)
            {
                resource = new SquaringDrawable(resource, view.getWidth());
            }
        }

        if (resource != null && colorMatrix != null)
        {
            final ColorMatrixColorFilter colorFilter = new ColorMatrixColorFilter(this.colorMatrix);
            resource.mutate();
            resource.setColorFilter(colorFilter);
        }

        // Glide's ImageViewTarget shows the resource, through setResource or the transition,
        // before it is stored here and started.
        super.onResourceReady(resource, transition);
        this.drawable = resource;
        resource.setLoopCount(this.loopCount);
        resource.start();
    }

    public void onLoadFailed(Exception exception, Drawable fallback)
    {
        super.onLoadFailed(exception, fallback);
    }

    protected final void setResource(GlideDrawable resource)
    {
        this.showDrawable(resource);
    }

    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> transition)
    {
        this.setDrawable(resource, transition);
    }

    public final void onStop()
    {
        if (this.drawable != null)
        {
            this.drawable.stop();
        }
    }

    public final void onLoadCleared(Drawable placeholder)
    {
        super.onLoadCleared(placeholder);
    }

    /**
     * Glide's ImageViewTarget routes placeholder, error and cleared drawables here. They are
     * tinted when a matrix is set and shown directly, but never stored or started.
     */
    public final void setDrawable(Drawable drawable)
    {
        if (this.colorMatrix != null)
        {
            final ColorMatrixColorFilter colorFilter = new ColorMatrixColorFilter(this.colorMatrix);
            drawable.mutate();
            drawable.setColorFilter(colorFilter);
        }

        view.setImageDrawable(drawable);
    }
}
