/*
 * Opens the viewer the way the index does and checks what it shows. openFromIndex taps a
 * thumbnail, catches the intent the index started and builds the viewer from it. page reaches a
 * page's view through the pager adapter, and assertPage waits for that page's photo to load before
 * it compares the colour and the texts. The tests cover the theme and Up, the menus offered in the
 * options bar and on a long press, and a recreation that must keep the current page.
 */
package com.mivorio.dev689035.app714311;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.TypedArray;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ViewerScreenTest {
    /** Opens the viewer as the index does, from a tap on the thumbnail at position. */
    static ActivityController<Gallery116947_Content> openFromIndex(int position) {
        Gallery116947 index = Screens.startApp().get();
        RecyclerView grid = index.findViewById(R.id.recycler);
        // Under Robolectric the click only records the intent, so the viewer is built from it
        // below: setup runs it through create, start and resume, and the idle runs what those
        // steps posted.
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
        Intent opened = shadowOf(index).getNextStartedActivity();
        ActivityController<Gallery116947_Content> viewer = Robolectric.buildActivity(Gallery116947_Content.class, opened).setup();
        Screens.idle();
        return viewer;
    }

    static View page(Gallery116947_Content viewer, int position) {
        // Works only for a position whose fragment the pager has created and whose view exists.
        return viewer.pagerAdapter.fragmentRefs.get(position).get().getView();
    }

    /** Waits for the page's photo and checks its colour, title and caption. */
    static void assertPage(Gallery116947_Content viewer, int position, String title, String caption) throws Exception {
        final ImageView photo = page(viewer, position).findViewById(R.id.photo);
        // The photo loads in the background, so the main looper is run until a drawable appears or
        // ten seconds pass.
        Screens.waitFor(() -> photo.getDrawable() != null);
        // Colours are compared with a tolerance of 8 per channel, and the expected colour is
        // looked up by position.
        assertTrue(Screens.near(IndexScreenTest.PHOTO_COLORS[position], Screens.colorOf(photo.getDrawable())));
        assertEquals(title, ((TextView) page(viewer, position).findViewById(R.id.title)).getText().toString());
        assertEquals(caption, ((TextView) page(viewer, position).findViewById(R.id.caption)).getText().toString());
    }

    @Test
    public void theThirdThumbnailOpensTheThirdPhotoUnderThePinnedStyleWithUp() throws Exception {
        Gallery116947_Content viewer = openFromIndex(2).get();
        assertEquals("Photo Gallery", viewer.getTitle().toString());
        TypedArray overlay = viewer.getTheme().obtainStyledAttributes(new int[] {android.support.v7.appcompat.R.attr.windowActionBarOverlay});
        // With true as the fallback, this passes only if the theme sets windowActionBarOverlay to
        // false.
        assertFalse(overlay.getBoolean(0, true));
        assertTrue((viewer.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        assertEquals(View.GONE, viewer.findViewById(R.id.contentAdLayout).getVisibility());

        // The tapped position, 2, is the page the pager opens on.
        assertEquals(2, viewer.viewPager.getCurrentItem());
        assertPage(viewer, 2, "Blue", "A blue placeholder photo");
        // captionsDefault is false: the caption is hidden and the toggle is not offered.
        assertEquals(View.GONE, page(viewer, 2).findViewById(R.id.caption).getVisibility());

        viewer.viewPager.setCurrentItem(1);
        // Idling lets the pager settle on page 1 before its photo is checked.
        Screens.idle();
        assertPage(viewer, 1, "Green", "A green placeholder photo");

        shadowOf(viewer).clickMenuItem(android.R.id.home);
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void optionsAndLongPressOfferShareAndWallpaper() {
        Gallery116947_Content viewer = openFromIndex(0).get();
        Menu options = shadowOf(viewer).getOptionsMenu();
        assertNotNull(options.findItem(R.id.share));
        assertNotNull(options.findItem(R.id.set_as_wallpaper));
        // No captions item, in line with the hidden caption in the first test.
        assertNull(options.findItem(R.id.captions));

        View photo = page(viewer, 0).findViewById(R.id.photo);
        // The activity itself is the photo's context-menu listener, so contextMenuOf fills the
        // menu through the viewer's onCreateContextMenu.
        assertSame(viewer, shadowOf(photo).getOnCreateContextMenuListener());
        Menu menu = Screens.contextMenuOf(photo);
        assertEquals(2, menu.size());
        // Order matters to the other tests: index 0 is Set as wallpaper and index 1 is Share.
        assertEquals("Set as wallpaper", menu.getItem(0).getTitle().toString());
        assertEquals(1, menu.getItem(0).getGroupId());
        assertEquals("Share", menu.getItem(1).getTitle().toString());
        assertEquals(3, menu.getItem(1).getGroupId());
    }

    @Test
    public void recreationKeepsThePagePhotoAndCaptionState() throws Exception {
        ActivityController<Gallery116947_Content> controller = openFromIndex(2);
        // recreate tears the activity down with its saved state and builds a new one, which
        // controller.get returns afterwards.
        controller.recreate();
        Screens.idle();
        Gallery116947_Content viewer = controller.get();
        assertEquals(2, viewer.viewPager.getCurrentItem());
        assertPage(viewer, 2, "Blue", "A blue placeholder photo");
        assertEquals(View.GONE, page(viewer, 2).findViewById(R.id.caption).getVisibility());
    }
}
