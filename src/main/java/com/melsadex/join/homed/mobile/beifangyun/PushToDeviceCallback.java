/*
 * Receives the device list fetched after the movie player's push click. When enough devices are
 * present, it sends vodId and the play position to DeviceController and posts user action 11. The
 * movie is reached through the click listener that created this callback, and the delayed resume
 * task reaches it the same way. Vod content is sent as videoid with status 2, and event content as
 * eventid with status 4.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import com.melsadex.join.homed.DeviceListRequest;
import com.melsadex.join.homed.entity.RespDevList;
import com.melsadex.join.homed.mobile.beifangyun.remote.DeviceController;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class PushToDeviceCallback implements DeviceListRequest.DeviceListCallback {
    final MovieLoginCheckClickListener outer;

    PushToDeviceCallback(MovieLoginCheckClickListener outer) {
        this.outer = outer;
    }

    @Override
    public void onDevicesLoaded(List<RespDevList.Device> devices) {
        // At least two devices are required. Otherwise the controller hides and remind type 8
        // is shown.
        if (devices != null && devices.size() >= 2) {
            this.outer.movie.playerController.show();

            try {
                // The collect button stays off for 3000 ms, until DelayedMovieResumeTask turns it back
                // on.
                this.outer.movie.setCollectEnabled(false);
                this.outer.movie.uiHandler.postDelayed(new DelayedMovieResumeTask(this), 3000L);
                // contentType 3 means vodId holds an event id. Both branches send action 10102 and
                // differ only in key and status.
                if (this.outer.movie.contentType != 3) {
                    JSONObject video = new JSONObject();
                    // Long.parseLong requires vodId to be a decimal number here.
                    video.put("videoid", Long.parseLong(this.outer.movie.vodId));
                    // offtime is the position in whole seconds, or offTime when that value
                    // is 0. Example: 2500 ms gives 2, and 800 ms gives offTime.
                    video.put("offtime", this.outer.movie.videoPlayer.getCurrentPosition() / 1000L == 0L ? this.outer.movie.offTime : this.outer
                            .movie.videoPlayer.getCurrentPosition() / 1000L);
                    JSONArray videoArray = new JSONArray();
                    videoArray.put(video);
                    DeviceController.getInstance(this.outer.movie).sendActionWithStatus(10102L, 2, videoArray);
                } else {
                    JSONObject event = new JSONObject();
                    event.put("eventid", Long.parseLong(this.outer.movie.vodId));
                    event.put("offtime", this.outer.movie.videoPlayer.getCurrentPosition() / 1000L == 0L ? this.outer.movie.offTime : this.outer
                            .movie.videoPlayer.getCurrentPosition() / 1000L);
                    JSONArray eventArray = new JSONArray();
                    eventArray.put(event);
                    DeviceController.getInstance(this.outer.movie).sendActionWithStatus(10102L, 4, eventArray);
                }

                // A JSONException while building the payload skips both the send and this action.
                // The collect button still comes back, because the resume task was posted before
                // the JSON work.
                this.outer.movie.postUserAction(11, null, 0);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            this.outer.movie.playerController.hide();
            this.outer.movie.showRemindFragment(8);
        }

    }
}
