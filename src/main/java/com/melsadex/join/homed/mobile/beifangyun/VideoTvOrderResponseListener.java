/*
 * Parses an order list reply for the TV view and schedules an application alarm for the first
 * order that starts more than AppSettings.sessionTimeout after the current time. Null replies,
 * null parse results and missing lists schedule nothing.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import cn.ipanel.android.net.cache.JSONApiHelper;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.melsadex.join.homed.AppSettings;
import com.melsadex.join.homed.util.TimeUtils;
import com.melsadex.join.homed.entity.OrderListObject;
import com.melsadex.join.mobile.application.MobileApplication;

class VideoTvOrderResponseListener
        implements JSONApiHelper.StringResponseListener {

    final VideoView_TV videoTvView;

    VideoTvOrderResponseListener(
            VideoView_TV tv) {
        videoTvView = tv;
    }

    @Override
    public void onResponse(String content) {
        if (content != null) {
            Gson gsonObject = new GsonBuilder().create();
            OrderListObject orderListObject = gsonObject
                    .fromJson(content, OrderListObject.class);
            if (orderListObject != null && orderListObject.getOrderInfoList() != null) {
                // 只为第一个符合条件的预约设置提醒
                for (OrderListObject.OrderInfo info : orderListObject
                        .getOrderInfoList()) {
                    // The list is walked in reply order, so the order chosen is the first one
                    // returned that passes the test, not necessarily the earliest start.
                    if (( info.getStart_time() - TimeUtils
                            .getCurrentTime() > AppSettings.sessionTimeout)) {
                        MobileApplication.instance
                                .scheduleOrderAlarm(info);
                        break;
                    }
                }
            }
        }
    }

}
