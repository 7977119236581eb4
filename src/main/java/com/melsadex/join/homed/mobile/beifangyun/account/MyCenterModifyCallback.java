package com.melsadex.join.homed.mobile.beifangyun.account;

import cn.ipanel.android.net.http.HttpResponseCallback;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A reply with "ret" 0 reloads the user info; any other value shows a failure tip.
 */
class MyCenterModifyCallback extends HttpResponseCallback {
    final MyCenterActivity activity1;
    
    MyCenterModifyCallback(MyCenterActivity myCenterActivity) {
        this.activity1 = myCenterActivity;
    }
    
    @Override
    public void onSuccess(String str) {
        try {
            Log.d(MyCenterActivity.TAG, str);
            // Text that is not JSON, or has no "ret", also shows the failure tip. super.onSuccess(str)
            // still runs afterwards in every case.
            if (new JSONObject(str).getInt("ret") == 0) {
                // 成功
                this.activity1.fetchUserInfo();
            } else {
                // 失败
                this.activity1.showTip("修改失败！");
            }
        } catch (JSONException jSONException) {
            jSONException.printStackTrace();
            this.activity1.showTip("修改失败！");
        }
        super.onSuccess(str);
    }
}
