/*
 * Push-to-TV click handler. For a logged-in user it builds a JSON payload for the current play
 * type and sends it through DeviceController as action 10102, with status 1, 3 or 4. It then calls
 * startPlayback(11, null, 0). Play type 1 sends the channel. Play type 4 adds the event, an
 * offset, a time window and the time-shift URLs. Play type 5 sends the event and an offset. Any
 * other play type sends nothing but still starts playback. A JSONException is printed and ends the
 * handler.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.melsadex.join.homed.AppSettings;
import com.melsadex.join.homed.mobile.beifangyun.remote.DeviceController;
import com.melsadex.join.homed.mobile.beifangyun.widget.VideoController;

class TvPlayClickListener implements View.OnClickListener {
    final VideoView_TV tv;

    TvPlayClickListener(VideoView_TV videoView_tv) {
        tv = videoView_tv;
    }

    @Override
    public void onClick(View v) {
        // A login state of 0 or below only shows a toast.
        if (AppSettings.loginState <= 0) {
            tv.playerHelper.showToast("登录才能使用此功能，请先登录！");
            return;
        }
        tv.mediaController.show(3000);
        try {
            // Pushing is disabled at once and re-enabled 3 seconds later through the fullscreen
            // button's handler, the same 3000 ms for which the controller is shown.
            tv.setPushEnabled(false);
            tv.fullscreenButton.postDelayed(new Runnable() {
                @Override
                public void run() {
                    tv.setPushEnabled(true);
                }
            }, 3000);
            if (tv.playType == 1) {

                JSONObject object = new JSONObject();
                // channelId is parsed as a long, so it has to hold digits only.
                object.put("channelid", Long.parseLong(tv.channelId));

                JSONArray array = new JSONArray();
                array.put(object);

                DeviceController.getInstance(tv).sendActionWithStatus(10102L, 1, array);
            } else if (tv.playType == 4) {
                JSONObject object = new JSONObject();
                object.put("channelid", Long.parseLong(tv.channelId));

                System.out.println("pushListener,eventid=" + tv.currentEvent.getEvent_id());
                // An empty or non-numeric event id ends the click without sending anything or
                // starting playback.
                if (TextUtils.isEmpty(tv.currentEvent.getEvent_id()) || !TextUtils.isDigitsOnly(tv.currentEvent.getEvent_id()))
                    return;
                object.put("eventid", Long.parseLong(tv.currentEvent.getEvent_id()));

                // In shift mode or event playback, offtime is the distance from the stream start
                // divided by 1000, and the window bounds are sent divided by 1000 as well. For
                // example, 5,400,000 and 3,600,000 give an offtime of 1800.
                if (tv.shiftType == 1 || tv.isEventPlayback) {
                    object.put("offtime", (VideoController.toAbsoluteTime(tv.videoSurface) - tv.videoSurface.getStartTime()) / 1000);
                    object.put("starttime", tv.videoSurface.getStartTime() / 1000);
                    object.put("endtime", tv.videoSurface.getEndTime() / 1000);
                } else {
                    // Otherwise offtime uses the same formula, but starttime and endtime are sent
                    // as 0.
                    Log.i(VideoView_TV.TAG, "getPresentTime :" + VideoController.toAbsoluteTime(tv.videoSurface) + "  getStartTime" + tv.videoSurface.getStartTime());
                    object.put("offtime", (VideoController.toAbsoluteTime(tv.videoSurface) - tv.videoSurface.getStartTime()) / 1000);
                    object.put("starttime", 0);
                    object.put("endtime", 0);
                }

                JSONArray array = new JSONArray();
                // Every time-shift URL is sent, and having none sends an empty url array.
                if (tv.channelDetail.getTstv_url() != null && tv.channelDetail.getTstv_url().size() > 0) {
                    for (String url : tv.channelDetail.getTstv_url()) {
                        array.put(url);
                    }
                }
                object.put("url", array);

                JSONArray user = new JSONArray();
                user.put(object);

                DeviceController.getInstance(tv).sendActionWithStatus(10102L, 3, user);
            } else if (tv.playType == 5) {
                // A missing current event shows a toast and ends the click.
                if (tv.currentEvent == null) {
                    Toast.makeText(tv, "获取播放节目失败", Toast.LENGTH_SHORT).show();
                    return;
                }
                JSONObject object = new JSONObject();
                object.put("eventid", Long.parseLong(tv.currentEvent.getEvent_id()));
                if (TextUtils.isEmpty(tv.seekTime))
                    tv.seekTime = "0";
                // The player position divided by 1000 is sent unless it is 0, so a position under
                // 1000 falls back to seekTime. For example, 500 with seekTime "120" sends 120.
                object.put("offtime", tv.videoSurface.getCurrentPosition() / 1000 == 0 ? Long.parseLong(tv.seekTime) : tv.videoSurface.getCurrentPosition() / 1000);
                JSONArray user = new JSONArray();
                user.put(object);
                DeviceController.getInstance(tv).sendActionWithStatus(10102L, 4, user);
            }
            // Reached for every play type that did not return early.
            tv.startPlayback(11, null, 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
