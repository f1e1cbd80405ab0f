package com.mivorio.dev689035.app714311;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The viewer's pager of photos.
 */
public class PhotoViewPager extends ViewPager {
    /**
     * The page a scroll is heading for; cleared once a page is selected.
     */
    Integer scrollTarget;

    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
