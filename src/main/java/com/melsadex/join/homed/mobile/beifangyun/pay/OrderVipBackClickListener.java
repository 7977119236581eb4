/*
 * Back button handler that passes each click to OrderVipActivity's onBackPressed, so it behaves
 * like the device back key there.
 */
package com.melsadex.join.homed.mobile.beifangyun.pay;

import android.view.View;

class OrderVipBackClickListener implements View.OnClickListener
{
    OrderVipBackClickListener(OrderVipActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.onBackPressed();
    }

    final OrderVipActivity activity;
}
