/*
 * Responds to connectivity broadcasts by saving the context and asking NetworkUtils for the
 * current network type. A private helper builds a sound-and-vibrate notification whose text
 * depends on that type. The helper reads the saved context rather than taking one, so onReceive
 * must have run first.
 */
package com.melsadex.join.mobile.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.android.mobile.lib.R;
import com.melsadex.join.homed.util.NetworkUtils;

public class ConnectionChangeReceiver extends BroadcastReceiver {
	private static final String TAG = "ConnectionChangeReceiver";
	private int second = 5;
	public static final int NOTIFICATION_NUMBER = 1000;
	NotificationManager nm;

	Context ctx;

	@Override
	public void onReceive(Context context, Intent intent) {
		// Stored so showNotification, which takes no context parameter, can reach resources and
		// the notification service.
		ctx = context;
		int type = NetworkUtils.getNetworkType(context);

		if (type != 0) {
		}
	}

	Handler mHandler;

	@SuppressWarnings("deprecation")
	private void showNotification(int type) {
		// Type 4 returns with no notification; type 0 gets the network-disconnected text and every
		// other type gets the non-WIFI text.
		if (type == 4)
			return;
		String TickerText = "";
		if (type == 0) {
			TickerText = ctx.getResources().getString(R.string.app_name)
					+ "：您的网络已断开，请检查网络设置";
		} else {
			TickerText = ctx.getResources().getString(R.string.app_name)
					+ "：您当前使用非WIFI网络";
		}

		nm = (NotificationManager) ctx
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// 创建一个启动其他Activity的intent
		PendingIntent pIntent = PendingIntent.getActivity(ctx,
				R.string.app_name, new Intent(), 0);

		Notification.Builder builder = new Notification.Builder(ctx);
		builder.setSmallIcon(com.melsadex.join.homed.mobile.beifangyun.R.drawable.ic_app); // 设置顶部图标
		builder.setContentTitle(ctx.getResources().getString(
				R.string.app_name));
		builder.setContentText(TickerText);
		builder.setWhen(System.currentTimeMillis());
		builder.setDefaults(Notification.DEFAULT_SOUND
				| Notification.DEFAULT_VIBRATE);
		builder.setAutoCancel(true);
		builder.setContentIntent(pIntent);
		Notification notification = builder.build();
		// Uses id 1 rather than NOTIFICATION_NUMBER, the same id UserResponseProxy posts with, so
		// each of the two notifications replaces the other.
		nm.notify(1, notification);
	}
}
