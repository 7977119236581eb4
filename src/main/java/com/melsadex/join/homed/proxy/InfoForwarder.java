/*
 * Passes info events from the inner MediaPlayer on to the info listener set on a
 * HomedProxyMediaPlayer.
 */
package com.melsadex.join.homed.proxy;

import android.media.MediaPlayer;

class InfoForwarder implements MediaPlayer.OnInfoListener {
    HomedProxyMediaPlayer playerDelegate;

    InfoForwarder(HomedProxyMediaPlayer playerDelegate) {
        this.playerDelegate = playerDelegate;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        // The listener gets the proxy in place of the inner player, and false is returned when no
        // listener is set.
        return playerDelegate.mOnInfoListener != null ? playerDelegate.mOnInfoListener.onInfo(playerDelegate, what, extra) : false;
    }
}
