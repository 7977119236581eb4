/*
 * Parses the Gson order-list reply for the EPG fragment and passes at most one order to
 * MobileApplication.scheduleOrderAlarm.
 */
package com.melsadex.join.homed.mobile.beifangyun.media;

import cn.ipanel.android.net.cache.JSONApiHelper;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.melsadex.join.homed.AppSettings;
import com.melsadex.join.homed.entity.OrderListObject;
import com.melsadex.join.homed.util.TimeUtils;
import com.melsadex.join.mobile.application.MobileApplication;

class OrderListResponseListener implements JSONApiHelper.StringResponseListener {
	final EpgFragment fragment;

	OrderListResponseListener(EpgFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public void onResponse(String response) {
		if (response != null) {
			Gson gson = new GsonBuilder().create();
			OrderListObject object = gson.fromJson(response, OrderListObject.class);
			if (object.getOrderInfoList() != null) {
				// only the first order that starts far enough ahead is scheduled
				for (OrderListObject.OrderInfo orderInfo : object.getOrderInfoList()) {
					// Example: with sessionTimeout 300 and current time 1000, an order at 1301 is
					// scheduled but one at 1300 is skipped, because the gap must be strictly
					// greater than the timeout.
					if ((orderInfo.getStart_time() - TimeUtils.getCurrentTime()) > AppSettings.sessionTimeout) {
						MobileApplication.instance.scheduleOrderAlarm(orderInfo);
						break;
					}
				}
			}
		}
	}
}
