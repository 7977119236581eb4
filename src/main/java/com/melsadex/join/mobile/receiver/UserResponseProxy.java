/*
 * Checks each API response for a ret code marking an account problem. When it finds one, it logs
 * the user out locally and starts a guest login. For ret 9021 or 9022, handleResponse sets
 * isRelogin and schedules mHandler to clear it after 5 seconds. It then runs init, which marks the
 * stored user logged out, aborts the websocket and resets shared preferences, and starts whichever
 * guest login MobileApplication.Open_new_Tourist selects. A separate helper builds an
 * account-error notification that opens LoginActivity.
 */
package com.melsadex.join.mobile.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.util.Log;

import cn.ipanel.android.net.cache.JSONApiHelper;

import com.android.mobile.lib.R;
import com.melsadex.join.homed.Config;
import com.melsadex.join.homed.Tourist;
import com.melsadex.join.homed.Tourist_V2;
import com.melsadex.join.homed.database.dbHelper;
import com.melsadex.join.homed.database.UserRecord;
import com.melsadex.join.homed.mobile.beifangyun.account.LoginActivity;
import com.melsadex.join.homed.mobile.beifangyun.message.WebSocketManager;
import com.melsadex.join.mobile.application.MobileApplication;

import org.json.JSONException;
import org.json.JSONObject;

public class UserResponseProxy extends JSONApiHelper.ResponseProxy {
	private static final String TAG = UserResponseProxy.class.getSimpleName();

	public static final int NOTIFICATION_ERROR_LOGIN = 1001;

	private Context ctx;

	public UserResponseProxy(Context context) {
		ctx = context;
	}

	/**
	 * Static, so responses handled by different proxy instances are checked one at a time, while
	 * isRelogin belongs to each instance.
	 */
	private static Object lock = new Object();

	/**
	 * Stops a second guest login from starting while one is pending. It is set in handleResponse
	 * and cleared only by mHandler.
	 */
	private boolean isRelogin = false;

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			// Any message clears the flag, whatever its what value. Both the 5-second message and
			// the 3-second one sent after an older-style guest login succeeds end up here.
			isRelogin = false;
		};
	};

	@Override
	public boolean handleResponse(String response, boolean isCacheData,
								  String requesturl) {
		// The substring test skips parsing for responses without "ret". If the text contains it
		// but has no ret key, getInt throws and the catch prints the stack trace.
		if (response != null && response.contains("ret")) {

			synchronized (lock) {
				try {
					int ret = new JSONObject(response).getInt("ret");
					if (ret == 9021 || ret == 9022) {
						Log.i(TAG, "帐号异常,进行游客登录:" + response);

						if (!isRelogin) {
							isRelogin = true;
							mHandler.sendEmptyMessageDelayed(0, 5 * 1000);
							// init runs before the login call, so the stored user, the websocket
							// and the preferences are reset before the guest login starts.
							init();
							if (MobileApplication.Open_new_Tourist) {
								Tourist_V2.getInstance(ctx).login(null);
							} else {
								Tourist.getInstance(ctx).login(
										new Tourist.TouristLoginListener() {
											@Override
											public void onFailure() {
												Log.i(TAG, "帐号异常,游客登录失败");
											}

											@Override
											public void complete() {
												Log.i(TAG, "帐号异常,游客登录成功");
												mHandler.sendEmptyMessageDelayed(
														0, 3 * 1000);
											}
										});
							}
						}

						// Reports whether Config.islogin is positive when read here. Ret codes
						// other than 9021 and 9022 fall through and return false.
						return Config.islogin > 0;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

		}

		return false;
	}

	@SuppressWarnings("deprecation")
	private void showNotification() {
		NotificationManager nm = (NotificationManager) ctx
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// NEW_TASK is needed to start an activity from a notification. CLEAR_TOP removes any
		// activities above an existing LoginActivity.
		Intent intent = new Intent(ctx, LoginActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_NEW_TASK);
		// 创建一个启动其他Activity的intent
		PendingIntent pIntent = PendingIntent.getActivity(ctx,
				R.string.app_name, intent, PendingIntent.FLAG_UPDATE_CURRENT);

		Notification.Builder builder = new Notification.Builder(ctx);
		builder.setSmallIcon(com.melsadex.join.homed.mobile.beifangyun.R.drawable.ic_app); // 设置顶部图标
		builder.setContentTitle(ctx.getResources().getString(
				R.string.app_name));
		builder.setContentText(ctx.getResources().getString(
				R.string.app_name)
				+ "：您的帐号异常，请重新登录");
		builder.setWhen(System.currentTimeMillis());
		builder.setDefaults(Notification.DEFAULT_SOUND
				| Notification.DEFAULT_VIBRATE);
		builder.setAutoCancel(true);
		builder.setContentIntent(pIntent);
		Notification notification = builder.build();
		nm.notify(1, notification);
	}


	private void init() {
		// Looks the user up by user_id turned into a string. If no record exists, the status
		// update is skipped.
		UserRecord user = dbHelper.getInstance(ctx).getUser(Config.user_id + "");
		if (null != user) {
			user.setLoginStatus(0);
			dbHelper.getInstance(ctx).saveUser(user);
		}

		// The websocket is aborted only while Config.islogin is positive, and this runs before the
		// preferences are cleared below.
		if (Config.islogin > 0) {
			Log.i(TAG, "init abortWebsocket");
			WebSocketManager.getInstance(ctx).abortWebsocket();
		}

		SharedPreferences homed_preferences = ctx.getSharedPreferences(
				Config.SP_KEY_HOMED, 0);
		SharedPreferences.Editor editor = homed_preferences.edit();
		// Removes every key in the SP_KEY_HOMED file. commit writes synchronously, so
		// initHomedPreferences then reads the emptied store.
		editor.clear();
		editor.commit();
		Config.initHomedPreferences(ctx, false);
	}

}
