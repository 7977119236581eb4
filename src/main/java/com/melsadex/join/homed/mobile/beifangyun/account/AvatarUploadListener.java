/*
 * Handles the reply to an avatar upload. A ret of 0 stores the returned iconid in the activity's
 * info through adjustLongInfo under the "iconid" key, and any other ret shows a failure tip.
 */
package com.melsadex.join.homed.mobile.beifangyun.account;

import android.util.Log;

import cn.ipanel.android.net.cache.JSONApiHelper;

import org.json.JSONException;
import org.json.JSONObject;

class AvatarUploadListener implements JSONApiHelper.StringResponseListener {
    final MyCenterActivity activity;

    AvatarUploadListener(MyCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        // A null reply is dropped silently, with no tip and no log line.
        if (response == null) {
            return;
        }
        Log.i(MyCenterActivity.TAG, "uploadImage: " + response);
        try {
            JSONObject jsonObject = new JSONObject(response);
            int code = jsonObject.getInt("ret");
            if (code == 0) {
                long iconId = jsonObject.getLong("iconid");
                activity.adjustLongInfo("iconid", iconId);
            } else {
                activity.showTip("上传头像失败！");
            }
        } catch (JSONException e) {
            // JSON errors, such as a missing ret or iconid, are only printed and the user sees no
            // tip.
            e.printStackTrace();
        }
    }
}
