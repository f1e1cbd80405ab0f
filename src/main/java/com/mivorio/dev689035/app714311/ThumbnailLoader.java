package com.mivorio.dev689035.app714311;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

/**
 * Shows a loaded thumbnail only while the view still waits for its path: a recycled view that
 * waits for another path keeps waiting.
 */
final class ThumbnailLoader implements ImageLoader.LoadCallback {
    private final ImageView view;
    private final String path;

    ThumbnailLoader(ImageView view, String path) {
        this.view = view;
        this.path = path;
    }

    public void onBitmapLoaded(BitmapDrawable bitmapDrawable) {
        if (path.equals(view.getTag())) {
            view.setImageDrawable(bitmapDrawable);
            view.setTag(null);
        }
    }
}
