/*
 * Click listener that cancels the AlertDialog it was built with; cancelling also runs any cancel
 * listener set on that dialog, unlike a plain dismiss.
 */
package com.melsadex.join.homed.mobile.beifangyun.account;

import android.app.AlertDialog;
import android.view.View;

class CancelDialogListener implements View.OnClickListener {
    final MyCenterActivity activity;
    final AlertDialog dialog;

    CancelDialogListener(final MyCenterActivity activity, final AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View v) {
        dialog.cancel();
    }
}
