/*
 * Handles the play-info response for a movie. The response is parsed with Gson into the
 * VideoView_Movie's videoDetail, and the handler then updates that activity's fields and views and
 * decides what playback to start. The listener keeps no state beyond the movie and two flags fixed
 * at construction. Everything it changes lives on the movie, so later code there sees the rate,
 * offTime, markInfo, isFavorite and rateList set here. A null response shows remind fragment 4. A
 * body that parses to null, or a nonzero ret, only logs and returns. A pending user action stored
 * on the movie is posted at the end.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import cn.ipanel.android.net.cache.JSONApiHelper;

import com.google.gson.Gson;
import com.melsadex.join.homed.AppSettings;
import com.melsadex.join.homed.entity.MarkInfo;
import com.melsadex.join.homed.entity.VideoDetail;
import com.melsadex.join.homed.mobile.beifangyun.utils.LogUtils;
import com.melsadex.join.mobile.application.MobileApplication;

class MovieDetailResponseListener2 implements JSONApiHelper.StringResponseListener {
   final VideoView_Movie movie;
    /**
     * When set, refreshViews is not called and the ad list is never fetched.
     */
    final boolean skipAd;
    /**
     * When set, the rate becomes "hd" and a trial playback starts from offset 0.
     */
    final boolean isHd;

    MovieDetailResponseListener2(VideoView_Movie movie, boolean isHd, boolean skipAd) {
        this.movie = movie;
        this.isHd =isHd;
        this.skipAd=skipAd;
    }

    @Override
    public void onResponse(String response) {
        if (response != null) {
            LogUtils.debug(VideoView_Movie.TAG,response);
            Gson gson = new Gson();
           movie. videoDetail = gson.fromJson(response, VideoDetail.class);
            if (movie.videoDetail == null) {
                System.err.println("----getMovieSeriesPlayInfo,,,null");
                return;
            }
            // The parsed detail takes the movie's own vodId. offTime is taken from the response
            // only when no start offset is set yet, with 0 meaning unset.
            movie.videoDetail.setVideo_id(movie.vodId);
            if (movie.offTime == 0)
                movie.offTime = movie.videoDetail.getOff_time();
            // A nonzero ret stops here, after vodId and offTime have already been applied to the
            // movie.
            if (movie.videoDetail == null || movie.videoDetail.getRet() != 0)
            {
                System.err.println("----getMovieSeriesPlayInfo,,,null");
                return;
            }
            // The loading animation is hidden only once a valid detail has arrived.
            if (movie.loadingGif.getVisibility() == View.VISIBLE)
                movie.loadingGif.setVisibility(View.GONE);
            movie.rateList = movie.videoDetail.getRate_list();
            // isHd forces the "hd" rate. Otherwise, a saved previousRate that differs from rate
            // restores previousPosition, and clearing previousRate makes that restore happen only
            // once.
            if (isHd)
                movie.rate = "hd";
            else if (!TextUtils.isEmpty(movie.previousRate) && !movie.rate.equals(movie.previousRate)) {
                movie.offTime = movie.previousPosition;
                movie.previousRate = "";
            }
            LogUtils.debug(VideoView_Movie.TAG,"getMovieSeriesPlayInfo,playRate:" + movie.rate + "  " + isHd + " offtime: " + movie.offTime);
            // Called only after the rate has been settled above.
            movie.updateRateButton();
            if (movie.videoDetail.getMark_info() != null && movie.videoDetail.getMark_info().length() >= 9) {
                // A mark_info shorter than 9 characters is skipped. Its first 9 are replaced by the
                // "mark_list" key, and the result is wrapped in braces so it parses as MarkInfo.
                String markEntry = "\"mark_list\"" + movie.videoDetail.getMark_info().substring(9);
                // For example, a 9-character prefix followed by :[1,2] becomes
                // {"mark_list":[1,2]}.
                String markJson = "{" + markEntry + "}";
                Gson mark_gson = new Gson();
               movie. markInfo = mark_gson.fromJson(markJson, MarkInfo.class);
            }
           // Any nonzero is_favourite counts as a favorite. The follow button then shows the
           // filled label in the theme color; otherwise it shows the empty label in white.
           movie. isFavorite = movie.videoDetail.getIs_favourite() == 0 ? false : true;
            if (movie.isFavorite) {
               movie. followButton.setText(movie.getResources().getString(R.string.fa_shoucang_l));
               movie. followButton.setTextColor(movie.getResources().getColor(AppSettings.themeColor));
            } else {
               movie. followButton.setText(movie.getResources().getString(R.string.fa_shoucang_empty));
               movie. followButton.setTextColor(Color.parseColor("#FFFFFF"));
            }

          if(!skipAd){
          movie.  refreshViews();
          }
            // The ad policy is reset to off before each decision. Only the trial branch turns it
            // back on, passing the free trial time.
            movie.playerController.setAdPolicy(false, 0);
            // Order of checks: not subscribed gives error 1. Not purchased plays a trial only if
            // try_watch is 0, a demand URL exists and the free trial time is above 0; otherwise it
            // gives error 3. Purchased fetches ads only when all four ad conditions hold, and
            // otherwise plays the first demand URL, or gives error 4 when there is none.
            if (movie.isNoLogin()) {
               movie. showRemindFragment(1);
            } else {
                if (movie.videoDetail.getIs_purchased() == 0) {
                    if (movie.prefs.getInt("try_watch", 0) == 0 && movie.videoDetail.getDemand_url() != null && movie.videoDetail.getDemand_url().size() > 0 && movie.videoDetail.getFree_trial_time() > 0) {
                        // In HD the trial starts from 0 rather than from a saved offset.
                        if(isHd) movie. offTime = 0;
                        movie. remindText.setVisibility(View.VISIBLE);
                        movie. remindText.setText(movie.videoDetail.getTryWatchContent());
                        movie. playerController.setAdPolicy(true, movie.videoDetail.getFree_trial_time());
                        movie.  playDemand(movie.videoDetail.getDemand_url().get(0), movie.videoDetail.getPlay_token());
                    } else {
                        movie.showRemindFragment(3);//设置需订购后观看播放
                    }
                } else {
                    // The video_ad preference counts as on (1) when it has not been set.
                    Log.d(VideoView_Movie.TAG,"jump ad:"+skipAd +"-ad_need:"+movie.videoDetail.getAd_needed()+"is_open:"+ movie.prefs.getInt("video_ad", 1));

                    if(movie.prefs.getInt("video_ad", 1)==1&&!skipAd&&movie.videoDetail.getAd_needed()==1&& MobileApplication.adEnabled)
                    {
                        Log.d(VideoView_Movie.TAG,"start to getAdList");
                        // When the ad list is loaded, playDemand is not called from this method.
                        movie.loadAdList2();
                    }else if (movie.videoDetail.getDemand_url() == null || movie.videoDetail.getDemand_url().size() == 0) {
                        movie.showRemindFragment(4);
                    }else {
                        movie.  playDemand(movie.videoDetail.getDemand_url().get(0), movie.videoDetail.getPlay_token());
                    }
                }
            }

            // Runs after whichever branch was taken, including the remind-fragment ones, but not
            // after the earlier returns. The flag is cleared so the action is posted only once.
            if (movie.hasPendingAction) {
                movie.postUserAction(movie.pendingAction, movie.pendingLabel, 0);
                movie.hasPendingAction = false;
            }
        } else
            movie.showRemindFragment(4);
    }
}
