package com.mivorio.dev689035.app714311;

/**
 * When InterstitialHelperBase runs a pending action: before the ad, while it shows, when the
 * screen resumes, or when it resumes or stops.
 */
public final class PendingActionMode {
    public static final int RUN_FIRST = 0;
    public static final int RUN_WITH_AD = 1;
    public static final int RUN_ON_RESUME = 2;
    public static final int RUN_ON_RESUME_OR_STOP = 3;

    private PendingActionMode() {}
}
