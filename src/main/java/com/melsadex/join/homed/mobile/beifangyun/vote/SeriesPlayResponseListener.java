/*
 * Handles the series info response that VoteApi.playSeries requests. A response with ret 0 and a
 * non-empty video list opens VideoView_Movie for the series with type 98. Any other parsed
 * response shows a playback-failed toast, and a null response shows a toast pointing to network
 * settings.
 */
package com.melsadex.join.homed.mobile.beifangyun.vote;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import cn.ipanel.android.net.cache.JSONApiHelper;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.melsadex.join.homed.entity.SeriesInfoListObject;
import com.melsadex.join.homed.mobile.beifangyun.VideoView_Movie;

class SeriesPlayResponseListener implements JSONApiHelper.StringResponseListener {
  final VoteApi api;
  final Activity activity;
  final String seriesId;

  SeriesPlayResponseListener(VoteApi api, Activity activity, String seriesId) {
    this.api = api;
    this.activity = activity;
    this.seriesId = seriesId;
  }

  @Override
  public void onResponse(String json) {
    if (json != null) {
      Gson gson = new GsonBuilder().create();
      SeriesInfoListObject data = gson.fromJson(json, SeriesInfoListObject.class);
      // ret 0 alone is not enough: a series with an empty or missing video list ends in the
      // failure toast.
      if (data != null && data.ret == 0) {
        if (data.getVideo_list() != null && data.getVideo_list().size() > 0) {
          Intent intent = new Intent(activity, VideoView_Movie.class);
          intent.putExtra("series_id", seriesId);
          // Type 98 is also what VideoPlayResponseListener passes; this path sets series_id only,
          // with no vodid extra.
          intent.putExtra("type", 98);
          activity.startActivity(intent);
          return;
        }
      }
      // Reached when parsing gives null, ret is not 0, or the video list is empty.
      Toast.makeText(activity, "播放失败", Toast.LENGTH_SHORT).show();
    } else {
      Toast.makeText(activity, "播放失败,请检查网络设置", Toast.LENGTH_SHORT).show();
    }
  }
}
