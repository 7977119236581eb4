/*
 * Performs the same guest login as LoginManager, but takes the token from
 * HomedApi.requestTouristToken. The result goes through LoginManager.GuestTokenCallback, so
 * storing and reporting match that class.
 */
package com.melsadex.join.homed;

import android.content.Context;

import com.melsadex.join.homed.api.HomedApi;
import com.melsadex.join.homed.entity.TouristGetToken;

/** Guest login with a token the slave server issues for this device. */
public class TouristLoginManager {
    private static TouristLoginManager instance;
    final Context context;

    TouristLoginManager(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * One shared instance, built on the application context of the first caller.
     */
    public static synchronized TouristLoginManager getInstance(Context context) {
        if (instance == null)
            instance = new TouristLoginManager(context);
        return instance;
    }

    public void login(LoginManager.LoginCallback callback) {
        HomedApi.getInstance().requestTouristToken(context, TouristGetToken.class,
                new LoginManager.GuestTokenCallback(context, callback));
    }
}
