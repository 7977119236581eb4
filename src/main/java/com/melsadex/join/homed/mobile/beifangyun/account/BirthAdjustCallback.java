/*
 * Handles the reply to the birthday change posted by UserInfoActivity.adjustBirthday. When the
 * JSON reply has a ret of 0, it reloads the user's profile so the list picks up the stored value.
 */
package com.melsadex.join.homed.mobile.beifangyun.account;

import cn.ipanel.android.net.http.HttpResponseCallback;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

class BirthAdjustCallback extends HttpResponseCallback {
    final UserInfoActivity activity;

    BirthAdjustCallback(UserInfoActivity userInfoActivity) {
        super();
        activity = userInfoActivity;
    }

    @Override
    public void onSuccess(String str) {
        try {
            Log.d(UserInfoActivity.TAG, str);
            if (new JSONObject(str).getInt("ret") == 0) {
                System.out.println("adjust birth :" + str);
                activity.loadUserInfo();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The parent's onSuccess runs for every reply, including a non-zero ret or text that is
        // not JSON.
        super.onSuccess(str);
    }
}
