/*
 * Static helpers that send named events, each carrying this app's package name, through
 * com.flurry.android.a, and only when com.flurry.android.a.a() returns true. SessionListener sends
 * a launch event from its own callback.
 */
package com.mivorio.dev689035.app714311;

import java.util.HashMap;
import java.util.Map;

public final class AnalyticsTracker
{
    public static void trackPageView(String activityName)
    {
        if (com.flurry.android.a.a())
        {
            Map<String, String> eventParams = new HashMap<String, String>();
            eventParams.put("package_name", "com.mivorio.dev689035.app714311");
            // A null or empty name leaves activity_type out, so the event carries only
            // package_name.
            if (activityName != null && !activityName.equals(""))
                eventParams.put("activity_type", activityName);
            com.flurry.android.a.a("page_view", eventParams);
        }
    }

    public static boolean isFlurryEnabled()
    {
        return com.flurry.android.a.a();
    }

    public static void endFlurrySession()
    {
        if (com.flurry.android.a.a())
            com.flurry.android.a.b();
    }

    public static void trackBannerAd()
    {
        if (com.flurry.android.a.a())
        {
            Map<String, String> eventParams = new HashMap<String, String>();
            eventParams.put("package_name", "com.mivorio.dev689035.app714311");
            com.flurry.android.a.a("banner_ad", eventParams);
        }
    }

    /**
     * Told when the analytics session starts: sends the launch event.
     */
    static final class SessionListener implements com.flurry.android.b
    {
        @Override
        public final void a()
        {
            // The two-argument a is called with package_name and the package string before the
            // app_launch event map is built and sent.
            com.flurry.android.a.a("package_name", "com.mivorio.dev689035.app714311");
            Map<String, String> eventParams = new HashMap<String, String>();
            eventParams.put("package_name", "com.mivorio.dev689035.app714311");
            com.flurry.android.a.a("app_launch", eventParams);
        }
    }
}
