/*
 * Decides what the splash screen does with the auto-login result, after first reporting the
 * launch. Code 3 loads ads, when adEnabled, and app info at once. Codes 1, 2 and 4 start a new
 * login, through TouristLoginManager when useLocalGuestLogin is set and LoginManager otherwise,
 * and that login's callbacks load the data.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import com.melsadex.join.homed.LoginManager;
import com.melsadex.join.homed.TouristLoginManager;
import com.melsadex.join.homed.action.ActionReporter;
import com.melsadex.join.homed.mobile.beifangyun.utils.AutoLoginHandler;
import com.melsadex.join.homed.mobile.beifangyun.utils.LogUtils;
import com.melsadex.join.mobile.application.MobileApplication;

class SplashLoginCallback implements AutoLoginHandler.AutoLoginListener {
    final SplashActivity activity;

    SplashLoginCallback(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAutoLoginResult(int code, String userName, String extra) {
        LogUtils.log(this.activity.TAG, "---code  username:" + code + "  " + userName);
        ActionReporter.getInstance(this.activity).reportLaunch();
        if (code == 3) {
            if (MobileApplication.adEnabled) {
                this.activity.loadAds();
            }

            this.activity.loadAppInfo();
        } else if (code == 1 || code == 2 || code == 4) {
            // The guest path's callback reports the launch again on both outcomes.
            if (MobileApplication.useLocalGuestLogin) {
                TouristLoginManager.getInstance(this.activity).login(new SplashInitCallback(this
                ));
            } else {
                LoginManager.getInstance(this.activity).login(new SplashInitErrorCallback(this));
            }
        }

    }
}
