/*
 * Login callback that SplashLoginCallback passes to LoginManager. Completion loads ads when
 * adEnabled and then app info, while failure toasts and loads ads only.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import android.widget.Toast;

import com.melsadex.join.homed.LoginManager;
import com.melsadex.join.mobile.application.MobileApplication;

class SplashInitErrorCallback implements LoginManager.LoginCallback {
    final SplashLoginCallback outer;

    SplashInitErrorCallback(SplashLoginCallback outer) {
        this.outer = outer;
    }

    @Override
    public void onFailure() {
        // Neither outcome reports the launch here, because SplashLoginCallback reports it before
        // starting this login.
        Toast.makeText(this.outer.activity, "初始化信息失败！", Toast.LENGTH_SHORT).show();
        if (MobileApplication.adEnabled) {
            this.outer.activity.loadAds();
        }

    }

    @Override
    public void complete() {
        if (MobileApplication.adEnabled) {
            this.outer.activity.loadAds();
        }

        this.outer.activity.loadAppInfo();
    }
}
