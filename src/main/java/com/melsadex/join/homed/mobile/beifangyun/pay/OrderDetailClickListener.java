/*
 * Opens the payment detail screen for one order record when its row is tapped, passing the record
 * in the "pay_detail" extra.
 */
package com.melsadex.join.homed.mobile.beifangyun.pay;

import android.content.Intent;
import android.view.View;

import com.melsadex.join.homed.entity.OrderRecordListObject;

class OrderDetailClickListener implements View.OnClickListener {
    final PayHistoryListActivity.OrderRecordAdapter adapter;
    final OrderRecordListObject.OrderRecordInfo orderInfo;

    OrderDetailClickListener(PayHistoryListActivity.OrderRecordAdapter adapter, OrderRecordListObject.OrderRecordInfo orderInfo) {
        this.adapter = adapter;
        this.orderInfo = orderInfo;
    }

    @Override
    public void onClick(View view) {
        // Only records with order_status 1 open the detail. Taps on any other status do nothing.
        if(orderInfo.getOrder_status()==1) {
            Intent toDetail = new Intent(adapter.activity, PayHistoryDetailActivity.class);
            toDetail.putExtra("pay_detail", orderInfo);
            adapter.activity.startActivity(toDetail);
        }
    }
}
