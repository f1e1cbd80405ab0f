/*
 * Shows a grid of photo thumbnails taken from the app's bundled assets and lets the user open a
 * photo, set it as wallpaper or share it. onCreate sizes the thumbnails from the display and
 * attaches an IndexAdapter to the RecyclerView. Each PhotoViewHolder opens a content activity on
 * tap, and its context menu puts the chosen action in the group id and the list position in the
 * item id. onContextItemSelected reads both back and, for wallpaper, first gets storage write
 * permission, keeping the position in pendingPhotoPosition so onRequestPermissionsResult can carry
 * on. setWallpaperFromPhoto either streams the asset to WallpaperManager or copies it into
 * Pictures and offers an ATTACH_DATA chooser, and wallpaperChangePending links a direct set to the
 * success toast shown by WallpaperReceiver.
 */
package com.mivorio.dev689035.app714311;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Photo Index Activity
 *
 * The photo index displays thumbnails of an Mivorio photo gallery in a grid view. Selecting a thumbnail
 * opens the corresponding photo in the Mivorio gallery content activity.
 *
 */
public class Gallery116947 extends MivorioActivity {
    /**
     * Static, so one helper is shared by every instance of this activity; it is read only by
     * isAdsEnabled.
     */
    private static MivorioActivity.ActivityHelper activityHelper = new MivorioActivity.ActivityHelper();
    IndexAdapter adapter;
    protected RecyclerView.LayoutManager layoutManager;
    protected RecyclerView recyclerView;
    /**
     * -1 means not yet loaded; onCreate then fills it from ActivitySettings, so a value set before
     * onCreate is kept.
     */
    int layoutMode = -1;
    /**
     * Request code for the pending storage permission request; the rationale dialog's listener
     * reads it when it finally calls requestPermissions.
     */
    int permissionRequestCode;
    private boolean canSetWallpaper;
    private boolean canShare;
    private int columnCount;
    private int layoutType;
    private int pendingIndex;
    /**
     * List position chosen in the context menu, kept so the wallpaper step can run later once
     * permission is granted.
     */
    private int pendingPhotoPosition;
    private final BroadcastReceiver wallpaperReceiver;
    /**
     * True while a wallpaper set started here waits for the system's WALLPAPER_CHANGED broadcast;
     * WallpaperReceiver clears it.
     */
    private boolean wallpaperChangePending;
    /**
     * Edge length in pixels of each square thumbnail, computed in onCreate before the adapter
     * exists and read by every PhotoViewHolder.
     */
    private int thumbnailSize;

    /**
     * layoutType 1 selects the grid layout in onCreate. canSetWallpaper is fixed here from
     * DeviceCheck and also decides whether the context menu is offered.
     */
    public Gallery116947() {
        pendingIndex = -1;
        canSetWallpaper = !DeviceCheck.isWallpaperBlocked();
        canShare = true;
        wallpaperChangePending = false;
        wallpaperReceiver = new WallpaperReceiver();
        thumbnailSize = 0;
        columnCount = 0;
        layoutType = 1;
    }

    private Uri copyPhotoToGallery(int photoIndex, boolean setWallpaper) {
        File photoFile = null;
        String photoAssetPath = getPhotoAssetPath(photoIndex);
        if (!"".equals(photoAssetPath)) {
            Uri assetUri = Uri.parse(photoAssetPath);
            if (assetUri != null) {
                String fileName = assetUri.getLastPathSegment();
                // The extension keeps its leading dot, as in .png, and falls back to .jpg when the
                // name has no dot.
                String fileExtension = fileName.contains(".") ? fileName.substring(fileName.lastIndexOf(".")) : ".jpg";
                if (setWallpaper) {
                    if (fileName != null && fileName.contains(".")) {
                        fileExtension = fileName.substring(fileName.lastIndexOf("."));
                        fileName = "wallpaper";
                    } else {
                        fileName = "wallpaper";
                        fileExtension = ".jpg";
                    }
                } else if (fileName == null || "".equals(fileName)) {
                    fileName = "image";
                    fileExtension = ".jpg";
                }

                File directory;
                // FROYO and later ask the platform for the public Pictures directory; older
                // releases build the same path by hand from the storage root.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    directory = new File(Environment.getExternalStoragePublicDirectory("Pictures"), File.separator + "Obito Uchiha Wallpaper");
                } else {
                    directory = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Obito Uchiha Wallpaper");
                }
                if (!directory.exists()) {
                    directory.mkdirs();
                }

                String absolutePath = directory.getAbsolutePath();
                if (absolutePath != null) {
                    absolutePath = uniqueFileUrl(absolutePath, fileName, fileExtension);
                }
                Uri fileUri;
                if (absolutePath != null) {
                    fileUri = Uri.parse(absolutePath);
                    if (fileUri != null) {
                        photoFile = new File(fileUri.getPath());
                    }
                } else {
                    fileUri = null;
                }

                if (photoFile != null) {
                    try {
                        // openFd needs the asset stored uncompressed in the package; otherwise it
                        // throws an IOException, which reaches the catch below.
                        copyAssetToFile(getResources().getAssets().openFd(photoAssetPath), photoFile);
                        // Asks the media scanner to index the new file so that gallery apps and
                        // MediaStore can see it.
                        sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", fileUri));
                        return fileUri;
                    } catch (IOException localIOException) {
                        // A partial copy is removed, so the caller finds no file to hand on.
                        localIOException.printStackTrace();
                        photoFile.delete();
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                        return fileUri;
                    }
                }
                return fileUri;
            }
        }
        return null;
    }

    /**
     * Maps a photo index to its path inside the assets folder, or to an empty string when the
     * array entry is empty. List positions from the thumbnail grid index this array too, so both
     * arrays need the same order and length.
     */
    private String getPhotoAssetPath(int photoIndex) {
        String photoAssetPath = "";
        String[] photoFiles = getResources().getStringArray(R.array.Gallery116947_photo_files);
        if (!"".equals(photoFiles[photoIndex])) {
            photoAssetPath = "Gallery116947/gallery_714311_689035_116947/" + photoFiles[photoIndex];
        }
        return photoAssetPath;
    }

    // Appends a counter to the file name until it no longer collides with an existing file.
    private static String uniqueFileUrl(String directory, String fileName, String extension) {
        int i = 0;
        String name = fileName + extension;
        File file = new File(directory, name);
        // For wallpaper and .jpg, with wallpaper.jpg and wallpaper1.jpg already present, the loop
        // stops at wallpaper2.jpg.
        while (file.exists()) {
            i += 1;
            name = fileName + i + extension;
            file = new File(directory, name);
        }
        return "file://" + directory + File.separator + name;
    }

    /**
     * Streams the asset into the file in 8 KB chunks, overwriting any existing file. IOExceptions
     * are logged and thrown again, so callers still see the failure.
     */
    private static void copyAssetToFile(AssetFileDescriptor assetFileDescriptor, File file) throws IOException {
        BufferedOutputStream writer = null;
        BufferedInputStream reader = null;
        try {
            byte[] buffer = new byte[8192];
            reader = new BufferedInputStream(assetFileDescriptor.createInputStream());
            writer = new BufferedOutputStream(new FileOutputStream(file));
            int count;
            while (true) {
                count = reader.read(buffer);
                // read returns -1 only at end of stream; a zero-length read just writes nothing
                // and the loop goes on.
                if (count == -1) {
                    break;
                }
                writer.write(buffer, 0, count);
            }
        } catch (IOException localIOException) {
            localIOException.printStackTrace();
            throw localIOException;
        } finally {
            // The reader closes first; if closing the writer fails, the final buffered bytes may
            // not reach disk, and that exception is thrown.
            try {
                if (reader != null) {
                    reader.close();
                }
                if (writer != null) {
                    writer.close();
                }
            } catch (IOException closeException) {
                closeException.printStackTrace();
                throw closeException;
            }
        }
    }

    /**
     * Has two routes. Below GINGERBREAD, with no set-as support, the asset is streamed straight to
     * WallpaperManager. Otherwise a copy is registered in MediaStore and handed to a set-as
     * chooser. Nothing happens when canSetWallpaper is false or the photo has no asset path.
     */
    private void setWallpaperFromPhoto(int photoIndex) {
        Uri contentUri = null;
        if (canSetWallpaper) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperCompat.hasSetAsSupport()) {
                String photoPath = getPhotoAssetPath(photoIndex);
                if (!"".equals(photoPath)) {
                        try {
                            // Set before setStream so that the WALLPAPER_CHANGED broadcast, which
                            // may arrive at any time after the set, finds the flag raised and
                            // shows the success toast.
                            wallpaperChangePending = true;
                            InputStream wallpaperStream = getResources().getAssets().open(photoPath);
                            try {
                                WallpaperManager manager = WallpaperManager.getInstance(this);
                                manager.setStream(wallpaperStream);
                            } finally {
                                wallpaperStream.close();
                            }
                        } catch (IOException e) {
                            // Cleared on failure so that a later wallpaper change made outside
                            // this activity does not produce a false success toast.
                            wallpaperChangePending = false;
                            Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                        }
                    }
            } else {
                String photoPath = getPhotoAssetPath(photoIndex);
                if (!"".equals(photoPath)) {
                    // canSetWallpaper is true on this route, so the copy always takes the
                    // wallpaper file name.
                    Uri photoUri = copyPhotoToGallery(photoIndex, canSetWallpaper);
                    File photoFile = new File(photoUri.getPath());
                    String photoFilePath = photoFile.getAbsolutePath();
                    // Looks up an existing MediaStore row whose _data column equals the copy's
                    // path, so that a file the scanner already indexed is reused rather than
                    // inserted twice.
                    Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] { "_id" }, "_data=? ", new String[] { photoFilePath }, null);
                    if (cursor != null && cursor.moveToFirst()) {
                        int id = cursor.getInt(cursor.getColumnIndex("_id"));
                        contentUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
                    } else if (photoFile.exists()) {
                        ContentValues values = new ContentValues();
                        values.put("_data", photoFilePath);
                        contentUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                    }
                    if (cursor != null) {
                        cursor.close();
                    }

                    if (contentUri != null) {
                        Intent localIntent = new Intent("android.intent.action.ATTACH_DATA");
                        localIntent.setDataAndType(contentUri, "image/*");
                        localIntent.putExtra("mimeType", "image/*");
                        // ATTACH_DATA with an image MIME type lets any app that can use the
                        // picture be picked, typically a wallpaper setter; NEW_TASK is added to
                        // the chooser intent.
                        localIntent = Intent.createChooser(localIntent, getString(R.string.set_as_chooser_title));
                        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                        try {
                            startActivity(localIntent);
                        } catch (ActivityNotFoundException localActivityNotFoundException) {
                            // When no app handles the chooser, a wallpaper picker is opened if
                            // there is one; failing that, the asset is set directly, as on the
                            // old-platform route.
                            if (WallpaperCompat.hasWallpaperPicker()) {
                                WallpaperCompat.openWallpaperPicker(this);
                                return;
                            }

                            try {
                                if (!"".equals(photoPath)) {
                                    try {
                                        wallpaperChangePending = true;
                                        InputStream inputStream = getResources().getAssets().open(photoPath);
                                        try {
                                            WallpaperManager manager = WallpaperManager.getInstance(this);
                                            manager.setStream(inputStream);
                                        } finally {
                                            inputStream.close();
                                        }
                                    } catch (IOException localIOException) {
                                        wallpaperChangePending = false;
                                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                    }
                                }
                            } catch (NullPointerException localNullPointerException) {
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    protected final boolean isDrawerEnabled() {
        return false;
    }

    @Override
    public final String[] getActivityClasses() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected final String getSectionName() {
        return "Photo Index";
    }

    @Override
    protected final String getActivityTitle() {
        return getString(R.string.Gallery116947_activity_title);
    }

    @Override
    protected final boolean isAdsEnabled() {
        return activityHelper.isEnabled(this, "none");
    }

    @Override
    protected final void setupLayout() {
        setContentView(R.layout.photo_index_main);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // The item id carries the adapter position and the group id carries the action: 1 for
        // wallpaper and 3 for share, matching onCreateContextMenu; group 2 is accepted and does
        // nothing.
        int photoIndex = item.getItemId();
        if (photoIndex != -1) {
            switch (item.getGroupId()) {
                case 1:
                    if (canSetWallpaper) {
                        // Code 2 is the case that onRequestPermissionsResult handles by calling
                        // setWallpaperFromPhoto with pendingPhotoPosition.
                        permissionRequestCode = 2;
                        pendingPhotoPosition = photoIndex;
                        if (android.support.v4.content.ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            // When the user has denied before, a dialog explains the need first,
                            // and the request is only made if they press OK; Cancel drops the
                            // action.
                            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                String photoSavePermissionRequest = getString(R.string.file_save_permission_request);
                                final DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener() {
                                    public final void onClick(DialogInterface dialog, int which) {
                                        switch (which) {
                                            default:
                                                return;
                                            case DialogInterface.BUTTON_NEGATIVE:
                                                return;
                                            case DialogInterface.BUTTON_POSITIVE:
                                                break;
                                        }
                                        ActivityCompat.requestPermissions(Gallery116947.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, Gallery116947.this.permissionRequestCode);
                                    }
                                };
                                new android.support.v7.app.AlertDialog.Builder(this).setMessage(photoSavePermissionRequest).setPositiveButton(android.R.string.ok, clickListener).setNegativeButton(android.R.string.cancel, clickListener).create().show();
                                break;
                            } else {
                                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
                                break;
                            }
                        } else {
                            // Permission is already held, so the wallpaper is set at once with the
                            // position just stored.
                            setWallpaperFromPhoto(pendingPhotoPosition);
                            break;
                        }
                    }
                    break;
                case 2:
                    break;
                case 3:
                    if (canShare) {
                        Intent actionSendIntent = null;
                        if (canShare) {
                            Intent sendIntent = new Intent("android.intent.action.SEND");
                            sendIntent.setType("image/jpeg");
                            String photoPath = getPhotoAssetPath(photoIndex);
                            if (!"".equals(photoPath)) {
                                // The asset is shared as a content URI under this package's
                                // provider authority with the asset path appended, so the
                                // receiving app reads it through that provider.
                                Uri photoUri = Uri.parse("content://com.mivorio.dev689035.app714311.provider.FileAssetProvider/" + photoPath);
                                sendIntent.putExtra("android.intent.extra.STREAM", photoUri);
                                actionSendIntent = Intent.createChooser(sendIntent, getString(R.string.share_using));
                            }
                        }
                        if (actionSendIntent != null) {
                            startActivity(actionSendIntent);
                        }
                    }
                    break;
                default:
                    return super.onContextItemSelected(item);
            }
            // Each handled group, including ones that did nothing, reports the selection as
            // consumed.
            return true;
        } else {
            return super.onContextItemSelected(item);
        }
    }

    @Override
    public void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        // Registered here and unregistered in onDestroy, so wallpaper-change broadcasts are heard
        // for the whole life of the activity.
        IntentFilter localIntentFilter = new IntentFilter("android.intent.action.WALLPAPER_CHANGED");
        registerReceiver(wallpaperReceiver, localIntentFilter);
        if (layoutMode == -1) {
            layoutMode = ActivitySettings.getLayoutMode(this);
        }
        initActivity();
        recyclerView = (RecyclerView) findViewById(R.id.recycler);
        if (recyclerView != null) {
            Display localDisplay = ((WindowManager) getSystemService("window")).getDefaultDisplay();
            // Starts from a third of the shorter side, then fits whole columns into the width. For
            // 1080x1920: min(360, 640) = 360, 1080/360 = 3 columns, no remainder, size 360. For
            // 1000x1600: min(333, 533) = 333, 1000/333 = 3, and 3 < 3.003 adds a column, making 4,
            // so the size becomes 1000/4 = 250.
            thumbnailSize = Math.min(localDisplay.getWidth() / 3, localDisplay.getHeight() / 3);
            columnCount = localDisplay.getWidth() / thumbnailSize;
            double displayWidth = localDisplay.getWidth();
            // Rounds the column count up when integer division dropped a remainder; the next line
            // then shrinks each thumbnail so the columns fill the width exactly.
            if (columnCount < displayWidth / thumbnailSize) {
                columnCount += 1;
            }
            thumbnailSize = (localDisplay.getWidth() / columnCount);
            recyclerView.setHasFixedSize(true);
            switch (layoutType) {
                case 0:
                    layoutManager = new LinearLayoutManager(this);
                    break;
                case 1:
                    // The constructor sets layoutType to 1, so the grid layout manager is the one
                    // used.
                    layoutManager = new GridLayoutManager(this, columnCount);
                    break;
                default:
                    layoutManager = new LinearLayoutManager(this);
                    break;
            }

            recyclerView.setLayoutManager(layoutManager);
            adapter = new IndexAdapter(this);
            if (layoutType == 1) {
                // The spacing decoration is added only for the grid, never for the linear layouts.
                recyclerView.addItemDecoration(new GridSpacingDecoration(this));
            }
            recyclerView.setAdapter(adapter);
        }
        AdManager.setupBanner(this, (LinearLayout) findViewById(R.id.contentAdLayout), AdConfig.Placement.CONTENT);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu paramMenu) {
        return super.onCreateOptionsMenu(paramMenu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver in onCreate; each receiver must be unregistered once, or the
        // platform reports it as leaked.
        unregisterReceiver(wallpaperReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem paramMenuItem) {
        return super.onOptionsItemSelected(paramMenuItem);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int paramInt, String[] paramArrayOfString, int[] paramArrayOfInt) {
        switch (paramInt) {
            case 2:
                // An empty results array means the request was interrupted, which counts as not
                // granted.
                if (paramArrayOfInt.length > 0 && paramArrayOfInt[0] == PackageManager.PERMISSION_GRANTED) {
                    setWallpaperFromPhoto(pendingPhotoPosition);
                }
                break;
            default:
                super.onRequestPermissionsResult(paramInt, paramArrayOfString, paramArrayOfInt);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Feeds the grid from the thumbnail index array, whose length sets the item count; a list
     * position also indexes the full-size photo array used by the context-menu actions.
     */
    public final class IndexAdapter extends RecyclerView.Adapter {
        int photoArrayId = R.array.Gallery116947_photo_index_files;
        /**
         * These field initialisers run before the constructor body and use the outer activity's
         * resources.
         */
        Resources resources = getResources();
        String[] photoFiles = resources.getStringArray(photoArrayId);
        private Context context;
        private ImageLoader imageLoader = null;
        private final LayoutInflater inflater;

        public IndexAdapter(Context paramContext) {
            this.context = paramContext;
            this.inflater = LayoutInflater.from(paramContext);
            this.imageLoader = ImageLoader.create(paramContext);
        }

        @Override
        public final int getItemCount() {
            return photoFiles.length;
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder paramViewHolder, int paramInt) {
            PhotoViewHolder localIndexHolder = (PhotoViewHolder) paramViewHolder;
            if (localIndexHolder != null && localIndexHolder.thumbnail != null) {
                // Thumbnails come from the same asset folder as the full photos, but their file
                // names are taken from the index array.
                String thumbnailPath = "Gallery116947/gallery_714311_689035_116947/" + photoFiles[paramInt];
                ThumbnailLoader thumbnailLoader = new ThumbnailLoader(localIndexHolder.thumbnail, thumbnailPath);
                // The tag records the path this view was just bound to; it is cleared below when
                // loadDrawable returns a drawable at once, and ThumbnailLoader gets the same view
                // and path for any later delivery.
                localIndexHolder.thumbnail.setTag(thumbnailPath);
                BitmapDrawable localDrawable = imageLoader.loadDrawable(thumbnailPath, thumbnailLoader);
                if (localDrawable != null) {
                    localIndexHolder.thumbnail.setImageDrawable(localDrawable);
                    localIndexHolder.thumbnail.setTag(null);
                }
            }
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup paramViewGroup, int paramInt) {
            // Inflated against the parent for its layout parameters but not attached; RecyclerView
            // adds the view itself.
            View localView = LayoutInflater.from(paramViewGroup.getContext()).inflate(R.layout.index_grid_entry, paramViewGroup, false);
            return new PhotoViewHolder(localView);
        }

        public final class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
            ImageView thumbnail = null;

            public PhotoViewHolder(View paramView) {
                super(paramView);
                paramView.setOnClickListener(this);
                // The context menu is only hooked up when at least one of its two actions can be
                // offered.
                if ((canSetWallpaper) || (canShare)) {
                    paramView.setOnCreateContextMenuListener(this);
                }
                thumbnail = ((ImageView) super.itemView.findViewById(R.id.thumbnail));
                if (thumbnail != null) {
                    // Forces a square thumbnail of the size worked out in onCreate, overriding the
                    // size in the entry layout.
                    LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams(thumbnailSize, thumbnailSize);
                    thumbnail.setLayoutParams(localLayoutParams);
                }
            }

            public final void onClick(View paramView) {
                // The adapter position becomes the index_position extra for the content activity.
                int position = getAdapterPosition();
                try {
                    Class contentActivityClass = Class.forName("com.mivorio.dev689035.app714311.Gallery116947_Content");
                    Intent contentIntent = new Intent(Gallery116947.this, contentActivityClass);
                    // CLEAR_TOP brings an existing content activity to the front, closing the
                    // activities above it, rather than stacking another copy.
                    contentIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    contentIntent.putExtra("index_position", position);
                    ActivityLauncher.start(Gallery116947.this, contentIntent);
                } catch (ClassNotFoundException localClassNotFoundException) {

                }
            }

            public final void onCreateContextMenu(ContextMenu paramContextMenu, View paramView, ContextMenu.ContextMenuInfo paramContextMenuInfo) {
                // Each entry's item id is the position and its group id selects the action, which
                // onContextItemSelected later decodes.
                int position = getAdapterPosition();
                paramContextMenu.setHeaderTitle(R.string.photo_context_menu_title);
                if (canSetWallpaper) {
                    paramContextMenu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
                }
                if (canShare) {
                    paramContextMenu.add(3, position, 0, R.string.photo_context_menu_share);
                }
            }
        }


    }

    private final class WallpaperReceiver extends BroadcastReceiver {
        private WallpaperReceiver() {
        }

        public final void onReceive(Context paramContext, Intent paramIntent) {
            // Only a change this activity started raises a toast, and clearing the flag keeps
            // later outside changes silent.
            if (wallpaperChangePending) {
                Toast.makeText(paramContext, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                Gallery116947.this.wallpaperChangePending = false;
            }
        }
    }
}
