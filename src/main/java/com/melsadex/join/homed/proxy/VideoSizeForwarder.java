/*
 * Passes video size changes from the inner MediaPlayer on to the listener set on a
 * HomedProxyMediaPlayer.
 */
package com.melsadex.join.homed.proxy;

import android.media.MediaPlayer;

class VideoSizeForwarder implements MediaPlayer.OnVideoSizeChangedListener {
    private HomedProxyMediaPlayer playerDelegate;

    VideoSizeForwarder(HomedProxyMediaPlayer playerDelegate) {
        this.playerDelegate = playerDelegate;
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        if (playerDelegate.mOnVideoSizeChangedListener != null) {
            // The proxy, not the inner player, is handed on, and nothing happens when no listener
            // is set.
            playerDelegate.mOnVideoSizeChangedListener.onVideoSizeChanged(playerDelegate, width, height);
        }
    }
}
