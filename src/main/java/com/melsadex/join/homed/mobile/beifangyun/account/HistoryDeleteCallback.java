/*
 * Receives the choice from the confirm dialog for deleting one saved login account. On index 104,
 * it removes that user from the local database and then shows or hides the history link depending
 * on whether any saved users remain.
 */
package com.melsadex.join.homed.mobile.beifangyun.account;

import android.view.View;

import com.melsadex.join.homed.database.UserRecord;
import com.melsadex.join.homed.database.dbHelper;
import com.melsadex.join.homed.mobile.beifangyun.widget.ItemSelectListener;

import java.util.List;

class HistoryDeleteCallback implements ItemSelectListener {
    final HistoryDeleteClickListener owner;

    HistoryDeleteCallback(HistoryDeleteClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onIndexSelected(int which) {
        if (which == 104) {
            dbHelper.getInstance(owner.outer.activity).deleteUser(owner.historyItem.getUserId());
            // The list is read back after the delete, so removing the last account hides the
            // history entry.
            List<UserRecord> historyList = dbHelper.getInstance(owner.outer.activity).getUsers();
            if ((historyList != null) && (historyList.size() > 0)) {
                owner.outer.activity.tvHistory.setVisibility(View.VISIBLE);
            } else {
                owner.outer.activity.tvHistory.setVisibility(View.GONE);
            }
        }
    }
}
