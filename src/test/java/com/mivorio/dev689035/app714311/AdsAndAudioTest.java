/*
 * Checks the interstitial helper with no ad network, and how the audio receiver handles paused,
 * playing and unknown states, through shared static fields of InterstitialHelperBase.
 */
package com.mivorio.dev689035.app714311;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class AdsAndAudioTest {
    @Test
    public void withNoAdNetworkTheInterstitialShowsNothingAndRunsTheActionOnce() {
        MivorioActivity.InterstitialHelper helper = new MivorioActivity.InterstitialHelper();
        final AtomicInteger runs = new AtomicInteger();
        // Under RUN_FIRST with no loaded ad, the action runs at once, exactly once, and the call
        // answers false.
        assertFalse(helper.runWhenReady(runs::incrementAndGet));
        assertEquals(1, runs.get());
        // ActivityHelper treats the key none as off, so show answers false before any ad is asked
        // about.
        assertFalse(helper.show(Screens.startApp().get(), "none"));
    }

    /**
     * The action and both extra keys are hidden as "", so one intent can't carry the state and the
     * item under the same key: this one answers the state by itself.
     */
    static Intent broadcast(final String state, AudioItem item) {
        // Every getStringExtra answers the state, while putExtra stores the item under the empty
        // key.
        Intent intent = new Intent("") {
            @Override
            public String getStringExtra(String name) {
                return state;
            }
        };
        return intent.putExtra("", item);
    }

    @Test
    public void thePausedBroadcastKeepsTheItemOnceAndAnUnknownStateFails() {
        InterstitialHelperBase.AudioServiceReceiver receiver = new InterstitialHelperBase.AudioServiceReceiver();
        AudioItem item = new AudioItem();
        // These static fields outlive each test, so they are reset before each broadcast sequence.
        InterstitialHelperBase.pausedAudioItem = null;
        InterstitialHelperBase.awaitingAudio = true;
        receiver.onReceive(RuntimeEnvironment.getApplication(), broadcast("Paused", item));
        assertSame(item, InterstitialHelperBase.pausedAudioItem);
        assertFalse(InterstitialHelperBase.awaitingAudio);

        // awaitingAudio is now false, so this second Paused item must not replace the first.
        receiver.onReceive(RuntimeEnvironment.getApplication(), broadcast("Paused", new AudioItem()));
        assertSame(item, InterstitialHelperBase.pausedAudioItem);

        InterstitialHelperBase.pausedAudioItem = null;
        InterstitialHelperBase.awaitingAudio = true;
        // A Playing broadcast keeps no item.
        receiver.onReceive(RuntimeEnvironment.getApplication(), broadcast("Playing", item));
        assertNull(InterstitialHelperBase.pausedAudioItem);
        try {
            // An unknown state has to throw IllegalArgumentException.
            receiver.onReceive(RuntimeEnvironment.getApplication(), broadcast("Rewinding", item));
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }
}
