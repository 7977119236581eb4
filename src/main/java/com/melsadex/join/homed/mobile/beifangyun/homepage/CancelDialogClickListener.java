package com.melsadex.join.homed.mobile.beifangyun.homepage;

import android.app.AlertDialog;
import android.view.View;

/**
 * Uses cancel rather than dismiss, so any cancel listener on the dialog also runs.
 */
class CancelDialogClickListener implements View.OnClickListener {
    final VotePageFragment fragment;
    final AlertDialog dialog;
    CancelDialogClickListener(VotePageFragment fragment1, AlertDialog dialog1) {
        this.fragment = fragment1;
        this.dialog = dialog1;
    }

    @Override
    public void onClick(View view) {
        dialog.cancel();
    }
}
