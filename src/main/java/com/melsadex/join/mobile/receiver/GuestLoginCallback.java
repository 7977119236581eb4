/*
 * Reports the outcome of a guest login started through LoginManager. On success it schedules
 * GuestLoginResponseProxy's flag reset after 3 seconds; a failure only logs, leaving the reset to
 * the proxy's 5-second message.
 */
package com.melsadex.join.mobile.receiver;

import android.util.Log;

import com.melsadex.join.homed.LoginManager;

class GuestLoginCallback implements LoginManager.LoginCallback {
    final GuestLoginResponseProxy owner;

    GuestLoginCallback(GuestLoginResponseProxy owner) {
        this.owner = owner;
    }

    public void onFailure() {
        Log.i(GuestLoginResponseProxy.TAG, "帐号异常,游客登录失败");
    }

    public void complete() {
        Log.i(GuestLoginResponseProxy.TAG, "帐号异常,游客登录成功");
        owner.retryHandler.sendEmptyMessageDelayed(0, 3000);//重试间隔
    };
}
