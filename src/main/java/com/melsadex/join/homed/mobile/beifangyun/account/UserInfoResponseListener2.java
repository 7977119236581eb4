/*
 * Parses a non-null reply into a UserInfoObject and stores it on the activity. Only when its ret
 * is 0 is a new InfoAdapter set on the list; a null reply changes nothing.
 */
package com.melsadex.join.homed.mobile.beifangyun.account;

import cn.ipanel.android.net.cache.JSONApiHelper;

import com.google.gson.Gson;
import com.melsadex.join.homed.entity.UserInfoObject;

class UserInfoResponseListener2 implements JSONApiHelper.StringResponseListener {
    final UserInfoActivity activity;
    
    UserInfoResponseListener2(UserInfoActivity userInfoActivity) {
        this.activity = userInfoActivity;
    }
    
    @Override
    public void onResponse(String str) {
        if (str != null) {
            this.activity.userInfo = (UserInfoObject) new Gson().fromJson(str, UserInfoObject.class);
            if (this.activity.userInfo.getRet() == 0) {
                // InfoAdapter is an inner class, so it is created bound to the activity that holds
                // the stored user info.
                this.activity.listView.setAdapter(this.activity.new InfoAdapter());
            }
        }
    }
}
