/*
 * Starts the TV player for live or time-shifted viewing once the channel detail JSON arrives, then
 * reports the time-shift action. The playlist, time range, seek point and ids come from
 * construction. The response supplies only the channel name and the optional label used in the
 * report.
 */
package com.melsadex.join.homed.mobile.beifangyun.remote;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import cn.ipanel.android.net.cache.JSONApiHelper;

import com.melsadex.join.homed.action.ActionReporter;
import com.melsadex.join.homed.util.TimeUtils;
import com.melsadex.join.homed.mobile.beifangyun.VideoView_TV;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class PlaybackResponseListener implements JSONApiHelper.StringResponseListener {
    final long channelId;
    final long endTime;
    final long eventId;
    final JSONArray playlist;
    final long seekTime;
    final long startTime;

    PlaybackResponseListener(JSONArray playlist, long startTime,
                             long endTime, long seekTime, long eventId, long channelId) {
        this.playlist = playlist;
        this.startTime = startTime;
        this.endTime = endTime;
        this.seekTime = seekTime;
        this.eventId = eventId;
        this.channelId = channelId;
    }

    @Override
    public void onResponse(String response) {
        if (response != null) {
            Log.i(SessionHandler.TAG, response);
            try {
                JSONObject respObj = new JSONObject(response);
                // chnl_name must be present; a missing chnl_name throws JSONException,
                // and then no player is started and nothing is reported. label is optional.
                String channelName = respObj.getString("chnl_name");
                // label replaces the empty default only when it is present and not empty.
                String eventName = "";
                if (!TextUtils.isEmpty(respObj.optString("label")))
                    eventName = respObj.optString("label");
                // Each playlist entry must be a JSON string, or the cast throws.
                String[] lists = new String[playlist.length()];
                for (int i = 0; i < playlist.length(); i++) {
                    lists[i] = (String) playlist.get(i);
                }
                int shiftType = 0;
                // A nonzero start time means time-shift: startTime 0 gives shiftType 0, and any
                // other value gives 1.
                if (startTime != 0) // Shift playing
                    shiftType = 1;
                else
                    shiftType = 0;

                Intent intent = new Intent(SessionHandler.service.context, VideoView_TV.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                // Times and ids go as strings; shifttype and type stay ints.
                intent.putExtra("starttime", "" + startTime);
                intent.putExtra("endtime", "" + endTime);
                intent.putExtra("seektime", "" + seekTime);
                intent.putExtra("eventid", "" + eventId);
                intent.putExtra("channelid", "" + channelId);
                intent.putExtra("shifttype", shiftType);
                intent.putExtra("type", 4);
                // The player starts first; the report then sends both times as formatted date
                // strings with the channel and event names.
                SessionHandler.service.context.startActivity(intent);

                // action report
                ActionReporter.getInstance(SessionHandler.service.context).reportTimeShift("http",
                                "" + channelId,
                                TimeUtils.formatDateTime(startTime),
                                TimeUtils.formatDateTime(endTime),
                                eventName,
                                channelName, "", "1", "22", "0");
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }
}
