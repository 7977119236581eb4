/*
 * Handles the JSON response to a video-details request made for a ProgramLauncher. It parses the
 * body into a VideoDetail with Gson and opens the movie player for the returned series, carrying
 * the owner's label, off time and action parameter.
 */
package com.melsadex.join.homed.mobile.beifangyun.utils;

import android.content.Intent;
import android.text.TextUtils;

import cn.ipanel.android.net.cache.JSONApiHelper;

import com.google.gson.Gson;
import com.melsadex.join.homed.entity.VideoDetail;
import com.melsadex.join.homed.mobile.beifangyun.VideoView_Movie;

class VideoInfoListener implements JSONApiHelper.StringResponseListener {
    final ProgramLauncher owner;

    VideoInfoListener(ProgramLauncher programLauncher) {
        this.owner = programLauncher;
    }

    @Override
    public void onResponse(String result) {
        if (result != null) {
            LogUtils.log(ProgramLauncher.TAG, "getVideoInfo:" + result);
            VideoDetail videoDetail = new Gson().fromJson(result, VideoDetail.class);
            // A body that parses to null, or a detail with no series id, ends here without opening
            // the player.
            if (videoDetail == null || videoDetail.getSeries_id() == null) {
                return;
            }
            Intent intent = new Intent(ProgramLauncher.context, VideoView_Movie.class);
            intent.putExtra("series_id", videoDetail.getSeries_id());
            intent.putExtra("type", 98);
            if (!TextUtils.isEmpty(this.owner.labelParam)) {
                intent.putExtra("label", this.owner.labelParam);
            }
            // The requested id is also sent as vodid only when it differs from the series id; for
            // example, programId A with series B adds vodid A.
            if (!videoDetail.getSeries_id().equals(this.owner.programId)) {
                intent.putExtra("vodid", this.owner.programId);
            }
            intent.putExtra("offtime", this.owner.offTime);
            intent.putExtra("action_param", this.owner.actionParam);
            ProgramLauncher.context.startActivity(intent);
        }
    }
}
