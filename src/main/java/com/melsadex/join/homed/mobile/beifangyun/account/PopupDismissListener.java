/*
 * Click listener that closes MyCenterActivity's popup window. It does nothing if the popup is not
 * showing at that moment.
 */
package com.melsadex.join.homed.mobile.beifangyun.account;

import android.view.View;

class PopupDismissListener implements View.OnClickListener {
    final MyCenterActivity activity;

    PopupDismissListener(final MyCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        if (this.activity.popupWindow.isShowing()) {
            this.activity.popupWindow.dismiss();
        }
    }
}
