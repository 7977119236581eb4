package com.melsadex.join.homed.mobile.beifangyun;

import android.app.Activity;

import com.melsadex.join.homed.AppSettings;
import com.melsadex.join.mobile.application.MobileApplication;

/**
 * What the player screens do on create and destroy: a player can be the first screen of the
 * process (a link, an alarm), so it loads the settings itself, and it joins the application's
 * activity list while it lives.
 */
class AppBootstrap {
    static void init() {
        AppSettings.init(MobileApplication.instance);
    }

    static void addActivity(Activity activity) {
        MobileApplication.instance.addActivity(activity);
    }

    static void removeActivity(Activity activity) {
        MobileApplication.instance.removeActivity(activity);
    }
}
