package com.mivorio.dev689035.app714311;

import java.util.HashMap;
import java.util.Map;

final class AnalyticsTracker$1 implements com.flurry.android.b
{
    @Override
    public final void a()
    {
        // Called with the package name first. The app_launch event then carries the same value.
        com.flurry.android.a.a("package_name", "com.mivorio.dev689035.app714311");
        Map<String, String> eventParams = new HashMap<String, String>();
        eventParams.put("package_name", "com.mivorio.dev689035.app714311");
        com.flurry.android.a.a("app_launch", eventParams);
    }
}
