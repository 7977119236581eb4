/*
 * Login prompt handler for OrderVipActivity. Each click opens LoginActivity with no extras; the
 * VIP screen is not finished, so it stays on the back stack.
 */
package com.melsadex.join.homed.mobile.beifangyun.pay;

import android.content.Intent;
import android.view.View;

import com.melsadex.join.homed.mobile.beifangyun.account.LoginActivity;

class OrderVipLoginClickListener implements View.OnClickListener
{
    OrderVipLoginClickListener(OrderVipActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        Intent intent=new Intent(activity, LoginActivity.class);
        activity.startActivity(intent);
    }

    final OrderVipActivity activity;
}
