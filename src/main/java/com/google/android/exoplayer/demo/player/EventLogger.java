// Stand-in for ExoPlayer v1 demo's EventLogger (not served): logs the player's session, state
// changes, errors and size changes.
package com.google.android.exoplayer.demo.player;

import android.os.SystemClock;
import android.util.Log;

import com.google.android.exoplayer.util.VerboseLogUtil;

/**
 * Logs each player event with the seconds elapsed since startSession.
 */
public class EventLogger implements DemoPlayer.Listener, DemoPlayer.InfoListener, DemoPlayer.InternalErrorListener {
    private static final String TAG = "EventLogger";
    /**
     * Set by startSession; before that, times count from the elapsedRealtime origin.
     */
    private long sessionStartMs;

    public void startSession() {
        sessionStartMs = SystemClock.elapsedRealtime();
        Log.d(TAG, "start [0]");
    }

    public void endSession() {
        Log.d(TAG, "end [" + time() + "]");
    }

    @Override
    public void onStateChanged(boolean playWhenReady, int state) {
        // State changes are logged only when VerboseLogUtil reports all tags enabled; errors and
        // size changes always are.
        if (VerboseLogUtil.areAllTagsEnabled()) {
            Log.d(TAG, "state [" + time() + ", " + playWhenReady + ", " + state + "]");
        }
    }

    @Override
    public void onError(Exception e) {
        Log.e(TAG, "playerFailed [" + time() + "]", e);
    }

    @Override
    public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
        Log.d(TAG, "videoSizeChanged [" + width + ", " + height + "]");
    }

    private String time() {
        // Example: 1534 ms after startSession gives 1.53, with the default locale's decimal
        // separator.
        return String.format("%.2f", (SystemClock.elapsedRealtime() - sessionStartMs) / 1000f);
    }
}
