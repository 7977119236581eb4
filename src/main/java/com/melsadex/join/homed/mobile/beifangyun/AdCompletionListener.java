/*
 * Handles the end of the main video: resets the controller, stops the player, then scans the
 * movie's ad list for the first item whose insert_time is "-1". A match stores its index in
 * adIndex and requests that ad in the after-ad state; no match moves on to the next item or a
 * recommendation.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import android.text.TextUtils;
import android.util.Log;

import com.melsadex.join.homed.entity.AdListResp;
import com.melsadex.join.mediaplayer.IMediaPlayer;

class AdCompletionListener implements IMediaPlayer.OnCompletionListener {
    final VideoView_Movie movie;

    AdCompletionListener(VideoView_Movie movie) {
        this.movie = movie;
    }

    @Override
    public void onCompletion(IMediaPlayer mp) {
        Log.i(VideoView_Movie.TAG, "onCompletion");
        movie.playerController.reset();
        movie.videoPlayer.stopPlayback(0);

        String adid = "";
        if ((movie.adList != null) && (movie.adList.list != null) && (movie.adList.list.size() > 0)) {
            for (int i = 0; i < movie.adList.list.size(); i++) {
                AdListResp.AdItem item = movie.adList.list.get(i);
                if (item.insert_time.equals("-1")) { // A sign of after ad.
                    adid = item.adid;
                    movie.adIndex = i;
                    break;
                }
            }
        }
        // Also empty when the ad list or its items are null or empty, since the loop never ran.
        if (TextUtils.isEmpty(adid)) {
            movie.playNextOrRecommend();
        }
        else {
            movie.showAdPlayer();
            movie.requestAdInfo(VideoView_Movie.STATE.ad_after, adid);
        }
    }
}
