/*
 * Handles the reply to a praise or degrade request from ReadNewsActivity. Position 1 is a praise
 * and 0 is a degrade, as ShareClickListener passes them. A null reply is ignored, and JSON errors
 * are only printed.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import android.util.Log;

import cn.ipanel.android.net.cache.JSONApiHelper;

import com.melsadex.join.homed.AppSettings;

import org.json.JSONException;
import org.json.JSONObject;

class PraiseResponseListener implements JSONApiHelper.StringResponseListener {
    final ReadNewsActivity activity;
    final int position;

    PraiseResponseListener(ReadNewsActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onResponse(String json) {
        if (json != null) {
            Log.d(ReadNewsActivity.TAG + "content", json);
            try {
                JSONObject jobj = new JSONObject(json);
                int ret = jobj.getInt("ret");
                // Codes 9021 and 9022 only log and return, so the buttons stay unchanged.
                if (ret == 9021 || ret == 9022) {
                    System.out.println("退出登录：    " + "setPraise");
                    return;
                }
                if (ret == 0) {
                    // On success the matching button changes to its undo text and theme colour and
                    // shows the new count from the server. newsInfo records the position even when
                    // it is neither 0 nor 1, in which case no button changes.
                    if (position == 1) {
                        activity.praiseButton.setText(activity.getResources().getString(R.string.unlike));
                        activity.praiseButton.setTextColor(activity.getResources().getColor(AppSettings.themeColor));
                        activity.praiseCount.setText("" + jobj.getInt("praise_num"));
                    } else if (position == 0) {
                        activity.degradeButton.setText(activity.getResources().getString(R.string.degrade_not));
                        activity.degradeButton.setTextColor(activity.getResources().getColor(AppSettings.themeColor));
                        activity.degradeCount.setText("" + jobj.getInt("degrade_num"));
                    }
                    activity.newsInfo.setMy_praise_record(position);
                } else if(ret == 9235 ){
                    activity.actionPanel.showMessage("没有权限！");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
