/*
 * Gives every grid item the same 1 dp inset on all four sides.
 */
package com.mivorio.dev689035.app714311;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

/**
 * A thin gap around each thumbnail of the grid.
 */
final class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    private final int spacing;

    GridSpacingDecoration(Context context) {
        // 1 dp converted to pixels at the display's density and truncated: density 2.0 gives 2 px,
        // and 1.5 gives 1 px.
        spacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1,
                context.getResources().getDisplayMetrics());
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Neighbouring items each add this gap, so they sit two gaps apart.
        outRect.set(spacing, spacing, spacing, spacing);
    }
}
