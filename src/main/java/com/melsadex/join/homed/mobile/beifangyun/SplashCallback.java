/*
 * When the token step finishes, tells SplashActivity to load its configuration.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import com.melsadex.join.homed.token.TokenCallback;

class SplashCallback implements TokenCallback {
    private final SplashActivity activity;

    SplashCallback(SplashActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onFinished() {
        activity.loadConfig();
    }
}
