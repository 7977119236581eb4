/*
 * Popup window for the login screen that restores the history label to account_history whenever
 * dismiss() is called, undoing the label LoginClickListener sets before showing it.
 */
package com.melsadex.join.homed.mobile.beifangyun.account;

import android.view.View;
import android.widget.PopupWindow;

import com.melsadex.join.homed.mobile.beifangyun.R;

class LoginPopupWindow extends PopupWindow {
    final LoginActivity activity;

    LoginPopupWindow(LoginActivity activity, View targetView, int mWidth, int mHeight) {
        super(targetView, mWidth, mHeight);
        this.activity = activity;
    }

    @Override
    public void dismiss() {
        activity.tvHistory.setText(R.string.account_history);
        super.dismiss();
    }
}
