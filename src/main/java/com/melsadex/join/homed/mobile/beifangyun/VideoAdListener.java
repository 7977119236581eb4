/*
 * Player callback for VideoView_Movie that turns player and controller events into calls on the
 * video view: user-action reports, panel fragments, ad playback and choosing what plays next. It
 * reads and writes the view's shared fields, such as adList, adIndex, savedPosition, playUrl,
 * videoDetail and priceInfo, which the view's loaders and ad requests then use.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import android.text.TextUtils;
import android.util.Log;

import com.melsadex.join.homed.mobile.beifangyun.videoviewfragment.PlayerCallback;
import com.melsadex.join.homed.util.NetworkUtils;

class VideoAdListener implements PlayerCallback {
	final VideoView_Movie videoView;
	
	VideoAdListener(VideoView_Movie videoView) {
		this.videoView = videoView;
	}
	
	@Override
	public void onPause() {
		videoView.postUserAction(18, null, 6);
		
	}
	
	@Override
	public void onControlToggle() {
		videoView.playerController.togglePlayback();
	}
	
	@Override
	public void onTryWatchEnd() {
		Log.i(VideoView_Movie.TAG, "onTryWatchEnd");
		// The player may be absent, so it is stopped only when present; savedPosition becomes the
		// free-trial length, read from videoDetail.
		if (videoView.videoPlayer != null) {
			videoView.videoPlayer.stopPlayback(0);
		}
		videoView.showRemindFragment(3);
		videoView.savedPosition = videoView.videoDetail.getFree_trial_time();
	}
	
	@Override
	public void onMoreClick() {
		videoView.playerController.hide();
		videoView.showFragment(5);
	}
	
	@Override
	public void onPlayComplete(boolean isAdBefore) {
		// After a pre-roll, the first ad whose insert_time is "-1" is played next as ad_after and
		// adIndex is bumped. Example: insert_times ["0", "-1"] pick the second ad; with no match,
		// or not after a pre-roll, playback moves to the next item or a recommendation.
		String adid = "";
		if (isAdBefore && videoView.adList != null
				&& videoView.adList.list != null
				&& videoView.adList.list.size() > 0) {
			for (int i = 0; i < videoView.adList.list.size(); i++) {
				if (videoView.adList.list.get(i).insert_time.equals("-1")) {
					adid = videoView.adList.list.get(i).adid;
					videoView.adIndex++;
					break;
				}
			}

		}
		if (isAdBefore && !TextUtils.isEmpty(adid)) {
			videoView.showAdPlayer();
			videoView.requestAdInfo(VideoView_Movie.STATE.ad_after, adid);
		} else {
			videoView.playNextOrRecommend();
		}
	}
	
	@Override
	public void onMiddleAd(String adid) {
		// The position (milliseconds divided by 1000) is stored as seconds before stopping, so
		// playback can resume after the mid-roll.
		videoView.savedPosition = videoView.videoPlayer.getCurrentPosition() / 1000L;
		videoView.videoPlayer.stopPlayback(0);
		videoView.showAdPlayer();
		// adIndex is set to the list position of the requested ad; it is unchanged if no ad
		// matches.
		for (int i = 0; i < videoView.adList.list.size(); i++) {
			if (videoView.adList.list.get(i).adid.equals(adid)) {
				videoView.adIndex = i;
				break;
			}
		}
		videoView.requestAdInfo(VideoView_Movie.STATE.ad_middle, adid);
		
		
	}
	
	@Override
	public void onProgress(long time) {
		
	}
	
	@Override
	public void onPlayStart() {
		// A network type of 0 shows remind fragment 4 when playback starts.
		if (NetworkUtils.getNetworkType(videoView) == 0) {
			videoView.showRemindFragment(4);
		}
	}
	
	@Override
	public void onErrorRetry() {
		videoView.resetPlayerView();
		
		
	}
	

	@Override
	public void onPlayInfoLoaded(String result, String playUrl, String priceInfo) {
		
		videoView.refreshViews();
		videoView.postUserAction(19, null, 7);
		videoView.playerController.reset();
		//非收费影片
		if (priceInfo == null) {
			videoView.playUrl = playUrl;
			videoView.videoDetail = null;
			if (videoView.contentType == 3) {
				videoView.requestEvent(true);
			} else {
				videoView.reloadVideo(true);
			}
			videoView.postUserAction(1, "19", 0);
		} else {
			videoView.playUrl = playUrl;
			videoView.priceInfo = priceInfo;
			videoView.videoDetail = null;
			if (videoView.contentType == 3) {
				videoView.showRemindFragment(3);
			} else {
				videoView.showRemindFragment(3);
			}
			videoView.postUserAction(1, "10", 0);
		}
		
		
	}

	@Override
	public void onAdToggle(boolean isEnable) {
		videoView.postUserAction(isEnable?15:16, 
				null, isEnable?3:4);
	}

	@Override
	public void onListClick() {
		videoView.playerController.hide();
		videoView.showFragment(3);
	}

	@Override
	public void onFullScreenClick() {
		videoView.toggleFullScreen();
	}

	/**
	 * A pick from the episode or recommend panel. A series id reloads that series, as
	 * playNextOrRecommend does; otherwise the chosen video loads.
	 */
	@Override
	public void play(String name, String id, String seriesId) {
		// The exit report is sent before vodId changes, and playUrl is cleared before the new item
		// loads.
		videoView.reportExit();
		videoView.postUserAction(19, null, 7);
		videoView.vodId = id;
		videoView.playUrl = null;
		if (seriesId != null) {
			videoView.seriesId = seriesId;
			if (videoView.contentType == 3)
				videoView.loadEventSeries();
			else
				videoView.loadSeriesInfo();
		} else if (videoView.contentType == 3) {
			videoView.requestEvent(true);
		} else {
			videoView.reloadVideo(true);
		}
	}

	@Override
	public void onSecondOptionSelected() {
		videoView.toggleFavorite();
	}

	@Override
	public void onThirdOptionSelected() {
		videoView.showFragment(3);
	}

	// showFragment(9) paused playback for the seek tip.
	@Override
	public void onHelpDismissed() {
		videoView.playerController.togglePlayback();
	}

	@Override
	public void onBackClick() {
		// Back from the player controls goes to the view's own onBackPressed.
		videoView.onBackPressed();
		
	}
}
