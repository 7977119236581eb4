/*
 * Handles a tap on a row in the saved-account popup. The popup is dismissed if it is showing, and
 * the login form is filled with the row's user name and stored password.
 */
package com.melsadex.join.homed.mobile.beifangyun.account;

import android.view.View;

import com.melsadex.join.homed.database.UserRecord;

class HistoryItemClickListener implements View.OnClickListener {
    final LoginActivity.AccountHistoryAdapter outer;
    final UserRecord historyItem;

    HistoryItemClickListener(LoginActivity.AccountHistoryAdapter outer, UserRecord historyItem) {
        this.outer = outer;
        this.historyItem = historyItem;
    }

    @Override
    public void onClick(View v) {
        if ((outer.activity.popupWindow != null)
                && outer.activity.popupWindow.isShowing()) {
            outer.activity.popupWindow.dismiss();
        }
        outer.activity.etAccount.setText(historyItem.getUserName());
        // A record whose stored password was blanked leaves this field empty.
        outer.activity.etPassword.setText(historyItem.getPassword());
    }
}
