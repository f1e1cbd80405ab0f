package com.mivorio.dev689035.app714311;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

/**
 * The screens' ad layer. No ad network is named in this program, so no banner is ever loaded.
 */
public final class AdManager {
    private AdManager() {}

    /**
     * The banner's layout takes room only while the screen has ads on.
     */
    public static void setupBanner(Activity activity, LinearLayout layout, AdConfig.Placement placement) {
        if (layout != null) {
            boolean adsEnabled = activity instanceof MivorioActivity && ((MivorioActivity) activity).isAdsEnabled();
            layout.setVisibility(adsEnabled ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Called when an interstitial's turn is over. With no ad network there is nothing to resume.
     */
    public static void onInterstitialDone() {
    }
}
