/*
 * Handles the server reply to an unbind request from the user centre. A JSON body with ret equal
 * to 0 closes the screen through onBackPressed, and any other ret shows a failure tip.
 */
package com.melsadex.join.homed.mobile.beifangyun.account;

import android.util.Log;

import cn.ipanel.android.net.cache.JSONApiHelper;

import org.json.JSONException;
import org.json.JSONObject;

class UnbindResponseListener implements JSONApiHelper.StringResponseListener {
    final MyCenterActivity activity;

    UnbindResponseListener(MyCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        // A null response is ignored, and a body that is not valid JSON or lacks an integer ret
        // only prints a stack trace, so the screen stays open in both cases.
        if (response != null) {
            Log.i(MyCenterActivity.TAG, response);
            try {
                JSONObject json = new JSONObject(response);
                if (json.getInt("ret") == 0) {
                    activity.onBackPressed();
                } else {
                    activity.showTip("解除关联失败！");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
