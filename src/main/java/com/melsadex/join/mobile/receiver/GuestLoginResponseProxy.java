/*
 * Checks each JSON response passed to it. On ret 9021 or 9022 it clears the stored session and
 * starts a single guest login. guestLoginStarted blocks repeat logins until ResetFlagHandler
 * clears it, triggered by the 5-second message queued here or by GuestLoginCallback's 3-second
 * message after success.
 */
package com.melsadex.join.mobile.receiver;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.util.Log;

import cn.ipanel.android.net.cache.JSONApiHelper;

import com.melsadex.join.homed.AppSettings;
import com.melsadex.join.homed.LoginManager;
import com.melsadex.join.homed.TouristLoginManager;
import com.melsadex.join.homed.database.dbHelper;
import com.melsadex.join.homed.database.UserRecord;
import com.melsadex.join.homed.mobile.beifangyun.remote.SessionHandler;
import com.melsadex.join.mobile.application.MobileApplication;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Clears the local session and falls back to guest login when a response
 * reports an abnormal account (ret 9021 or 9022).
 */
public class GuestLoginResponseProxy extends JSONApiHelper.ResponseProxy {
    final static String TAG = "h";
    boolean guestLoginStarted = false;
    /**
     * Static, so checks are serialised across all proxy instances and only one response can set
     * the flag at a time.
     */
    private static Object lock = new Object();
    private Context context;
    /**
     * Created without a Looper argument, so its messages run on the thread that constructs the
     * proxy.
     */
    Handler retryHandler = new ResetFlagHandler(this);

    public GuestLoginResponseProxy(Context context) {
        this.context = context;
    }

    private void clearLocalSession() {
        // The user record is updated first, before the preferences are cleared and the session is
        // reloaded from the now-empty store.
        UserRecord record = dbHelper.getInstance(context).getUser("" + AppSettings.userId);
        if (record != null) {
            record.setLoginStatus(0);
            dbHelper.getInstance(context).saveUser(record);
        }

        if (AppSettings.loginState > 0) {
            Log.i(TAG, "init abortWebsocket");
            SessionHandler.backToLogin();
        }

        SharedPreferences prefs = context.getSharedPreferences(AppSettings.prefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.clear();
        editor.commit();
        AppSettings.loadSession(context, false);
    }

    @Override
    public boolean handleResponse(String response, boolean isError, String errorMessage) {
        // A cheap substring test skips parsing responses that cannot carry a ret field.
        if (null == response || !response.contains("ret")) {
            return false;
        }
        synchronized (lock) {
            try {
                JSONObject json = new JSONObject(response);
                int errcode = json.getInt("ret");
                if ((errcode == 9021) || (errcode == 9022)) {
                    Log.i(TAG, "帐号异常,进行游客登录:" + response);
                    if (!guestLoginStarted) {
                        guestLoginStarted = true;
                        // Queued before the login starts, so the flag resets after 5 s even if no
                        // callback arrives; the local guest login passes no callback at all.
                        retryHandler.sendEmptyMessageDelayed(0, 5000);//流程控制.保险措施,如果callback没有正常返回,则5s进行下一次.
                        clearLocalSession();

                        if (MobileApplication.useLocalGuestLogin) {
                            TouristLoginManager.getInstance(context).login(null);
                        } else {
                            LoginManager.getInstance(context).login(new GuestLoginCallback(this));
                        }
                    }
                    // Returns true only when a logged-in state holds at this point. Repeat
                    // responses during a running login return the same way without starting
                    // another.
                    return (AppSettings.loginState > 0);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return false;
    }
}
