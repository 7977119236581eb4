/*
 * Root activity for the app. On creation it picks a style from AppSettings.currentTheme, registers
 * for the system close-dialogs broadcast and adds itself to the application's activity list;
 * onDestroy undoes both registrations. The needsSync flag links pause and resume: while it is set,
 * standby and launch are reported through ActionReporter.
 */
package com.melsadex.join.homed.mobile.beifangyun.base;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.melsadex.join.homed.AppSettings;
import com.melsadex.join.homed.action.ActionReporter;
import com.melsadex.join.mobile.application.MobileApplication;
import com.melsadex.join.homed.mobile.beifangyun.R;

public class BaseActivity extends FragmentActivity {
	/**
	 * Has package access and is never set to true in this class. While it is true, each onPause
	 * reports standby, and the next onResume reports launch and clears it.
	 */
	boolean needsSync = false;
    public String TAG = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TAG = this.getClass().getSimpleName();
        int theme_id;
        // Theme numbers 1 to 13 choose the matching AppTheme style; any other value, including 0
        // or a negative, falls back to the plain AppTheme.
        switch (AppSettings.currentTheme) {
            case 1:
                theme_id = R.style.AppTheme1;
                break;
            case 2:
                theme_id = R.style.AppTheme2;
                break;
            case 3:
                theme_id = R.style.AppTheme3;
                break;
            case 4:
                theme_id = R.style.AppTheme4;
                break;
            case 5:
                theme_id = R.style.AppTheme5;
                break;
            case 6:
                theme_id = R.style.AppTheme6;
                break;
            case 7:
                theme_id = R.style.AppTheme7;
                break;
            case 8:
                theme_id = R.style.AppTheme8;
                break;
            case 9:
                theme_id = R.style.AppTheme9;
                break;
            case 10:
                theme_id = R.style.AppTheme10;
                break;
            case 11:
                theme_id = R.style.AppTheme11;
                break;
            case 12:
                theme_id = R.style.AppTheme12;
                break;
            case 13:
                theme_id = R.style.AppTheme13;
                break;
            default:
                theme_id = R.style.AppTheme;
                break;
        }
        setTheme(theme_id);
        // The receiver has to be unregistered in onDestroy, as done below, or the registration
        // would outlive the activity.
        registerReceiver(closeDialogReceiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
        MobileApplication.instance.addActivity(this);
    }

    @Override
    protected void onPause() {
        if (needsSync){
            ActionReporter.getInstance(this).reportStandby();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        if (needsSync) {
            ActionReporter.getInstance(this).reportLaunch();
            needsSync=false;
        }
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(closeDialogReceiver);
        MobileApplication.instance.removeActivity(this);
        super.onDestroy();
    }

    /**
     * Created by the field initializer during construction, so it already exists when onCreate
     * registers it.
     */
    private BroadcastReceiver closeDialogReceiver = new CloseDialogReceiver(this);
}
