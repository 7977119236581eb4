/*
 * Handles the event lookup made for a type 4 or 99 program that has no series id. It builds the
 * series player intent from the launcher's fields and starts it with the shared static context.
 */
package com.melsadex.join.homed.mobile.beifangyun.utils;

import android.content.Intent;

import cn.ipanel.android.net.cache.JSONApiHelper;

import com.google.gson.Gson;
import com.melsadex.join.homed.entity.EventDetail;
import com.melsadex.join.homed.mobile.beifangyun.VideoView_Movie;

/**
 * Opens the series player once the event lookup for a type 4 or 99 program returns a series id. A
 * null or empty response opens nothing.
 */
class SeriesIdFetchListener implements JSONApiHelper.StringResponseListener {
    SeriesIdFetchListener(ProgramLauncher launcher) {
        this.launcher = launcher;
    }

    final ProgramLauncher launcher;

    @Override
    public void onResponse(String response) {
        if (response != null) {
            // A body Gson cannot parse throws here, since nothing catches the exception.
            EventDetail event = new Gson().fromJson(response, EventDetail.class);
            if (event == null) {
                return;
            }
            Intent intent = new Intent(ProgramLauncher.context, VideoView_Movie.class);
            // The original program id is passed as vodid, unlike the branch with a known series
            // id, which sends none.
            intent.putExtra("vodid", launcher.programId);
            intent.putExtra("series_id", event.getSeries_id());
            intent.putExtra("type", 3);
            intent.putExtra("offtime", launcher.offTime);
            intent.putExtra("action_param", launcher.actionParam);
            // The label is passed even when null, whereas the launcher's own branch adds it only
            // when it is non-empty.
            intent.putExtra("label", launcher.labelParam);
            ProgramLauncher.context.startActivity(intent);
        }
    }
}
