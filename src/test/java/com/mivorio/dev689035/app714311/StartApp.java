package com.mivorio.dev689035.app714311;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's example, not a test: starts the launcher activity in Robolectric and prints what
 * the screen shows. Run it with: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        Gallery116947 index = Screens.startApp().get();
        System.out.println("Screen: " + index.getClass().getSimpleName() + ", title: " + index.getTitle());
        RecyclerView grid = index.findViewById(R.id.recycler);
        String[] photos = index.getResources().getStringArray(R.array.Gallery116947_photo_index_files);
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
            final ImageView thumbnail = grid.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.thumbnail);
            Screens.waitFor(() -> thumbnail.getDrawable() != null);
            System.out.printf("Grid entry %d: %s, shown in #%06X%n", i + 1, photos[i], Screens.colorOf(thumbnail.getDrawable()));
        }
    }
}
