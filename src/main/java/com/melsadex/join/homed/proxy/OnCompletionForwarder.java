/*
 * Each completion of the wrapped MediaPlayer is reported to the owner's completion listener, with
 * the owner in place of the inner player.
 */
package com.melsadex.join.homed.proxy;

import android.media.MediaPlayer;

class OnCompletionForwarder implements MediaPlayer.OnCompletionListener {
	final HomedProxyMediaPlayer owner;

	OnCompletionForwarder(HomedProxyMediaPlayer owner) {
		this.owner = owner;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		if (owner.mOnCompletionListener != null) {
			owner.mOnCompletionListener.onCompletion(owner);
		}
	}
}
