/*
 * Opens LoginActivity from the dialog's activity, then dismisses the dialog.
 */
package com.melsadex.join.homed.mobile.beifangyun.widget;

import android.content.Intent;
import android.view.View;

import com.melsadex.join.homed.mobile.beifangyun.account.LoginActivity;

class LoginClickListener implements View.OnClickListener {
    final MessageDialog dialog;

    LoginClickListener(MessageDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        Intent intent =
                new Intent(dialog.getActivity(), LoginActivity.class);
        // NEW_TASK lets the login screen start in a new task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        dialog.startActivity(intent);
        // Dismissed only after startActivity, while the dialog is still attached to its activity.
        dialog.dismiss();
    }
}
