/*
 * Runs timed refreshes of the offline list on the fragment's handler.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import android.os.Handler;
import android.os.Message;

class OfflineRefreshHandler extends Handler {
    final OfflineListFragment fragment;

    OfflineRefreshHandler(OfflineListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0) {
            fragment.loadList();
            // Message 0 reloads the list. It repeats every second only while the downloading tab
            // is selected and mode is 1, so it stops by itself otherwise.
            if (fragment.downloadingTab.isSelected() && fragment.mode == 1) {
                fragment.handler.sendEmptyMessageDelayed(0, 1000);
            }
        } else if (msg.what == 1) {
            fragment.updateStorageInfo();
            // Message 1 updates the storage info and always reschedules itself 10 seconds later.
            fragment.handler.sendEmptyMessageDelayed(1, 10000);
        }
        super.handleMessage(msg);
    }
}
