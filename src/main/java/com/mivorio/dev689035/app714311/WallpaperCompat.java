package com.mivorio.dev689035.app714311;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;

/**
 * The ways a photo can become the wallpaper on this device.
 */
final class WallpaperCompat {
    private WallpaperCompat() {}

    /**
     * The "Set as" route copies the photo into shared storage first, so it needs that storage.
     */
    static boolean hasSetAsSupport() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * The system's wallpaper picker comes with its wallpaper service.
     */
    static boolean hasWallpaperPicker() {
        return !DeviceCheck.isWallpaperBlocked();
    }

    static void openWallpaperPicker(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
    }
}
