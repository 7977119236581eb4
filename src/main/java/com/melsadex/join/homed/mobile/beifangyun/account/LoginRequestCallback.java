/*
 * Login callback that only logs failure and completion under the login activity's tag; neither
 * outcome changes the screen.
 */
package com.melsadex.join.homed.mobile.beifangyun.account;

import android.util.Log;

import com.melsadex.join.homed.LoginManager.LoginCallback;

class LoginRequestCallback implements LoginCallback {
    final LoginActivity activity;

    LoginRequestCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure() {
        Log.i(LoginActivity.TAG, "onFailure");
    }

    @Override
    public void complete() {
        Log.i(LoginActivity.TAG, "complete");
    }
}
