/*
 * Works out how many seconds the device clock is ahead of the server from a ret/utc reply. It
 * stores that offset in lastPlayTime and passes it to the TV player's media controller.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import android.text.TextUtils;

import cn.ipanel.android.net.cache.JSONApiHelper;

import org.json.JSONException;
import org.json.JSONObject;

class ServerTimeResponseListener implements JSONApiHelper.StringResponseListener {
    final VideoView_TV tv;

    ServerTimeResponseListener(VideoView_TV tv) {
        this.tv = tv;
    }

    @Override
    public void onResponse(String response) {
        if (!TextUtils.isEmpty(response)) {
            try {
                JSONObject json = new JSONObject(response);
                // A nonzero ret, or a JSONException from parsing or a missing key, leaves
                // lastPlayTime and the controller's delay unchanged.
                if (json.getInt("ret") == 0) {
                    long serverTime = (long) json.getInt("utc");
                    // Local seconds minus server utc. For example, local 1000 and utc 990 give 10,
                    // and a clock behind the server gives a negative value.
                    this.tv.lastPlayTime = System.currentTimeMillis() / 1000L - serverTime;
                    System.out.println("enw timeDelay: " + this.tv.lastPlayTime);
                    this.tv.mediaController.setTimeDelay(this.tv.lastPlayTime);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }
}
