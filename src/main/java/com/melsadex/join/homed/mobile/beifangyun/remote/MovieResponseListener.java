/*
 * Opens the movie player for an event once its detail JSON arrives. It passes the series id from
 * the parsed EventDetail, together with the offset and vod id given at construction.
 */
package com.melsadex.join.homed.mobile.beifangyun.remote;

import android.content.Intent;

import cn.ipanel.android.net.cache.JSONApiHelper;

import com.google.gson.Gson;
import com.melsadex.join.homed.entity.EventDetail;
import com.melsadex.join.homed.mobile.beifangyun.VideoView_Movie;

class MovieResponseListener implements JSONApiHelper.StringResponseListener {
    final int offTime;
    final long vodId;

    MovieResponseListener(int offTime, long vodid) {
        this.offTime = offTime;
        vodId = vodid;
    }

    @Override
    public void onResponse(String response) {
        if (response != null) {
            EventDetail nowEvent = new Gson().fromJson(response, EventDetail.class);
            // Uses the context of the static SessionHandler.service, which must be set before a
            // response arrives.
            Intent intent = new Intent(SessionHandler.service.context, VideoView_Movie.class);
            intent.putExtra("type", 3);
            intent.putExtra("series_id", nowEvent.getSeries_id());
            intent.putExtra("offtime", offTime);
            // The vod id goes as a string, while offtime stays an int; action_param 22 goes with
            // it.
            intent.putExtra("vodid", "" + vodId);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            intent.putExtra("action_param", 22);
            SessionHandler.service.context.startActivity(intent);
        }
    }
}
