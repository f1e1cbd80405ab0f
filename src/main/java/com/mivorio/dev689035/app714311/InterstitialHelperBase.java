/*
 * Base for interstitial ad helpers that hold one pending action and run it at a point chosen by
 * the subclass's getState: at once, alongside the ad, on activity resume, or on resume or stop.
 * runWhenReady stores the action; onActivityResumed and onActivityStopped release it according to
 * the state. After each release point AdManager.onInterstitialDone is called. Static fields hold
 * an application context and the audio item caught by AudioServiceReceiver, shared across all
 * helpers.
 */
package com.mivorio.dev689035.app714311;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class InterstitialHelperBase {
	static Context appContext;
	
	static AudioItem pausedAudioItem;
	static boolean awaitingAudio;
	static AudioServiceReceiver audioReceiver;
	
	private Runnable pendingAction;
	
	boolean active = true;
	
	/**
	 * Clears the action after running it, so each stored action runs at most once even when
	 * several release points fire.
	 */
	private void runPendingAction() {
		if (pendingAction != null) {
			pendingAction.run();
			pendingAction = null;
		}
	}
	
    /**
     * Replaces any earlier pending action. RUN_FIRST runs it at once; the later check then finds
     * nothing to run. Returns whether an ad was showing, which tells the caller the action may
     * still be waiting.
     */
    public final boolean runWhenReady(Runnable pendingAction) {
    	this.pendingAction = pendingAction;
    	if (getState() == PendingActionMode.RUN_FIRST) {
    		runPendingAction();
    		AdManager.onInterstitialDone();
    	}
    	boolean adShowing = isAdShowing();
    	// With no ad on screen there is nothing to wait for, so the action runs now; RUN_WITH_AD
    	// runs it even while the ad shows.
    	if (!adShowing || (getState() == PendingActionMode.RUN_WITH_AD)) {
    		runPendingAction();
    		AdManager.onInterstitialDone();
    	}
		return adShowing;
	}

	protected void onActivityReady(Activity resumedActivity) {}

	protected abstract int getState();
	
	protected abstract boolean isAdLoaded();
	
	protected abstract boolean isAdShowing();
	
	protected abstract boolean showAd(Activity activity);

	protected final void onActivityResumed() {
		if (getState() == PendingActionMode.RUN_ON_RESUME) {
			runPendingAction();
		} else if (getState() == PendingActionMode.RUN_ON_RESUME_OR_STOP) {
			runPendingAction();
		}
		// Called on every resume, whatever the state.
		AdManager.onInterstitialDone();
	}

	protected final void onActivityStopped() {
		if (getState() == PendingActionMode.RUN_ON_RESUME_OR_STOP) {
			runPendingAction();
		}
		AdManager.onInterstitialDone();
	}

	/**
	 * Captures an audio item from a paused playback broadcast only while awaitingAudio is set,
	 * then clears the flag, so only the first pause after it is set is recorded.
	 */
	public static class AudioServiceReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
	        if (intent != null) {
	        	String action = intent.getAction();
	        	if ("".equals(action)) {
	        		String event = intent.getStringExtra("");
	        		switch (PlaybackStates.PlaybackState.valueOf(event)) {
	                case Paused:
	                	if (awaitingAudio) {
	                		pausedAudioItem = (AudioItem) intent.getParcelableExtra("");	
	                		awaitingAudio = false;
	                	}
	                    break;
	                default:
	                    break;
	        		}
	            }
	        }
		}
    }
}
