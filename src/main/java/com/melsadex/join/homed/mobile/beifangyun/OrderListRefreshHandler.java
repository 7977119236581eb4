/*
 * Refreshes the order list once a second. Each message notifies the adapter if it exists and then
 * queues message 0 again after 1000 ms, so one sent message starts a loop that runs until it is
 * removed.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import android.os.Handler;
import android.os.Message;

class OrderListRefreshHandler extends Handler {
    final OrderListFragment fragment;

    OrderListRefreshHandler(OrderListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        if (fragment.adapter != null) {
            fragment.adapter.notifyDataSetChanged();
        }
        sendEmptyMessageDelayed(0, 1000);
        super.handleMessage(msg);
    }
}
