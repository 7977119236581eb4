/*
 * Pay button handler that hands each click straight to the activity's createOrder, taking no data
 * from the clicked view.
 */
package com.melsadex.join.homed.mobile.beifangyun.pay;

import android.view.View;

class OrderDetailPayClickListener implements View.OnClickListener
{
    OrderDetailPayClickListener(OrderDetailActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.createOrder();
    }

    final OrderDetailActivity activity;
}
