/*
 * Click listener that logs the current user out: it wipes the app's preferences file, marks the
 * stored record for AppSettings.userId as logged out in the database, reloads the session through
 * AppSettings.loadSession, and dismisses the dialog. The guest-login prompt sets it on its right
 * button.
 */
package com.melsadex.join.homed.mobile.beifangyun.widget;

import android.content.SharedPreferences;
import android.view.View;

import com.melsadex.join.homed.AppSettings;
import com.melsadex.join.homed.database.UserRecord;
import com.melsadex.join.homed.database.dbHelper;

 class LogoutClickListener implements View.OnClickListener {
    LogoutClickListener(MessageDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        //clear all login info
        SharedPreferences prefs = dialog.getActivity().getSharedPreferences(AppSettings.prefsName, 0);
        SharedPreferences.Editor editor = prefs.edit();
        editor.clear();
        editor.commit();
        // The id is turned into a string for the lookup; a null result means no stored record, and
        // the database update is skipped.
        UserRecord lastuser =  dbHelper.getInstance(dialog.getActivity()).getUser(""+AppSettings.userId);
        if(lastuser != null) {
            lastuser.setLoginStatus(0);
            dbHelper.getInstance(dialog.getActivity()).saveUser(lastuser);
        }
        AppSettings.loadSession(dialog.getActivity(), false);
        dialog.dismiss();
    }

    final MessageDialog dialog;
}
