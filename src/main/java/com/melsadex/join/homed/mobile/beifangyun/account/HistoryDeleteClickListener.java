/*
 * Handles the delete icon on one row of the saved-account popup. It closes the popup and opens a
 * confirm dialog naming the account. The answer goes to HistoryDeleteCallback, with this listener
 * as owner, so the callback can reach the row's record and the activity.
 */
package com.melsadex.join.homed.mobile.beifangyun.account;

import android.view.View;

import com.melsadex.join.homed.database.UserRecord;
import com.melsadex.join.homed.mobile.beifangyun.widget.MessageDialog;

class HistoryDeleteClickListener implements View.OnClickListener {
    final LoginActivity.AccountHistoryAdapter outer;
    final UserRecord historyItem;

    HistoryDeleteClickListener(LoginActivity.AccountHistoryAdapter outer, UserRecord historyItem) {
        this.outer = outer;
        this.historyItem = historyItem;
    }

    @Override
    public void onClick(View v) {
        if ((outer.activity.popupWindow != null)
                && outer.activity.popupWindow.isShowing()) {
            outer.activity.popupWindow.dismiss();
        }
        final MessageDialog md = MessageDialog.newInstance(100);
        md.show(outer.activity.getSupportFragmentManager(),
                "clearonehistory");
        // Pending fragment transactions run at once, so the dialog is attached before its texts,
        // button visibility and callback are set.
        outer.activity.getSupportFragmentManager().executePendingTransactions();
        md.setButtonTexts("你确定删除homed账号" + historyItem.getUserName() + "？",
                "取消", "", "删除");
        md.setButtonsVisibility(View.VISIBLE, View.VISIBLE, View.GONE,
                View.VISIBLE);
        md.setCallback(new HistoryDeleteCallback(this));
    }
}
