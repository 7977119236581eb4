/*
 * Handles the server reply to a birthday change: a ret of 0 makes MyCenterActivity reload the user
 * info, and any other ret shows a failure tip. Unparsable JSON is only printed, and the base
 * onSuccess runs in every case.
 */
package com.melsadex.join.homed.mobile.beifangyun.account;

import cn.ipanel.android.net.http.HttpResponseCallback;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

class BirthdayUpdateCallback extends HttpResponseCallback {
    final MyCenterActivity activity;

    BirthdayUpdateCallback(MyCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String str) {
        try {
            Log.d(MyCenterActivity.TAG, str);
            JSONObject json = new JSONObject(str);
            if (json.getInt("ret") == 0) {
                System.out.println("adjust birth :" + str);
                this.activity.fetchUserInfo();
            } else {
                this.activity.showTip("修改失败！");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        super.onSuccess(str);
    }
}
