/*
 * Handles the server reply to an avatar crop for MyCenterActivity. When the JSON ret field is 0,
 * the url field is turned into a URL and passed to addIcon. A non-zero ret or a JSON error shows a
 * failure tip, and the base onSuccess runs afterwards whichever branch was taken.
 */
package com.melsadex.join.homed.mobile.beifangyun.account;

import android.util.Log;

import cn.ipanel.android.net.http.HttpResponseCallback;

import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

class AvatarCropCallback extends HttpResponseCallback {
    final MyCenterActivity activity;

    AvatarCropCallback(MyCenterActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        System.out.println("cut success");
        try {
            Log.d(MyCenterActivity.TAG, response);
            JSONObject jsonObject = new JSONObject(response);
            int code = jsonObject.getInt("ret");
            if (code == 0) {
                String surl = jsonObject.getString("url");
                try {
                    URL url = new URL(surl);
                    activity.addIcon(url);
                } catch (MalformedURLException e) {
                    // A malformed url is only printed, so the user gets no tip, unlike the other
                    // failure cases.
                    e.printStackTrace();
                }
            } else {
                activity.showTip("修改头像失败！");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            activity.showTip("修改头像失败！");
        }
        super.onSuccess(response);
    }
}
