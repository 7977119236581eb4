/*
 * Back button handler for OrderDetailActivity that calls the activity's onBackPressed, so any
 * override of that method applies here too.
 */
package com.melsadex.join.homed.mobile.beifangyun.pay;

import android.view.View;

class OrderDetailBackClickListener implements View.OnClickListener
{
    OrderDetailBackClickListener(OrderDetailActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.onBackPressed();
    }

    final OrderDetailActivity activity;
}
