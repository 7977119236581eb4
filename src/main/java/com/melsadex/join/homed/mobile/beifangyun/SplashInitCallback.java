/*
 * Login callback that SplashLoginCallback passes to TouristLoginManager. On completion it loads
 * ads when adEnabled, then app info, and both completion and failure report the launch through
 * ActionReporter.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import com.melsadex.join.homed.LoginManager;
import com.melsadex.join.homed.action.ActionReporter;
import com.melsadex.join.mobile.application.MobileApplication;

class SplashInitCallback implements LoginManager.LoginCallback {
    final SplashLoginCallback outer;

    SplashInitCallback(SplashLoginCallback outer) {
        this.outer = outer;
    }

    @Override
    public void onFailure() {
        // Failure only reports the launch and loads neither ads nor app info.
        ActionReporter.getInstance(this.outer.activity).reportLaunch();
    }

    @Override
    public void complete() {
        if (MobileApplication.adEnabled) {
            this.outer.activity.loadAds();
        }

        this.outer.activity.loadAppInfo();
        ActionReporter.getInstance(this.outer.activity).reportLaunch();
    }
}
