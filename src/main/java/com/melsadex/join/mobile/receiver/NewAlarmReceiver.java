/*
 * Handles the alarm armed by MobileApplication.scheduleOrderAlarm. If the pushmessage setting is
 * on, it shows a notification for the order. In every case it then fetches upcoming orders so
 * NewAlarmOrderListener can arm the next alarm, so each firing re-arms the chain for the following
 * order.
 */
package com.melsadex.join.mobile.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import cn.ipanel.android.net.cache.JSONApiHelper;

import com.melsadex.join.homed.AppSettings;
import com.melsadex.join.homed.util.TimeUtils;
import com.melsadex.join.homed.entity.OrderListObject;
import com.melsadex.join.homed.mobile.beifangyun.utils.NotificationHelper;
import com.melsadex.join.mobile.application.MobileApplication;

public class NewAlarmReceiver extends BroadcastReceiver {
	Context context;
	
	private void requestOrderList(){
		long now = TimeUtils.getCurrentTime();
		String url = AppSettings.slaveUrl + "media/event/get_order_list?accesstoken=" + AppSettings.accessToken
				+ "&pageidx=" + 1 + "&pagenum=" + 2 + "&starttime=" + now;
		JSONApiHelper.callJSONAPI(MobileApplication.instance, JSONApiHelper.CallbackType.ForceUpdate, url, null, new NewAlarmOrderListener(this));
    }
	
	public void onReceive(Context context, Intent intent) {
		if ("android.newalarm.bfy.action".equals(intent.getAction())) {
			System.out.println("newalarm received");
			this.context = context;
			SharedPreferences sp = context.getSharedPreferences(AppSettings.setPrefix, Context.MODE_PRIVATE);
			// Defaults to true when the setting was never saved.
			boolean pushmessage = sp.getBoolean("pushmessage", true);
			if (pushmessage) {
				Bundle bu = intent.getBundleExtra("data");
				// Stays null when the intent carries no "data" bundle, and is passed to the
				// notification helper as null.
				OrderListObject.OrderInfo ol = null;
				if (bu != null) {
					ol = (OrderListObject.OrderInfo) bu.getSerializable("orderinfo");
				}
				NotificationHelper.showOrderNotification(context, ol);
			}
			requestOrderList();//查询后续订单，schedule alarm
		}
	}
}
