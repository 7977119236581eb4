package com.melsadex.join.homed.mobile.beifangyun.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The home key closes the system dialogs: the activity then reports standby on pause and launch on
 * the next resume.
 */
class CloseDialogReceiver extends BroadcastReceiver {
    final BaseActivity activity;

    CloseDialogReceiver(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("homekey".equals(intent.getStringExtra("reason"))) {
            activity.needsSync = true;
        }
    }
}
