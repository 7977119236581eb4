/*
 * Each callback from the wrapped MediaPlayer is passed to the owner's buffering listener, with the
 * owner given as the player.
 */
package com.melsadex.join.homed.proxy;

import android.media.MediaPlayer;

class OnBufferingForwarder implements MediaPlayer.OnBufferingUpdateListener {
	final HomedProxyMediaPlayer owner;

	OnBufferingForwarder(HomedProxyMediaPlayer owner) {
		this.owner = owner;
	}

	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {
		// Updates are dropped while no listener is set.
		if (owner.mOnBufferingUpdateListener != null) {
			owner.mOnBufferingUpdateListener.onBufferingUpdate(owner, percent);
		}
	}
}
