/*
 * Handles the reply to a request that removes a relevance. A ret of 0 leaves the screen through
 * onBackPressed, and any other value shows a failure tip.
 */
package com.melsadex.join.homed.mobile.beifangyun.account;

import android.util.Log;

import cn.ipanel.android.net.cache.JSONApiHelper;

import org.json.JSONException;
import org.json.JSONObject;

class UserInfoUnbindListener implements JSONApiHelper.StringResponseListener {
    final UserInfoActivity activity;

    UserInfoUnbindListener(UserInfoActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onResponse(String json)
    {
        if (json == null)
            return;

        Log.i(UserInfoActivity.TAG, json);
        try
        {
            JSONObject obj = new JSONObject(json);
            int ret = obj.getInt("ret");
            if (ret == 0)
            {
                activity.onBackPressed();

            } else
            {
                activity.showTip("解除关联失败！");
            }
        } catch (JSONException e)
        {
            e.printStackTrace();
        }

    }
}
