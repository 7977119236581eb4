/*
 * Closes the given dialog when its cancel view is tapped; cancel also fires any cancel listener
 * set on that dialog.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import android.app.AlertDialog;
import android.view.View;

class SetDialogCancelListener
        implements View.OnClickListener {

    final SetFragment setFragment;
    final AlertDialog dialog;

    SetDialogCancelListener(
            SetFragment fragment,
            AlertDialog dialog) {
        setFragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.cancel();
    }

}
