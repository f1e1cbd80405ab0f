/*
 * Declares a package-private enum with four constants: Stopped, Preparing, Playing and Paused.
 */
package com.mivorio.dev689035.app714311;

public final class PlaybackStates
{
    enum PlaybackState
    {
        Stopped,
        Preparing,
        Playing,
        Paused
    }
}
