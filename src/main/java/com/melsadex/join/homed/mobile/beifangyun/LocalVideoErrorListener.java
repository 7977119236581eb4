/*
 * Reacts to player errors on the local video screen. Errors whose extra code is 404 or 401 show a
 * "playback failed" toast and leave the screen open. Any other error closes the screen.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import android.widget.Toast;

import com.melsadex.join.mediaplayer.IMediaPlayer;

class LocalVideoErrorListener implements IMediaPlayer.OnErrorListener {
	final VideoView_Local videoView;

	LocalVideoErrorListener(VideoView_Local videoView) {
		this.videoView = videoView;
	}

	@Override
	public boolean onError(IMediaPlayer mp, int what, int extra) {
		System.out.println("11111");
		if (extra == 404) {
			Toast.makeText(videoView, "播放失败", Toast.LENGTH_SHORT).show(); // 404
			return true;
		}
		if (extra == 401) {
			Toast.makeText(videoView, "播放失败", Toast.LENGTH_SHORT).show();
			return true;
		}
		videoView.finish();
		// Each branch returns true, so every error counts as handled by this listener.
		return true;
	}

}
