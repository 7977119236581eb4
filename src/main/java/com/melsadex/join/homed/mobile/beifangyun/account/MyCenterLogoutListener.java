/*
 * Logs the user out when the confirm choice (index 102) is picked in the profile screen's dialog.
 * It marks the stored user as logged out and resets the saved preferences. It then reloads the
 * session, clears the cached type data, calls the activity's logout and opens LoginActivity.
 */
package com.melsadex.join.homed.mobile.beifangyun.account;

import android.content.Intent;
import android.util.Log;

import com.melsadex.join.homed.AppSettings;
import com.melsadex.join.homed.database.dbHelper;
import com.melsadex.join.homed.database.UserRecord;
import com.melsadex.join.homed.entity.TypeListObject;
import com.melsadex.join.homed.mobile.beifangyun.remote.SessionHandler;
import com.melsadex.join.homed.mobile.beifangyun.widget.ItemSelectListener;
import com.melsadex.join.mobile.application.MobileApplication;

class MyCenterLogoutListener implements ItemSelectListener {
    final MyCenterActivity activity;

    MyCenterLogoutListener(MyCenterActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onIndexSelected(int index)
    {
        // Any other index does nothing.
        if (index == 102)
        {
            Log.i(MyCenterActivity.TAG, "mlistener abortWebsocket");
            SessionHandler.backToLogin();

            // The device id and token are read before the preferences are cleared and the session
            // is reloaded, so logout gets the values held before those steps.
            long deviceId = AppSettings.deviceId;
            String token = AppSettings.accessToken;

            UserRecord user = dbHelper.getInstance(activity).getUser("" + AppSettings.userId);
            if (user != null)
            {
                user.setLoginStatus(0);
                dbHelper.getInstance(activity).saveUser(user);
            }

            // clear() runs first, so only the three values below remain; commit() writes them at
            // once, before loadSession reads the preferences.
            activity.preferencesEditor.clear();
            activity.preferencesEditor.putInt("login", -1);
            activity.preferencesEditor.putInt("identity", -1);
            activity.preferencesEditor.putInt("rand_id", 0);
            activity.preferencesEditor.commit();
            AppSettings.loadSession(activity, false);
            MobileApplication.setTypeData((TypeListObject.TypeChildren) null);
            activity.logout(deviceId, token);
            Intent intent = new Intent(activity, LoginActivity.class);
            // The extra tells LoginActivity it was opened by logging out from the profile screen;
            // finish() removes this screen from the back stack.
            intent.putExtra("isExitFromCenter", true);
            activity.startActivity(intent);
            activity.finish();
        }

    }
}
