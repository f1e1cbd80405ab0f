package com.mivorio.dev689035.app714311;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

/**
 * Base of the gallery's screens. A screen names its layout, title and section through the hooks;
 * initActivity applies them, sends the page view and, on a detail screen, offers the interstitial.
 */
public abstract class MivorioActivity extends AppCompatActivity {
    /**
     * Answers whether ads are on for an ad key. The key "none" names no ad unit.
     */
    public static class ActivityHelper {
        public boolean isEnabled(Context context, String key) {
            return key != null && !"".equals(key) && !"none".equals(key);
        }
    }

    /**
     * The interstitial of a detail screen. No ad network is named in this program, so no ad is
     * ever loaded or shown, and a pending action runs at once.
     */
    public static class InterstitialHelper extends InterstitialHelperBase {
        public boolean show(Activity activity, String key) {
            return new ActivityHelper().isEnabled(activity, key) && isAdLoaded() && showAd(activity);
        }

        @Override
        protected int getState() {
            return PendingActionMode.RUN_FIRST;
        }

        @Override
        protected boolean isAdLoaded() {
            return false;
        }

        @Override
        protected boolean isAdShowing() {
            return false;
        }

        @Override
        protected boolean showAd(Activity activity) {
            return false;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(getThemeResId());
        super.onCreate(savedInstanceState);
        if (!AnalyticsTracker.isFlurryEnabled()) {
            com.flurry.android.a.startSession(new AnalyticsTracker.SessionListener());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The task's root screen closing is the program's last screen closing: the session ends.
        if (isFinishing() && isTaskRoot()) {
            AnalyticsTracker.endFlurrySession();
        }
    }

    /**
     * Sets the layout and the title, gives a detail screen Up, sends the page view and, on a
     * detail screen, the interstitial.
     */
    protected void initActivity() {
        setupLayout();
        setTitle(getActivityTitle());
        ActionBar actionBar = getSupportActionBar();
        if (isDetailActivity() && actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        AnalyticsTracker.trackPageView(getSectionName());
        if (isDetailActivity()) {
            showInterstitial();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up closes a detail screen, back to the index beneath it.
        if (item.getItemId() == android.R.id.home && isDetailActivity()) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Public, as the framework's own getThemeResId that this answers for: the theme applied in
     * onCreate.
     */
    @Override
    public int getThemeResId() {
        return isDetailActivity() ? R.style.DetailOverrides_UnpinnedNoImage : R.style.AppTheme;
    }

    protected boolean isDrawerEnabled() {
        return false;
    }

    protected boolean isAdsEnabled() {
        return false;
    }

    protected boolean isDetailActivity() {
        return false;
    }

    protected boolean showInterstitial() {
        return false;
    }

    public abstract String[] getActivityClasses();

    protected abstract String getSectionName();

    protected abstract String getActivityTitle();

    protected abstract void setupLayout();
}
