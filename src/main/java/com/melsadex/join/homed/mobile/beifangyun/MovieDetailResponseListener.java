/*
 * Handles the detail response for a lookback programme. It parses the JSON into an EventDetail
 * held by the VideoView_Movie activity, then copies the rate list, start offset, definition, mark
 * list and favourite state onto that activity and updates its buttons. Depending on purchase state
 * and play token, it then shows a remind fragment, loads ads, or starts playback, and finally
 * sends any pending user action. The two flags decide whether the rate comes from the server and
 * whether a resume skips the view refresh and ads.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import cn.ipanel.android.net.cache.JSONApiHelper;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.melsadex.join.homed.AppSettings;
import com.melsadex.join.homed.entity.EventDetail;
import com.melsadex.join.homed.entity.MarkInfo;
import com.melsadex.join.homed.mobile.beifangyun.utils.LogUtils;
import com.melsadex.join.mobile.application.MobileApplication;

class MovieDetailResponseListener implements JSONApiHelper.StringResponseListener {
	MovieDetailResponseListener(VideoView_Movie movie, boolean needDefinition, boolean fromResume) {
		this.movie = movie;
		this.needDefinition = needDefinition;
		this.fromResume = fromResume;
	}

	@Override
	public void onResponse(String response) {
		if (response != null) {
			LogUtils.log(VideoView_Movie.TAG, response);
			Gson gson = new Gson();
			this.movie.eventDetail = gson.fromJson(response, EventDetail.class);
			// A non-zero ret counts as failure. The activity's eventDetail has already been
			// overwritten at this point, but nothing else is updated.
			if (this.movie.eventDetail == null || this.movie.eventDetail.getRet() != 0) {
				Toast.makeText(this.movie, "没有发现该回看节目", Toast.LENGTH_SHORT).show();
				return;
			}
			// The event id in the parsed detail is replaced with the activity's vodId.
			this.movie.eventDetail.setEvent_id(this.movie.vodId);
			if (this.movie.videoPlayer.getVisibility() != View.VISIBLE)
				this.movie.videoPlayer.setVisibility(View.VISIBLE);
			this.movie.rateList = this.movie.eventDetail.getRate_list();
			// An offTime of zero means no resume position is set, so only then is the server's
			// off_time used.
			if (this.movie.offTime == 0)
				this.movie.offTime = this.movie.eventDetail.getOff_time();
			if (needDefinition) {
				// A definition of 0 maps to "normal"; any other value maps to "sd".
				this.movie.rate = this.movie.eventDetail.getDefinition() == 0 ? "normal" : "sd";
			} else if (!TextUtils.isEmpty(this.movie.previousRate)) {
				// After a definition switch, the saved offset is restored once; clearing
				// previousRate stops it being restored again.
				if (!this.movie.rate.equals(this.movie.previousRate)) {
					this.movie.offTime = this.movie.previousPosition;
					this.movie.previousRate = "";
				}
			}
			this.movie.updateRateButton();

			if (this.movie.eventDetail.getMark_info() != null && this.movie.eventDetail.getMark_info().length() >= 9) {
				// the mark info is wrapped into a JSON object keyed "mark_list"
				String markJson = this.movie.eventDetail.getMark_info();
				// The first nine characters are swapped for the quoted key. A mark_info shorter
				// than nine characters is skipped by the check above.
				markJson = "\"mark_list\"" + markJson.substring(9);
				markJson = "{" + markJson + "}";
				Gson g = new Gson();
				try {
					this.movie.markInfo = g.fromJson(markJson, MarkInfo.class);
				} catch (JsonSyntaxException e) {
					this.movie.markInfo = null;
					Log.d(VideoView_Movie.TAG, e.toString());
				}
			}
			// Any non-zero is_favourite counts as a favourite.
			this.movie.isFavorite = this.movie.eventDetail.getIs_favourite() == 0 ? false : true;
			if (this.movie.isFavorite) {
				this.movie.followButton.setText(this.movie.getResources().getString(R.string.cd_favorite_hint));
				this.movie.followButton.setTextColor(this.movie.getResources().getColor(AppSettings.themeColor));
			} else {
				this.movie.followButton.setText(this.movie.getResources().getString(R.string.cd_unfavorite_hint));
				this.movie.followButton.setTextColor(Color.parseColor("#FFFFFF"));
			}

			if (!fromResume)
				this.movie.refreshViews();
			// If the item is not purchased or has an empty token, playback is blocked: remind
			// fragment 1 is shown when not logged in, otherwise fragment 3.
			if (this.movie.eventDetail.getIs_purchased() == 0 || TextUtils.isEmpty(this.movie.eventDetail.getPlay_token())) {
				if (this.movie.isNoLogin())
					this.movie.showRemindFragment(1);
				else
					this.movie.showRemindFragment(3);
			} else {
				// Ads load only when all four hold: the video_ad pref (default 1) is 1, this is
				// not a resume, ad_needed is 1, and ads are enabled app-wide. Otherwise the first
				// demand URL plays directly.
				if (this.movie.prefs.getInt("video_ad", 1) == 1 && fromResume == false && this.movie.eventDetail.getAd_needed() == 1 && MobileApplication.adEnabled)
					this.movie.loadAdList2();
				else
					this.movie.playLookback(this.movie.eventDetail.getDemand_url().get(0), this.movie.eventDetail.getPlay_token());
			}
			// The pending action waits until the detail has arrived; clearing the flag means it is
			// sent only once.
			if (this.movie.hasPendingAction) {
				this.movie.postUserAction(this.movie.pendingAction, this.movie.pendingLabel, 0);
				this.movie.hasPendingAction = false;
			}

		} else {
			// A null response shows the toast and remind fragment 4.
			Toast.makeText(this.movie, "没有发现该回看节目", Toast.LENGTH_SHORT).show();
			this.movie.showRemindFragment(4);
		}
	}

	private final VideoView_Movie movie;
	private final boolean needDefinition;
	private final boolean fromResume;

}
