/*
 * Dismisses the given dialog when a view is clicked, and does nothing if the dialog is no longer
 * showing, so repeated clicks have no further effect.
 */
package com.melsadex.join.homed.mobile.beifangyun.account;

import android.app.Dialog;
import android.view.View;

class DialogDismissListener implements View.OnClickListener{
    final LoginActivity activity;
    final Dialog dialog;
    DialogDismissListener(LoginActivity activity, Dialog dialog){
        this.activity = activity;
        this.dialog = dialog;
    }
    @Override
    public void onClick(View view) {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
