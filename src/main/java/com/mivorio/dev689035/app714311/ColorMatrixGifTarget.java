package com.mivorio.dev689035.app714311;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * Applies the colour matrix, if any, to each drawable it shows. It keeps the last resource so that
 * a() can start it, b() can stop it and setColorMatrix can re-filter it.
 */
public class ColorMatrixGifTarget extends com.bumptech.glide.f.b.c
{
    private ColorMatrix colorMatrix;
    private int loopCount = -1;
    private com.bumptech.glide.load.resource.a.b drawable;

    public ColorMatrixGifTarget(final ImageView view, final ColorMatrix colorMatrix)
    {
        super(view);
        this.colorMatrix = colorMatrix;
    }

    private void showDrawable(com.bumptech.glide.load.resource.a.b resource)
    {
        ((ImageView)h).setImageDrawable(resource);
    }

    public final void a()
    {
        if (this.drawable != null)
        {
            this.drawable.start();
        }
    }

    /**
     * Re-filters and re-shows the kept drawable. With a null matrix the value is only stored, and
     * the existing filter stays.
     */
    public final void setColorMatrix(final ColorMatrix colorMatrix)
    {
        this.colorMatrix = colorMatrix;
        if (this.drawable != null && this.colorMatrix != null)
        {
            final ColorMatrixColorFilter colorFilter = new ColorMatrixColorFilter(this.colorMatrix);
            // mutate first so the filter does not reach other drawables sharing the same constant
            // state.
            this.drawable.mutate();
            this.drawable.setColorFilter(colorFilter);
            this.drawable.a(this.loopCount);
            this.showDrawable(this.drawable);
        }
    }

    public void a(Drawable placeholder)
    {
        super.a(placeholder);
    }

    public void setDrawable(com.bumptech.glide.load.resource.a.b resource, com.bumptech.glide.f.a.c<? super com.bumptech.glide.load.resource.a.b> transition)
    {
        // Nearly square non-animated drawables in nearly square views are wrapped to fill the view's width
        if (!resource.a())
        {
            // width holds the view's aspect ratio and height the drawable's. Both must lie within
            // 0.05 of 1: a 100x104 view gives 0.96 and passes. A zero height gives Infinity or
            // NaN, which fails, so nothing is wrapped.
            float width = (float)((ImageView)h).getWidth() / (float)((ImageView)h).getHeight();
            float height = (float)resource.getIntrinsicWidth() / (float)resource.getIntrinsicHeight();
            if (Math.abs(width - 1.0f) <= .05f && Math.abs(height - 1.0f) <= .05f)
            {
                resource = new com.bumptech.glide.f.b.h(resource, ((ImageView)this.h).getWidth());
            }
        }

        if (resource != null && colorMatrix != null)
        {
            final ColorMatrixColorFilter colorFilter = new ColorMatrixColorFilter(this.colorMatrix);
            resource.mutate();
            resource.setColorFilter(colorFilter);
        }

        super.a(resource, transition);
        // The possibly wrapped resource is kept, so later filtering, start and stop act on what is
        // shown.
        this.drawable = resource;
        // Loop count is set before start so the first run already uses it.
        resource.a(this.loopCount);
        resource.start();
    }

    public void a(Exception exception, Drawable fallback)
    {
        super.a(exception, fallback);
    }

    /**
     * Shows the resource without filtering or starting it.
     */
    protected final void a(Object resource)
    {
        this.showDrawable((com.bumptech.glide.load.resource.a.b)resource);
    }

    public void a(Object resource, com.bumptech.glide.f.a.c transition)
    {
        this.setDrawable((com.bumptech.glide.load.resource.a.b)resource, (com.bumptech.glide.f.a.c<? super com.bumptech.glide.load.resource.a.b>)transition);
    }

    public final void b()
    {
        if (this.drawable != null)
        {
            this.drawable.stop();
        }
    }

    public final void b(Drawable placeholder)
    {
        super.b(placeholder);
    }

    /**
     * Applies the current matrix, if any, before showing the drawable, as setDrawable does.
     */
    public final void c(Drawable drawable)
    {
        if (this.colorMatrix != null)
        {
            final ColorMatrixColorFilter colorFilter = new ColorMatrixColorFilter(this.colorMatrix);
            drawable.mutate();
            drawable.setColorFilter(colorFilter);
        }

        ((ImageView)this.h).setImageDrawable(drawable);
    }
}
