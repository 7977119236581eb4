/*
 * Passes the first prepare of the wrapped player to the owner's listener; later prepares restart
 * playback directly.
 */
package com.melsadex.join.homed.proxy;

import android.media.MediaPlayer;
import android.util.Log;

class OnPreparedForwarder implements MediaPlayer.OnPreparedListener {
	final HomedProxyMediaPlayer owner;

	OnPreparedForwarder(HomedProxyMediaPlayer owner) {
		this.owner = owner;
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		Log.d(HomedProxyMediaPlayer.TAG, "onPrepared mPrepared=" + owner.mPrepared + ", mSeeking="+owner.mSeeking);
		// A repeat prepare, such as one after a seek, starts playback and ends the seek without
		// notifying the listener again.
		if (owner.mPrepared) {
			mp.start();
			owner.mSeeking = false;
		}
		else {
			if (owner.homedProxy != null) {
				// The offset is set before the listener runs so it can read seekTime; a
				// microsecond offset divided by 1000 gives milliseconds.
				owner.seekTime = owner.homedProxy.streamInfo.getTimeshiftOffset() / 1000;// in millis
			}
			if (owner.mOnPreparedListener != null) {
				owner.mOnPreparedListener.onPrepared(owner);
			}
			owner.mPrepared = true;
		}
	}
}
