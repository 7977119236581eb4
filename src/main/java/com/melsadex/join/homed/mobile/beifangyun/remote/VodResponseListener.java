/*
 * Opens the movie player for a vod item once its detail JSON arrives, taking the series id from
 * the parsed VideoDetail together with the vod id and offset given at construction.
 */
package com.melsadex.join.homed.mobile.beifangyun.remote;

import android.content.Intent;

import cn.ipanel.android.net.cache.JSONApiHelper;

import com.google.gson.Gson;
import com.melsadex.join.homed.entity.VideoDetail;
import com.melsadex.join.homed.mobile.beifangyun.VideoView_Movie;

class VodResponseListener implements JSONApiHelper.StringResponseListener {
    final SessionHandler.MessageListener owner;
    final int offTime;
    final long vodId;

    VodResponseListener(SessionHandler.MessageListener owner, long vodid,
                        int offTime) {
        this.owner = owner;
        this.vodId = vodid;
        this.offTime = offTime;
    }

    @Override
    public void onResponse(String response) {
        if (response != null) {
            VideoDetail videoDetail = new Gson().fromJson(response, VideoDetail.class);
            // If parsing gives null, no player is started.
            if (videoDetail == null) {
                return;
            }
            // Uses the context of the static SessionHandler.service, which must be set by the time
            // the response arrives.
            Intent intent = new Intent(SessionHandler.service.context, VideoView_Movie.class);
            // Type 98 is used here, where MovieResponseListener uses 3; the vod id goes as a
            // string, while offtime stays an int.
            intent.putExtra("type", 98);
            intent.putExtra("vodid", "" + vodId);
            intent.putExtra("series_id", videoDetail.getSeries_id());
            intent.putExtra("offtime", offTime);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            intent.putExtra("action_param", 22);
            SessionHandler.service.context.startActivity(intent);
        }
    }
}
