/*
 * Confirms a wheel-picker dialog. It closes the dialog, then stores the wheel's selected index as
 * an int under the given key and commits it. When the key is "download_rate",
 * DownloadClickListener reads this value back to preselect the picker.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import android.app.AlertDialog;
import android.view.View;

import com.melsadex.join.homed.mobile.beifangyun.widget.WheelView;

class DownloadRateDialogOkListener implements View.OnClickListener {
    final DownloadActivity activity;
    final AlertDialog dialog;
    final String key;
    final WheelView wheelView;
    DownloadRateDialogOkListener(DownloadActivity activity, AlertDialog dialog, String key, WheelView wheelView) {
        this.activity = activity;
        this.dialog = dialog;
        this.key = key;
        this.wheelView = wheelView;
    }
    @Override
    public void onClick(View v) {
        dialog.cancel();
        activity.prefsEditor.putInt(key, wheelView.getSeletedIndex());
        activity.prefsEditor.commit();
    }
}
