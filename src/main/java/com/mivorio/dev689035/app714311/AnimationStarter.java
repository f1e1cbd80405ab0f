/*
 * Runnable that starts a stored animation on a view held by weak reference, so a queued run does
 * not keep the view alive.
 */
package com.mivorio.dev689035.app714311;

import android.view.View;
import android.view.animation.Animation;

import java.lang.ref.WeakReference;

final class AnimationStarter implements Runnable
{
    private final Animation animation;
    private final WeakReference<View> viewRef;

    public AnimationStarter(View view, Animation animation)
    {
        this.viewRef = new WeakReference<View>(view);
        this.animation = animation;
    }

    public final void run()
    {
        View view = viewRef.get();
        if (view != null && animation != null)
        {
            // A GONE view is skipped, but an INVISIBLE one still gets the animation.
            if (view.getVisibility() != View.GONE)
            {
                view.startAnimation(animation);
            }
        }
    }

}
