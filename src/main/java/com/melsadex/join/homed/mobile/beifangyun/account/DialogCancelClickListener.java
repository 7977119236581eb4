/*
 * Cancels the AlertDialog it was built with when the bound view is clicked, and leaves the
 * fragment untouched.
 */
package com.melsadex.join.homed.mobile.beifangyun.account;

import android.app.AlertDialog;
import android.view.View;

class DialogCancelClickListener implements View.OnClickListener {
    final AddAccountFragment fragment;
    final AlertDialog dialog;
    DialogCancelClickListener(AddAccountFragment fragment, AlertDialog dialog){
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.cancel();
    }
}
