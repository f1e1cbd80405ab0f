package com.mivorio.dev689035.app714311;

import android.content.res.Resources;

/**
 * What this device can't do.
 */
final class DeviceCheck {
    private DeviceCheck() {}

    /**
     * True when this device can't take a wallpaper: the system's configuration leaves its
     * wallpaper service out.
     */
    static boolean isWallpaperBlocked() {
        Resources system = Resources.getSystem();
        int id = system.getIdentifier("config_enableWallpaperService", "bool", "android");
        return id != 0 && !system.getBoolean(id);
    }
}
