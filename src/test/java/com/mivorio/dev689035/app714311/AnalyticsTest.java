/*
 * Follows the analytics records sent while screens open and close: the launch and page views, a
 * session that survives when a non-root screen closes, and silence once the root screen ends the
 * session.
 */
package com.mivorio.dev689035.app714311;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {
    /**
     * The package parameter that each record carries.
     */
    static final String PACKAGE = "package_name=com.mivorio.dev689035.app714311";

    /**
     * Only the records added since from, so records left by earlier tests don't count.
     */
    static List<String> sentSince(int from) {
        List<String> sent = com.flurry.android.a.sent();
        return sent.subList(from, sent.size());
    }

    @Test
    public void theStartSendsLaunchAndPageViewsAndClosingEndsTheSession() {
        // Another test's screens may have left a session open.
        AnalyticsTracker.endFlurrySession();
        int before = com.flurry.android.a.sent().size();

        ActivityController<Gallery116947_Content> viewer = ViewerScreenTest.openFromIndex(0);
        // Order matters here: the bare package record comes first, then the launch, then the
        // index's page view and the viewer's.
        assertEquals(Arrays.asList(PACKAGE,
                "app_launch {" + PACKAGE + "}",
                "page_view {activity_type=Photo Index, " + PACKAGE + "}",
                "page_view {activity_type=Photo, " + PACKAGE + "}"), sentSince(before));

        // Up on the viewer closes a screen above the root: the session goes on.
        shadowOf(viewer.get()).setIsTaskRoot(false);
        shadowOf(viewer.get()).clickMenuItem(android.R.id.home);
        viewer.pause().stop().destroy();
        // A closed screen that isn't the task root leaves the session open.
        assertEquals(true, AnalyticsTracker.isFlurryEnabled());

        ActivityController<Gallery116947> index = Screens.startApp();
        int opened = com.flurry.android.a.sent().size();
        index.get().finish();
        index.pause().stop().destroy();
        // Finishing the root screen ended the session.
        assertFalse(AnalyticsTracker.isFlurryEnabled());
        AnalyticsTracker.trackPageView("Photo");
        AnalyticsTracker.trackBannerAd();
        // With the session ended, page views and banner tracking send nothing.
        assertEquals(opened, com.flurry.android.a.sent().size());
    }
}
