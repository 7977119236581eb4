/*
 * Handles the order list requested by AlarmReceiver. The JSON is parsed with Gson, and the first
 * listed order that starts more than AppSettings.sessionTimeout from now is passed to
 * MobileApplication.scheduleOrderAlarm.
 */
package com.melsadex.join.mobile.receiver;

import cn.ipanel.android.net.cache.JSONApiHelper;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.melsadex.join.homed.AppSettings;
import com.melsadex.join.homed.util.TimeUtils;
import com.melsadex.join.homed.entity.OrderListObject;
import com.melsadex.join.mobile.application.MobileApplication;

class AlarmOrderListener implements JSONApiHelper.StringResponseListener {
    final AlarmReceiver owner;

    AlarmOrderListener(AlarmReceiver owner) {
        this.owner = owner;
    }

    public void onResponse(String json) {
        if (json != null) {
            GsonBuilder gsonBuilder = new GsonBuilder();
            Gson gson = gsonBuilder.create();
            OrderListObject o = gson.fromJson(json, OrderListObject.class);
            if (o.getOrderInfoList() != null && o.getOrderInfoList().size() > 0) {
                for (OrderListObject.OrderInfo orderInfo : o.getOrderInfoList()) {
                    // Stopping at the first match matters: each scheduleOrderAlarm call replaces
                    // the previous alarm, so continuing would leave a later order armed instead.
                    if (orderInfo.getStart_time() - TimeUtils.getCurrentTime() > AppSettings.sessionTimeout) {
                        MobileApplication.instance.scheduleOrderAlarm(orderInfo);
                        break;
                    }
                }
            }
        }
    }
}
