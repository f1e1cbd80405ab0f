/*
 * Starts a screen by passing the intent, unchanged, to the given activity's startActivity.
 */
package com.mivorio.dev689035.app714311;

import android.app.Activity;
import android.content.Intent;

/**
 * Starts the program's screens.
 */
final class ActivityLauncher {
    private ActivityLauncher() {}

    static void start(Activity activity, Intent intent) {
        activity.startActivity(intent);
    }
}
