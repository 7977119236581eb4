/*
 * Handles playback errors for a VideoView_Movie according to the extra code. Every error is logged
 * and calls reportExit first, then shows a reminder screen or a toast. The method always returns
 * true, so every error counts as handled.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import android.util.Log;
import android.view.View;

import com.melsadex.join.homed.AppSettings;
import com.melsadex.join.homed.api.ToastUtils;
import com.melsadex.join.homed.util.NetworkUtils;
import com.melsadex.join.mediaplayer.IMediaPlayer;

class MovieErrorListener implements IMediaPlayer.OnErrorListener
{
	MovieErrorListener(VideoView_Movie videoview)
	{
		super();
		videoView = videoview;
	}
	final VideoView_Movie videoView;
	@Override
	public boolean onError(IMediaPlayer player, int what, int extra) {
		Log.i(VideoView_Movie.TAG,"onError:what=" + what + "   extra="+extra);
		videoView.reportExit();
		// When loginState is 0 or below, reminder 1 is shown; otherwise a playback-failed toast
		// appears.
		if (extra == 0x194) {
			if (AppSettings.loginState <= 0) {
				videoView.showRemindFragment(1);	
			} else {
				ToastUtils.show(videoView, "播放失败");
			}
			return true;
		}
		if (extra == 0x191) {
			System.out.println("鉴权失败");
			int is_purchased = 0;
			// The purchase flag comes from eventDetail for content type 3, otherwise from
			// videoDetail. Unpurchased content stops playback and shows reminder 1 or 3, depending
			// on login.
			if  (videoView.contentType == 3 && null != videoView.eventDetail) {
				is_purchased = videoView.eventDetail.getIs_purchased();
			} else if (null != videoView.videoDetail) {
				is_purchased = videoView.videoDetail.getIs_purchased();
			}
			if (is_purchased == 0) {
				
				if (null != videoView.videoPlayer) {
					videoView.videoPlayer.stopPlayback();
				}
				videoView.remindText.setVisibility(View.GONE);
				if (videoView.isNoLogin()) {
					videoView.showRemindFragment(1);
				} else {
					videoView.showRemindFragment(3);
				}
				videoView.savedPosition = 360L;
			}
			return true;
		}
		// Reminder 4 is shown only when the network type is 0.
		if (extra == 0) {
			// no network connection available
			if (NetworkUtils.getNetworkType(videoView) == 0)
			{
				videoView.showRemindFragment(4);
			}
		}
		return true;
	}
	
}
