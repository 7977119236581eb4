/*
 * Back button listener for the payment history list. A tap acts like the system back key.
 */
package com.melsadex.join.homed.mobile.beifangyun.pay;

import android.view.View;

class PayHistoryListBackListener implements View.OnClickListener {
    final PayHistoryListActivity activity;

    PayHistoryListBackListener(PayHistoryListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
