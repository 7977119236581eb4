/*
 * Back button listener for the payment detail screen. A tap acts like the system back key.
 */
package com.melsadex.join.homed.mobile.beifangyun.pay;

import android.view.View;

class PayHistoryDetailBackListener implements View.OnClickListener {
    final PayHistoryDetailActivity activity;

    PayHistoryDetailBackListener(PayHistoryDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
