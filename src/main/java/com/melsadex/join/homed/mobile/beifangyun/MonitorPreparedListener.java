package com.melsadex.join.homed.mobile.beifangyun;

import android.annotation.SuppressLint;

import com.melsadex.join.mediaplayer.IMediaPlayer;

class MonitorPreparedListener implements
	IMediaPlayer.OnPreparedListener {
	final MonitorPlayActivity activity;

	MonitorPreparedListener(
			MonitorPlayActivity activity) {
		this.activity = activity;
	}

	@Override
	@SuppressLint("ShowToast")
	public void onPrepared(IMediaPlayer mp) {
		// Starts activity.videoSurface, not the mp argument, as soon as preparation finishes.
		activity.videoSurface.start();
	}

}
