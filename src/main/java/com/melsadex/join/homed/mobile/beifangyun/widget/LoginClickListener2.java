/*
 * Click listener that opens LoginActivity from the dialog's fragment and then dismisses the
 * dialog; the login prompt sets it on its left button.
 */
package com.melsadex.join.homed.mobile.beifangyun.widget;

import android.content.Intent;
import android.view.View;

import com.melsadex.join.homed.mobile.beifangyun.account.LoginActivity;

 class LoginClickListener2 implements View.OnClickListener {
    LoginClickListener2(MessageDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {

        Intent intent = new Intent(dialog.getActivity(), LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        dialog.startActivity(intent);
        dialog.dismiss();
    }

    final MessageDialog dialog;
}
