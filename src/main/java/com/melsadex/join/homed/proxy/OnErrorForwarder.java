package com.melsadex.join.homed.proxy;

import android.media.MediaPlayer;

class OnErrorForwarder implements MediaPlayer.OnErrorListener {
	final HomedProxyMediaPlayer owner;

	OnErrorForwarder(HomedProxyMediaPlayer owner) {
		this.owner = owner;
	}

	@Override
	public boolean onError(MediaPlayer arg0, int arg1, int arg2) {
		if (owner.mOnErrorListener != null) {
			return owner.mOnErrorListener.onError(owner, arg1, arg2);
		}
		return false;
	}
}
