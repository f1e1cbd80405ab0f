/*
 * Starts the index and checks its title, the grid's column count, each thumbnail's colour and
 * width, the hidden ad layout and the intent that a tap sends.
 */
package com.mivorio.dev689035.app714311;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IndexScreenTest {
    /**
     * The expected colours of the three photos' thumbnails, in order, compared loosely through
     * Screens.near.
     */
    static final int[] PHOTO_COLORS = {0xC62828, 0x2E7D32, 0x1565C0};

    @Test
    public void startShowsEveryThumbnailInItsColourAndATapOpensThatPhoto() throws Exception {
        Gallery116947 index = Screens.startApp().get();
        assertEquals("Photo Gallery", index.getTitle().toString());
        RecyclerView grid = index.findViewById(R.id.recycler);
        // 320 px wide: min(106, 156) = 106 gives 3 columns, rounded up to 4 of 80 px.
        assertEquals(4, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(3, grid.getAdapter().getItemCount());
        // The ad layout is expected to take no room on the index.
        assertEquals(View.GONE, index.findViewById(R.id.contentAdLayout).getVisibility());

        for (int i = 0; i < 3; i++) {
            final ImageView thumbnail = grid.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.thumbnail);
            // Thumbnails load off the main thread, so the test waits for each one.
            Screens.waitFor(() -> thumbnail.getDrawable() != null);
            assertTrue("thumbnail " + i, Screens.near(PHOTO_COLORS[i], Screens.colorOf(thumbnail.getDrawable())));
            // The 320 px width split over 4 columns gives 80 px each.
            assertEquals(80, thumbnail.getLayoutParams().width);
        }

        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent opened = shadowOf(index).getNextStartedActivity();
        assertEquals(Gallery116947_Content.class.getName(), opened.getComponent().getClassName());
        // The extra carries the tapped position, and -1 would mean it is missing.
        assertEquals(1, opened.getIntExtra("index_position", -1));
    }
}
