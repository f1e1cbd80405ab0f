/*
 * Learns the largest bitmap a hardware-accelerated canvas can draw by drawing itself once and
 * writing those limits into BitmapDecoder's static maxWidth and maxHeight.
 */
package com.mivorio.dev689035.app714311;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class MaxTextureSizeLinearLayout extends LinearLayout {

	public MaxTextureSizeLinearLayout(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		// Layouts skip onDraw by default; turning drawing on makes the one-time measurement in
		// onDraw run.
		this.setWillNotDraw(false);
	}

	public MaxTextureSizeLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.setWillNotDraw(false);
	}

	@Override
    public void onDraw(Canvas canvas) {
		        super.onDraw(canvas);
		        // Only hardware canvases on Ice Cream Sandwich and later report these limits.
		        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			        if (canvas.isHardwareAccelerated()) {
			        	BitmapDecoder.maxWidth = canvas.getMaximumBitmapWidth();
			        	BitmapDecoder.maxHeight = canvas.getMaximumBitmapHeight();
			        }
		        }
		        // Turns drawing back off after the first pass, so the limits are read only once.
		        this.setWillNotDraw(true);
    }

}
