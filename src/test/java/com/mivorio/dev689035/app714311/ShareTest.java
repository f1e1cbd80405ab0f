/*
 * Checks that the share routes hand out the bundled photo itself. Each test triggers a share; then
 * assertSharesAsset takes the chooser intent the screen started, unwraps its ACTION_SEND and
 * compares the bytes behind EXTRA_STREAM with the asset read directly. The last test asks the
 * content resolver for a file that is not among the assets and expects FileNotFoundException.
 */
package com.mivorio.dev689035.app714311;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    /**
     * Asset folder of the photos, relative to the assets root; WallpaperTest reuses it to find the
     * expected bytes.
     */
    static final String PHOTOS = "Gallery116947/gallery_714311_689035_116947/";

    static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        // Reads 4096-byte chunks until read returns -1, then closes the stream, so callers can
        // pass a freshly opened stream inline.
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    /** The chooser that the screen started: its stream gives exactly the asset's bytes. */
    static void assertSharesAsset(Activity screen, String asset) throws IOException {
        // Takes the oldest started intent off the shadow's queue, so a second share on the same
        // screen is checked against its own chooser.
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The MIME type is answered by the provider behind the URI.
        assertEquals("image/jpeg", screen.getContentResolver().getType(stream));
        assertArrayEquals(read(screen.getAssets().open(PHOTOS + asset)), read(screen.getContentResolver().openInputStream(stream)));
    }

    @Test
    public void theIndexContextMenuSharesTheSecondPhoto() throws IOException {
        Gallery116947 index = Screens.startApp().get();
        RecyclerView grid = index.findViewById(R.id.recycler);
        // Position 1 is the second photo, and the item at index 1 of its long-press menu is
        // expected to be Share.
        index.onContextItemSelected(Screens.contextMenuOf(grid.findViewHolderForAdapterPosition(1).itemView).getItem(1));
        assertSharesAsset(index, "photo2.jpg");
    }

    @Test
    public void theViewerSharesItsPageFromTheOptionsMenuAndTheContextMenu() throws IOException {
        Gallery116947_Content viewer = ViewerScreenTest.openFromIndex(1).get();
        shadowOf(viewer).clickMenuItem(R.id.share);
        assertSharesAsset(viewer, "photo2.jpg");

        // The options-menu chooser was taken above, so this checks the one that the photo's
        // long-press Share starts.
        viewer.onContextItemSelected(Screens.contextMenuOf(ViewerScreenTest.page(viewer, 1).findViewById(R.id.photo)).getItem(1));
        assertSharesAsset(viewer, "photo2.jpg");
    }

    @Test(expected = FileNotFoundException.class)
    public void theProviderRefusesAMissingAsset() throws IOException {
        Gallery116947 index = Screens.startApp().get();
        index.getContentResolver().openInputStream(Uri.parse("content://com.mivorio.dev689035.app714311.provider.FileAssetProvider/" + PHOTOS + "none.jpg"));
    }
}
