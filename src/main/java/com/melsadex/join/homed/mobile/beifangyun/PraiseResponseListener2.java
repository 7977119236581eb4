/*
 * Handles the server reply to a praise or degrade request for the news item shown in
 * ReadNewsActivity. A praiseType of 1 updates the praise button and count, and 0 updates the
 * degrade button and count, each from the reply's own number field.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import android.util.Log;

import cn.ipanel.android.net.cache.JSONApiHelper;

import org.json.JSONException;
import org.json.JSONObject;

class PraiseResponseListener2 implements JSONApiHelper.StringResponseListener {
    final int praiseType;
    final ReadNewsActivity activity;

    PraiseResponseListener2(ReadNewsActivity activity, int type) {
        this.activity = activity;
        this.praiseType = type;
    }

    @Override
    public void onResponse(String json) {
        if (json != null) {
            Log.d(ReadNewsActivity.TAG + "content", json);
            JSONObject RecToaptObject = null;
            int ret = 0;
            try {
                RecToaptObject = new JSONObject(json);
                ret = RecToaptObject.getInt("ret");
                // These two codes end handling after a log line and leave the buttons and counts
                // unchanged.
                if (ret == 9021 || ret == 9022) {
                    // 退出登录
                    System.out.println("退出登录：    setPraise");
                    return;
                }
                if (ret == 0) {
                    if (this.praiseType == 1) {
                        activity.praiseButton.setText(activity.getResources().getString(R.string.praise_done));
                        activity.praiseButton.setTextColor(activity.getResources().getColor(R.color.praise_active));
                        // getInt throws if the field is missing; by then the button has already
                        // changed, but the count and the record below stay as they were.
                        activity.praiseCount.setText("" + RecToaptObject.getInt("praise_num"));
                    }
                    else {
                        if (this.praiseType == 0) {
                            activity.degradeButton.setText(activity.getResources().getString(R.string.degrade_done));
                            activity.degradeButton.setTextColor(activity.getResources().getColor(R.color.praise_active));
                            activity.degradeCount.setText("" + RecToaptObject.getInt("degrade_num"));
                        }
                    }
                    // Reached for any praiseType once ret is 0, including values other than 0 and
                    // 1 that changed no view.
                    activity.newsInfo.setMy_praise_record(-1);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
