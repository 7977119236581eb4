/*
 * Handles the video info response that VoteApi.playVideo requests. With ret 0 it opens
 * VideoView_Movie with the video id, the video's series id and type 98. With ret 7022 it hands the
 * same id to VoteApi.playSeries. Any other parsed result shows a playback-failed toast, and a null
 * response shows a toast pointing to network settings.
 */
package com.melsadex.join.homed.mobile.beifangyun.vote;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import cn.ipanel.android.net.cache.JSONApiHelper;

import com.google.gson.Gson;
import com.melsadex.join.homed.entity.VideoDetail;
import com.melsadex.join.homed.mobile.beifangyun.VideoView_Movie;

class VideoPlayResponseListener implements JSONApiHelper.StringResponseListener {
  final VoteApi api;
  final Activity activity;
  final String vodId;

  VideoPlayResponseListener(VoteApi api, Activity activity, String vodId) {
    this.api = api;
    this.activity = activity;
    this.vodId = vodId;
  }

  @Override
  public void onResponse(String json) {
    if (json != null) {
      Gson gson = new Gson();
      VideoDetail videoDetail = gson.fromJson(json, VideoDetail.class);
      if (videoDetail != null && videoDetail.getRet() == 0) {
        Intent intent = new Intent(activity, VideoView_Movie.class);
        intent.putExtra("vodid", vodId);
        intent.putExtra("series_id", videoDetail.getSeries_id());
        intent.putExtra("type", 98);
        activity.startActivity(intent);
        return;
      } else if (videoDetail != null && videoDetail.getRet() == 7022) {
        // The id is retried as a series: playSeries sends it as seriesid, and
        // SeriesPlayResponseListener then decides, including showing its own failure toasts.
        api.playSeries(activity, vodId);
        return;
      }
      // Reached when parsing gives null or ret is neither 0 nor 7022.
      Toast.makeText(activity, "播放失败", Toast.LENGTH_SHORT).show();
    } else {
      Toast.makeText(activity, "播放失败,请检查网络设置", Toast.LENGTH_SHORT).show();
    }
  }
}
