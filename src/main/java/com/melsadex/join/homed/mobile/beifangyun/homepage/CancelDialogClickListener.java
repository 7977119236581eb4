/*
 * Click handler that cancels the AlertDialog it was given, so any cancel listener on that dialog
 * runs before it closes.
 */
package com.melsadex.join.homed.mobile.beifangyun.homepage;

import android.app.AlertDialog;
import android.view.View;

class CancelDialogClickListener implements View.OnClickListener {
    final VotePageFragment fragment;
    final AlertDialog dialog;
    CancelDialogClickListener(VotePageFragment fragment, AlertDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.cancel();
    }
}
