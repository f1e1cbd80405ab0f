/*
 * Tests Set as wallpaper from the index's long-press menu and from the viewer's options menu, both
 * on the second photo. Each scenario takes the screen and a Runnable that triggers the action, so
 * the three scenarios run once per screen. With the permission granted, the photo is copied under
 * the public Pictures directory and an ATTACH_DATA chooser starts. When a rationale is due, a
 * dialog leads to a permission request whose result decides the copy. A toast follows only a
 * wallpaper change that the screen started. MediaRows is registered as the media store before each
 * test so that the copy can be recorded there.
 */
package com.mivorio.dev689035.app714311;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {
    static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    /**
     * The system's media store as the app's target sees it: rows keyed by file path. Robolectric's
     * own fake refuses any _data value.
     */
    public static class MediaRows extends ContentProvider {
        /**
         * Registered file paths; a row's _id is its index in this list, so the first insert gets
         * id 0 and the second gets id 1.
         */
        final List<String> paths = new ArrayList<String>();

        @Override
        public boolean onCreate() {
            // Returning true marks the provider as loaded.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            MatrixCursor rows = new MatrixCursor(new String[] {"_id"});
            // The first selection argument is taken as the path. A known path yields one row with
            // its _id, and any other path yields an empty cursor; for a path added twice, indexOf
            // gives the first row.
            if (paths.contains(selectionArgs[0])) {
                rows.addRow(new Object[] {paths.indexOf(selectionArgs[0])});
            }
            return rows;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            paths.add(values.getAsString("_data"));
            // The new row's index is appended to the caller's URI; after two inserts, the second
            // gets /1.
            return ContentUris.withAppendedId(uri, paths.size() - 1);
        }

        @Override
        public String getType(Uri uri) {
            // No type is reported, and delete and update change nothing and report zero rows.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    @Before
    public void useMediaRows() {
        // Registered before each test under the media store's authority, so the screen's queries
        // and inserts reach MediaRows.
        Robolectric.setupContentProvider(MediaRows.class, MediaStore.AUTHORITY);
    }

    static File copied(String name) {
        // Where a copy with the given name is expected: a fixed folder inside the public Pictures
        // directory.
        return new File(new File(Environment.getExternalStoragePublicDirectory("Pictures"), "Obito Uchiha Wallpaper"), name);
    }

    /** Set as wallpaper on the second photo, from the index's context menu. */
    static void setFromIndex(Activity index) {
        View thumbnail = ((RecyclerView) index.findViewById(R.id.recycler)).findViewHolderForAdapterPosition(1).itemView;
        // Item 0 of the long-press menu is Set as wallpaper.
        index.onContextItemSelected(Screens.contextMenuOf(thumbnail).getItem(0));
    }

    /** Set as wallpaper on the second photo, from the viewer's options menu. */
    static void setFromViewer(Activity viewer) {
        // The viewers in these tests are opened at position 1, so this also acts on the second
        // photo.
        shadowOf(viewer).clickMenuItem(R.id.set_as_wallpaper);
    }

    void grantedCopiesTheSecondPhotoAndStartsTheChooser(Activity screen, Runnable setWallpaper) throws IOException {
        shadowOf(screen.getApplication()).grantPermissions(STORAGE);
        setWallpaper.run();
        // The first copy is named wallpaper.jpg and must match the asset byte for byte.
        assertArrayEquals(ShareTest.read(screen.getAssets().open(ShareTest.PHOTOS + "photo2.jpg")),
                ShareTest.read(new FileInputStream(copied("wallpaper.jpg"))));
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        // The data is a URI under the external images content URI, which MediaRows answers here.
        assertTrue(attach.getData().toString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString()));

        setWallpaper.run();
        // A second run writes wallpaper1.jpg rather than reusing the first name.
        assertTrue(copied("wallpaper1.jpg").exists());
    }

    void theRationaleRequestsThePermissionAndARefusalCopiesNothing(Activity screen, Runnable setWallpaper) {
        shadowOf(screen.getApplication()).denyPermissions(STORAGE);
        // With the permission denied and a rationale due, the screen must show a dialog instead of
        // copying.
        shadowOf(screen.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE, true);
        setWallpaper.run();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.idle();
        // Accepting the dialog requests the permission with request code 2, which the results
        // below reuse.
        assertEquals(2, shadowOf(screen).getLastRequestedPermission().requestCode);

        screen.onRequestPermissionsResult(2, new String[] {STORAGE}, new int[] {PackageManager.PERMISSION_DENIED});
        // The result is passed in by hand: a denial copies nothing, and a grant copies at once
        // even though the shadow still reports the permission as denied.
        assertFalse(copied("wallpaper.jpg").exists());
        screen.onRequestPermissionsResult(2, new String[] {STORAGE}, new int[] {PackageManager.PERMISSION_GRANTED});
        assertTrue(copied("wallpaper.jpg").exists());
    }

    /** The toast follows only a change the screen started: the direct route below API 9. */
    void onlyAStartedChangeToasts(Activity screen, Runnable setWallpaper) {
        shadowOf(screen.getApplication()).grantPermissions(STORAGE);
        screen.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        Screens.idle();
        // A wallpaper change that the screen did not start raises no toast.
        assertNull(ShadowToast.getLatestToast());

        int sdk = Build.VERSION.SDK_INT;
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 8);
        try {
            // Unmounted storage and SDK 8 send the action down the direct route; the finally
            // restores the real SDK_INT so that later code and tests see it even if the action
            // throws.
            setWallpaper.run();
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        screen.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        Screens.idle();
        // The same broadcast, sent after that change, now brings the toast.
        assertEquals("Wallpaper set", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Each scenario runs on a newly started index, or, in the viewer tests, on a viewer opened at
     * the second photo.
     */
    @Test
    public void fromTheIndex() throws IOException {
        Activity index = Screens.startApp().get();
        grantedCopiesTheSecondPhotoAndStartsTheChooser(index, () -> setFromIndex(index));
    }

    @Test
    public void fromTheViewer() throws IOException {
        Activity viewer = ViewerScreenTest.openFromIndex(1).get();
        grantedCopiesTheSecondPhotoAndStartsTheChooser(viewer, () -> setFromViewer(viewer));
    }

    @Test
    public void rationaleFromTheIndex() {
        Activity index = Screens.startApp().get();
        theRationaleRequestsThePermissionAndARefusalCopiesNothing(index, () -> setFromIndex(index));
    }

    @Test
    public void rationaleFromTheViewer() {
        Activity viewer = ViewerScreenTest.openFromIndex(1).get();
        theRationaleRequestsThePermissionAndARefusalCopiesNothing(viewer, () -> setFromViewer(viewer));
    }

    @Test
    public void toastFromTheIndex() {
        Activity index = Screens.startApp().get();
        onlyAStartedChangeToasts(index, () -> setFromIndex(index));
    }

    @Test
    public void toastFromTheViewer() {
        Activity viewer = ViewerScreenTest.openFromIndex(1).get();
        onlyAStartedChangeToasts(viewer, () -> setFromViewer(viewer));
    }
}
