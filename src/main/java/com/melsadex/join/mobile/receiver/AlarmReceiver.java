/*
 * Shows a non-cancelable reminder dialog for an order when its broadcast arrives. A 30-second
 * countdown then opens playback of the order's channel unless the user dismisses it. The
 * receiver's context, dialog, countdownHandler, countdownText and remainingSeconds are shared with
 * CountdownHandler, WatchClickListener and DismissClickListener, which read and change them
 * directly. It also requests upcoming orders so AlarmOrderListener can arm the following alarm.
 */
package com.melsadex.join.mobile.receiver;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import cn.ipanel.android.net.cache.JSONApiHelper;

import com.melsadex.join.homed.AppSettings;
import com.melsadex.join.homed.util.TimeUtils;
import com.melsadex.join.homed.entity.OrderListObject;
import com.melsadex.join.homed.mobile.beifangyun.R;
import com.melsadex.join.mobile.application.MobileApplication;

public class AlarmReceiver extends BroadcastReceiver {
	Context context;
	Dialog dialog = null;
	Handler countdownHandler;
	TextView countdownText;
	/**
	 * Counts down from 30; CountdownHandler lowers it once per second.
	 */
	int remainingSeconds = 30;
	
	private void requestOrderList(){
		long now = TimeUtils.getCurrentTime();
		// Requests the first page of orders starting from the current time.
		String url = AppSettings.slaveUrl + "media/event/get_order_list?accesstoken=" + AppSettings.accessToken
				+ "&pageidx=" + 1 + "&pagenum=" + 2 + "&starttime=" + now;
		JSONApiHelper.callJSONAPI(MobileApplication.instance, JSONApiHelper.CallbackType.ForceUpdate, url, null, new AlarmOrderListener(this));
    }
	
	private void showOrderDialog(OrderListObject.OrderInfo orderInfo){
		View layout = LayoutInflater.from(context).inflate(R.layout.order_dialog, null);
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setView(layout);
		builder.setCancelable(false);
		
		dialog = builder.create();
		// A receiver's context has no activity window, so the dialog is shown as a system alert
		// window.
		dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
		dialog.show();
		String tipsString = "您预定的: " + orderInfo.getEvent_name() + " 即将播放，立即观看?";
		countdownText = (TextView)layout.findViewById(R.id.countdown_text);
        TextView title = (TextView)layout.findViewById(R.id.title_text);
        TextView tips = (TextView)layout.findViewById(R.id.tips_text);
        TextView button = (TextView)layout.findViewById(R.id.watch_text);
        TextView dismissButton = (TextView)layout.findViewById(R.id.dismiss_text);
        
        title.setText(orderInfo.getChnl_name());
        tips.setText(tipsString);
        button.setOnClickListener(new WatchClickListener(this, orderInfo));
        dismissButton.setOnClickListener(new DismissClickListener(this));
	}

	public void onReceive(Context context, Intent intent) {
		if ("android.alarm.demo.action".equals(intent.getAction())) {
			this.context = context;
			OrderListObject.OrderInfo orderInfo = (OrderListObject.OrderInfo)intent.getSerializableExtra("orderinfo");
			showOrderDialog(orderInfo);
			requestOrderList();//查询后续订单，schedule alarm
			// The handler is created after the dialog is built, but the click listeners only read
			// countdownHandler when tapped, by which time it is set.
			countdownHandler = new CountdownHandler(this, orderInfo);
			countdownHandler.sendEmptyMessageDelayed(0, 1000);
		}
	}
}
