package com.melsadex.join.homed.mobile.beifangyun;

import android.media.AudioManager;
import android.view.View;

class VolumeToggleListener implements View.OnClickListener {
	private final VideoView_Movie movie;

	VolumeToggleListener(VideoView_Movie movie) {
		this.movie = movie;
	}

	@Override
	public void onClick(View v) {
		// Tag "0" means sound is on, so the click mutes to 0; any other tag restores
		// originalVolume. The tag must be set before the first click. Flags of 0 show no system
		// volume UI.
		if (movie.skipAdButton.getTag().toString().equals("0")) {
			movie.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
			movie.skipAdButton.setText(movie.getResources().getString(R.string.text_volume_down));
			movie.skipAdButton.setTag("1");
		} else {
			movie.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, movie.originalVolume, 0);
			movie.skipAdButton.setText(movie.getResources().getString(R.string.text_volume_up));
			movie.skipAdButton.setTag("0");
		}
	}
}
