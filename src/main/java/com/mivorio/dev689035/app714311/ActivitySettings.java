package com.mivorio.dev689035.app714311;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * The screens' settings, kept in the app's default shared preferences.
 */
final class ActivitySettings {
    private ActivitySettings() {}

    /**
     * The index's layout mode: 0 a list, 1 the grid (the default).
     */
    static int getLayoutMode(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("layout_mode", 1);
    }
}
