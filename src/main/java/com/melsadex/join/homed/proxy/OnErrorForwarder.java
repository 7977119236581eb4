/*
 * Errors from the wrapped MediaPlayer go to the owner's error listener, with the owner given as
 * the player and the listener's result returned.
 */
package com.melsadex.join.homed.proxy;

import android.media.MediaPlayer;

class OnErrorForwarder implements MediaPlayer.OnErrorListener {
	final HomedProxyMediaPlayer owner;

	OnErrorForwarder(HomedProxyMediaPlayer owner) {
		this.owner = owner;
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		if (owner.mOnErrorListener != null) {
			return owner.mOnErrorListener.onError(owner, what, extra);
		}
		// False means the error was not handled.
		return false;
	}
}
