/*
 * Runs the ad timers of the movie view on its UI handler, and all its state lives in fields of
 * movieView. Message 2 moves through the current ad's URLs, each step waiting for that entry's
 * url_times delay. Messages 0, 4, 3 and 1 form a countdown chain. Message 0 repeats every second
 * while two or more seconds of ad remain. Near the end it hands off through 4 ("1"), then 3 ("0"),
 * then 1, which calls onAdCompleted.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class MovieAdHandler extends Handler {
	final VideoView_Movie movieView;

	MovieAdHandler(VideoView_Movie movieView) {
		this.movieView = movieView;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 2:
			movieView.adRepeatCount++;
			// adRepeatCount is raised before this check, so it indexes the next URL. With 3 URLs
			// the counts 1 and 2 schedule another step, and 3 stops the chain.
			if (movieView.adRepeatCount < movieView.adList.list.get(movieView.adIndex).urls.length) {
				movieView.uiHandler.sendEmptyMessageDelayed(2,
						movieView.adList.list.get(movieView.adIndex).url_times[movieView.adRepeatCount]);
			}
			break;
		case 0:
		case 1:
		case 3:
		case 4:
			// No countdown work is done without an ad player, or while the fragment container is
			// visible.
			if (movieView.adPlayer == null || movieView.fragmentContainer.getVisibility() == View.VISIBLE) {
				return;
			}
			// States other than the three ad states keep 0 here, so lastSecond goes negative.
			int adCount = 0;
			if (movieView.playState == VideoView_Movie.STATE.ad_before) {
				adCount = movieView.counters[0];
			} else if (movieView.playState == VideoView_Movie.STATE.ad_middle) {
				adCount = movieView.counters[1];
			} else if (movieView.playState == VideoView_Movie.STATE.ad_after) {
				adCount = movieView.counters[2];
			}
			System.out.println("mAdVideoSurface.getCurrentPosition() / 1000: "
					+ movieView.adPlayer.getCurrentPosition() / 1000L);
			// lastSecond is the skip counter for the current ad phase minus the whole seconds
			// played. A counter of 15 with a position of 12000 ms gives 3.
			long lastSecond = adCount - movieView.adPlayer.getCurrentPosition() / 1000L;
			// delta is the ad's remaining whole seconds, clamped at 0.
			long delta = Math.max(
					0L,
					movieView.adPlayer.getDuration() / 1000L
							- movieView.adPlayer.getCurrentPosition() / 1000L);
			System.out.println("delta: " + delta);
			System.out.println("lastSecond: " + lastSecond);
			if (msg.what == 1) {
				movieView.adCountdownText
						.setText(lastSecond - 1 + " 跳过广告>>");
				movieView.onAdCompleted();
			} else if (msg.what == 3) {
				System.out.println("lastSecond: " + lastSecond);
				movieView.adCountdownText.setText("0 跳过广告>>");
				movieView.uiHandler.sendEmptyMessageDelayed(1, 1000);
			} else if (msg.what == 4) {
				movieView.adCountdownText.setText("1 跳过广告>>");
				movieView.uiHandler.sendEmptyMessageDelayed(3, 1000);
			} else {
				if (msg.what != 0)
					break;
				// With delta 0, no branch reschedules, so the countdown stops without completing.
				// With delta 1 and lastSecond 2, the chain runs 4, 3, 1, one second apart.
				if (delta >= 2) {
					movieView.adCountdownText
							.setText(lastSecond + " 跳过广告>>");
					movieView.uiHandler.sendEmptyMessageDelayed(0, 1000);
				} else if (delta == 1) {
					movieView.adCountdownText
							.setText(lastSecond + " 跳过广告>>");
					System.out.println("0lastSecond: " + lastSecond);
					if (lastSecond == 1) {
						movieView.uiHandler.sendEmptyMessageDelayed(3, 1000);
					} else if (lastSecond == 2) {
						movieView.uiHandler.sendEmptyMessageDelayed(4, 1000);
					} else
						movieView.uiHandler.sendEmptyMessageDelayed(1, 1000);
				}
			}
			break;
		default:
			break;
		}
	}
}
