/*
 * Handles the order list reply. It hides the loading animation, then shows the empty state for a
 * null reply, a null parse result or an empty list. Otherwise it stores the orders, regroups them
 * and posts message 0 on the fragment's handler. Last, it schedules an application alarm for the
 * first order in reply order that starts more than AppSettings.sessionTimeout after now.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import android.view.View;

import cn.ipanel.android.net.cache.JSONApiHelper;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.melsadex.join.homed.AppSettings;
import com.melsadex.join.homed.util.TimeUtils;
import com.melsadex.join.homed.entity.OrderListObject;
import com.melsadex.join.mobile.application.MobileApplication;

class OrderListResponseListener
        implements JSONApiHelper.StringResponseListener {

    final OrderListFragment orderListFragment;

    OrderListResponseListener(
            OrderListFragment fragment) {
        orderListFragment = fragment;
    }

    @Override
    public void onResponse(String response) {
        // The loading view is hidden before any branch, so it does not stay on screen after any
        // reply.
        if (orderListFragment.gifView.getVisibility() != View.GONE) {
            orderListFragment.gifView.setHide();
        }
        if (response == null) {
            orderListFragment.showEmpty();
            return;
        }
        Gson gsonObject = new GsonBuilder().create();
        OrderListObject orderListObject = gsonObject
                .fromJson(response, OrderListObject.class);
        if (orderListObject == null || orderListObject.getOrderInfoList() == null
                || orderListObject.getOrderInfoList().size() <= 0) {
            orderListFragment.showEmpty();
            return;
        }
        orderListFragment.orderList = orderListObject.getOrderInfoList();
        orderListFragment.refreshGroups();
        // Removing a pending message 0 first leaves at most one queued from this path.
        orderListFragment.handler.removeMessages(0);
        orderListFragment.handler.sendEmptyMessage(0);
        // 只为第一个符合条件的预约设置提醒
        for (OrderListObject.OrderInfo info : orderListObject.getOrderInfoList()) {
            // Example: with sessionTimeout 300 and current time 1000, an order at 1300 is skipped
            // and one at 1301 is scheduled, given both times use the same units.
            if (( info.getStart_time()- TimeUtils
                    .getCurrentTime() > AppSettings.sessionTimeout)) {
                MobileApplication.instance
                        .scheduleOrderAlarm(info);
                break;
            }
        }
    }

}
