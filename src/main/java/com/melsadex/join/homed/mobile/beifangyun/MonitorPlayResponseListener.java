/*
 * Turns the reply to a live-channel play request into a stream URL for MonitorPlayActivity and
 * starts it on the activity's video surface. On ret 0 it stores the channel name, takes the first
 * demand_url and appends the play, token and device parameters. Any other ret, a null reply or a
 * JSONException leaves the current playback as it was.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import android.net.Uri;
import android.util.Log;

import cn.ipanel.android.net.cache.JSONApiHelper;

import com.melsadex.join.homed.AppSettings;

import org.json.JSONException;
import org.json.JSONObject;

class MonitorPlayResponseListener implements JSONApiHelper.StringResponseListener {
    final MonitorPlayActivity activity;

    MonitorPlayResponseListener(MonitorPlayActivity monitorPlayActivity) {
        this.activity = monitorPlayActivity;
    }

    @Override
    public void onResponse(String response) {
        if (response != null) {

            try {
                JSONObject jsonObject = new JSONObject(response);

                if (jsonObject.getInt("ret") == 0) {
                    activity.channelName = jsonObject.getString("chnl_name");
                    // getString(0) throws JSONException when demand_url is empty, and that lands
                    // in the catch below.
                    String url = jsonObject.getJSONArray("demand_url").getString(0);
                    String playtoken = jsonObject.getString("play_token");
                    Log.i("MonitorPlayActivity", "demandUrl:" + url);
                    // Uri.Builder encodes each appended value and keeps the order given, so the
                    // URL gains ?playtype=live&protocol=http&accesstoken=... after any query it
                    // already had.
                    Uri.Builder builder = Uri.parse(url).buildUpon();
                    builder.appendQueryParameter("playtype", "live");
                    builder.appendQueryParameter("protocol", "http");
                    builder.appendQueryParameter("accesstoken", AppSettings.accessToken);
                    builder.appendQueryParameter("programid", activity.channelId);
                    builder.appendQueryParameter("playtoken", playtoken);
                    builder.appendQueryParameter("verifycode",  "" + AppSettings.deviceId);
                    String uri = builder.build().toString();
                    if(activity.videoSurface != null)
                        activity.videoSurface.stopPlayback();
                    activity.videoSurface.setVideoURI(Uri.parse(uri));
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }
}
