/*
 * Handles the server's reply to an ad-detail request for VideoView_Movie. It parses the JSON into
 * a VideoDetail, records its off_time as the movie's savedPosition, and on ret 0 works out the
 * countdown for the current ad slot before passing the detail to playAd. The countdown is the
 * current ad's duration plus the durations of each later ad in adList that plays at the same
 * insert point, so adIndex and adList must already point at the ad being requested. A reply with a
 * nonzero ret goes to onAdCompleted instead, and a null reply shows remind fragment 4.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import cn.ipanel.android.net.cache.JSONApiHelper;

import com.google.gson.Gson;
import com.melsadex.join.homed.entity.AdListResp;
import com.melsadex.join.homed.entity.VideoDetail;

class AdDetailResponseListener implements JSONApiHelper.StringResponseListener {
    final VideoView_Movie movie;
    final VideoView_Movie.STATE state;
    final String url;

    AdDetailResponseListener(VideoView_Movie videoView_Movie, VideoView_Movie.STATE state, String url) {
        this.movie = videoView_Movie;
        this.state = state;
        this.url = url;
    }

    @Override
    public void onResponse(String response) {
        VideoDetail detail;
        if(response != null) {
            detail = new Gson().fromJson(response, VideoDetail.class);
            if(detail != null) {
                // Set whenever the reply parses, even when ret is nonzero and the ad is not
                // played.
                movie.savedPosition=detail.getOff_time();
            }
            if(detail!=null&&detail.getRet()==0){
                if(state == VideoView_Movie.STATE.ad_before) {//片头广告
                    movie.counters[0] = (int) detail.getDuration();
                    // Pre-roll ads carry insert_time "0". Example: adIndex 0, this detail lasting
                    // 30, and two later "0" ads with durations "15" and "10" give counters[0] =
                    // 55. A duration that is not a whole number makes Long.parseLong throw
                    // NumberFormatException, and nothing here catches it.
                    for(int i=movie.adIndex+1;i<movie.adList.list.size();i++){
                        AdListResp.AdItem mAdItem = movie.adList.list.get(i);
                        if(mAdItem.insert_time.equals("0")){
                            movie.counters[0] = movie.counters[0]+(int)Long.parseLong(mAdItem.duration);
                        }
                    }
                }
                else if(state == VideoView_Movie.STATE.ad_middle){//中插广告
                    movie.counters[1] = (int) detail.getDuration();
                    for(int i=movie.adIndex+1;i<movie.adList.list.size();i++){
                        AdListResp.AdItem mAdItem = movie.adList.list.get(i);
                        // Mid-roll ads match on the current ad's own insert_time, so only later
                        // ads at the same break are added into counters[1].
                        if(mAdItem.insert_time.equals(""+movie.adList.list.get(movie.adIndex).insert_time)){
                            movie.counters[1] = movie.counters[1]+(int)Long.parseLong(mAdItem.duration);
                        }
                    }
                }
                else if(state == VideoView_Movie.STATE.ad_after){//结尾广告
                    movie.counters[2] = (int) detail.getDuration();
                    for(int i=movie.adIndex+1;i<movie.adList.list.size();i++){
                        AdListResp.AdItem mAdItem = movie.adList.list.get(i);
                        // Post-roll ads carry insert_time "-1" and are summed into counters[2] the
                        // same way.
                        if(mAdItem.insert_time.equals("-1")){
                            movie.counters[2] = movie.counters[2]+(int)Long.parseLong(mAdItem.duration);
                        }
                    }
                }
                // Each check guards the next index. The link shows only when the current ad has a
                // non-empty url at adRepeatCount.
                if(movie.adList != null
                        && movie.adList.list != null
                        && movie.adIndex < movie.adList.list.size()
                        && movie.adList.list.get(movie.adIndex).urls != null
                        && movie.adRepeatCount < movie.adList.list.get(movie.adIndex).urls.length
                        && !TextUtils.isEmpty(movie.adList.list.get(movie.adIndex).urls[movie.adRepeatCount])){
                    movie.adDetailButton.setVisibility(View.VISIBLE);
                }else {
                    movie.adDetailButton.setVisibility(View.GONE);
                }
                // The detail button's visibility is settled before playAd runs.
                movie.playAd(detail, url, state);
            }else{
                // The toast says the ad details could not be fetched; control then goes to
                // onAdCompleted and this detail is not played.
                Toast.makeText(movie, "获取广告详情失败", Toast.LENGTH_LONG).show();
                movie.onAdCompleted();
            }
        }else {
            movie.showRemindFragment(4);
        }
    }
}
