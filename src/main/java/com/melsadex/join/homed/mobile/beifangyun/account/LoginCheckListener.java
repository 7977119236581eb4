/*
 * On a server response, logs any content and then starts a login whatever came back. When
 * MobileApplication.useLocalGuestLogin is set, it runs a local guest login with no callback.
 * Otherwise it runs a LoginManager login whose result goes to a ProfileUpdateCallback built from
 * this listener.
 */
package com.melsadex.join.homed.mobile.beifangyun.account;

import android.util.Log;

import cn.ipanel.android.net.cache.JSONApiHelper;

import com.melsadex.join.homed.LoginManager;
import com.melsadex.join.homed.TouristLoginManager;
import com.melsadex.join.mobile.application.MobileApplication;

class LoginCheckListener implements JSONApiHelper.StringResponseListener {
    final MyCenterActivity activity;

    LoginCheckListener(MyCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String content) {
        if (content != null)
            Log.i(MyCenterActivity.TAG, "content:" + content);
        Log.i(MyCenterActivity.TAG, "check for Tourist login");
        if (MobileApplication.useLocalGuestLogin) {
            TouristLoginManager.getInstance(activity).login((LoginManager.LoginCallback) null);
        } else {
            LoginManager.getInstance(activity).login(new ProfileUpdateCallback(this));
        }

    }
}
