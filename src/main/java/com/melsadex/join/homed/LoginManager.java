/*
 * Gets a guest access token through HomedApi and stores it as the session. login hands the request
 * a GuestTokenCallback. When the token is usable, that callback writes it with login 0 into the
 * AppSettings.prefsName preferences, then calls AppSettings.loadSession before reporting to the
 * caller. TouristLoginManager reuses the same callback, so both guest paths store and report
 * alike.
 */
package com.melsadex.join.homed;

import android.content.Context;
import android.text.TextUtils;

import com.melsadex.join.homed.api.HomedApi;
import com.melsadex.join.homed.entity.TouristGetToken;
import com.melsadex.join.protocol.a7.ServiceHelper;

/** Guest login through the access server's guest token. */
public class LoginManager {
    public interface LoginCallback {
        void onFailure();

        void complete();
    }

    private static LoginManager instance;
    final Context context;

    LoginManager(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Synchronized so that two first calls still create one instance; later calls ignore their
     * context argument.
     */
    public static synchronized LoginManager getInstance(Context context) {
        if (instance == null)
            instance = new LoginManager(context);
        return instance;
    }

    public void login(LoginCallback callback) {
        HomedApi.getInstance().requestAccessToken(context, TouristGetToken.class, new GuestTokenCallback(context, callback));
    }

    /** Saves a guest token as the session and tells the caller's callback, which may be null. */
    static class GuestTokenCallback implements ServiceHelper.Callback<TouristGetToken> {
        final Context context;
        final LoginCallback callback;

        GuestTokenCallback(Context context, LoginCallback callback) {
            this.context = context;
            this.callback = callback;
        }

        @Override
        public void onResponse(boolean success, TouristGetToken result) {
            // A failed call, a missing result and an empty token all count as failure, and nothing
            // is written to preferences in any of these cases.
            if (!success || result == null || TextUtils.isEmpty(result.accessToken)) {
                if (callback != null)
                    callback.onFailure();
                return;
            }
            // login 0 makes PreferenceStore.isLoggedIn report false, so a guest session is not
            // treated as a user login. commit writes before returning, so the token is stored when
            // loadSession runs.
            context.getSharedPreferences(AppSettings.prefsName, Context.MODE_PRIVATE).edit()
                    .putInt("login", 0).putString("access_token", result.accessToken).commit();
            AppSettings.loadSession(context, false);
            if (callback != null)
                callback.complete();
        }
    }
}
