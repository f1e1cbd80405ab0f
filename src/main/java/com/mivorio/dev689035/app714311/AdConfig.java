package com.mivorio.dev689035.app714311;

/**
 * Where an ad would stand on a screen.
 */
public final class AdConfig {
    public enum Placement {
        CONTENT
    }

    private AdConfig() {}
}
