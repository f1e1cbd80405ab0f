package android.app.wallpaper;

/**
 * Test helper, not the platform's class: Robolectric 4.18.1's wallpaper shadow names this API 36
 * class, which SDK 35 lacks, so WallpaperManager can't load under Robolectric without it.
 */
public final class WallpaperDescription {
}
