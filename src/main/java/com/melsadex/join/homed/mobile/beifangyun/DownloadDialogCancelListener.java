/*
 * Click handler that cancels the dialog it was built with, closing it without writing anything to
 * the activity.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import android.app.AlertDialog;
import android.view.View;

class DownloadDialogCancelListener implements View.OnClickListener {
    final DownloadActivity activity;
    final AlertDialog dialog;
    DownloadDialogCancelListener(DownloadActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.cancel();
    }
}
