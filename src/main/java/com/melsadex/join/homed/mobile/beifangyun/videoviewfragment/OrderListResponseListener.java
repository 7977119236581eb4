/*
 * Reads the user's order list from the server and schedules an app alarm for one upcoming order
 * through MobileApplication.scheduleOrderAlarm. A null response or an empty list schedules
 * nothing.
 */
package com.melsadex.join.homed.mobile.beifangyun.videoviewfragment;

import cn.ipanel.android.net.cache.JSONApiHelper;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.melsadex.join.homed.AppSettings;
import com.melsadex.join.homed.entity.OrderListObject;
import com.melsadex.join.homed.util.TimeUtils;
import com.melsadex.join.mobile.application.MobileApplication;

class OrderListResponseListener implements JSONApiHelper.StringResponseListener {
    final ProgramSwitchFragment fragment;

    OrderListResponseListener(ProgramSwitchFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onResponse(String response) {
        if (response != null) {
            Gson gson = new GsonBuilder().create();
            OrderListObject orderListObject = gson.fromJson(response, OrderListObject.class);
            if (orderListObject.getOrderInfoList() != null && orderListObject.getOrderInfoList().size() > 0) {
                // only the first order starting beyond the threshold is scheduled
                for (final OrderListObject.OrderInfo orderInfo : orderListObject.getOrderInfoList()) {
                    // Orders starting no more than AppSettings.sessionTimeout after now, including
                    // past ones, are skipped; the first later one in list order wins. Example:
                    // with now 1000 and a timeout of 300, an order at 1300 is skipped and one at
                    // 1301 is scheduled, ending the loop.
                    if (orderInfo.getStart_time() - TimeUtils.getCurrentTime() <= AppSettings.sessionTimeout) {
                        continue;
                    }
                    MobileApplication.instance.scheduleOrderAlarm(orderInfo);
                    break;
                }
            }
        }
    }
}
