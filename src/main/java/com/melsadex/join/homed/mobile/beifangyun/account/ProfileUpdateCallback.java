/*
 * Login callback that only logs its outcome, failure or completion, under MyCenterActivity's tag;
 * it keeps the LoginCheckListener it was built with in updater.
 */
package com.melsadex.join.homed.mobile.beifangyun.account;

import android.util.Log;

import com.melsadex.join.homed.LoginManager;

class ProfileUpdateCallback implements LoginManager.LoginCallback {


    ProfileUpdateCallback(LoginCheckListener updater) {
        this.updater = updater;
    }

    @Override
    public void onFailure() {
        Log.i(MyCenterActivity.TAG, "onFailure");
    }

    @Override
    public void complete() {
        Log.i(MyCenterActivity.TAG, "complete");
    }

    final LoginCheckListener updater;
}
