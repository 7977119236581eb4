/*
 * Keeps a process-wide Tencent SDK instance and a QQConstantsStrategy in static fields. init must
 * run first: it creates both and hands the context and Tencent instance to the strategy. The
 * instance share methods only log and forward to that strategy, doing nothing when it is unset.
 * The static writeAccessToken and clear store and wipe login fields in one private
 * SharedPreferences file.
 */
package com.melsadex.join.homed.share;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.melsadex.join.homed.Config;
import com.tencent.tauth.Tencent;

public class QQConstants {
	private static final String TAG = "QQConstants";
	private static final String PREFERENCES_NAME = "com_qq_sdk_android";
	
	private static final String KEY_OPEN_ID = "qq_open_id";
	private static final String KEY_ACCESS_TOKEN = "qq_access_token";
	private static final String KEY_EXPIRES_IN = "qq_expires_in";
	private static final String KEY_REFRESH_TOKEN = "qq_refresh_token";
	
	private static Context mContext;
	private static Tencent mTencent;
	/**
	 * Stays null until init runs, so getInstance returns null before that.
	 */
	public static QQConstants mQQConstants;
	public static QQConstantsStrategy qqConstantsStrategy;
	
	/**
	 * qqStrategy must be non-null because setContext is called on it directly; calling init again
	 * replaces the context, the Tencent instance and the strategy.
	 */
	public static void init(Context ctx,QQConstantsStrategy qqStrategy){
		mContext = ctx;
		mQQConstants = new QQConstants();
		mTencent = Tencent.createInstance(Config.QQ_APPID,ctx);
		qqConstantsStrategy = qqStrategy;
		qqConstantsStrategy.setContext(ctx);
		qqConstantsStrategy.setTencent(mTencent);
	}
	
	/**
	 * ctx is ignored; the instance comes only from the last init call.
	 */
	public static QQConstants getInstance(Context ctx){
		return mQQConstants;
	}
	
	/*QQ好友分享*/
	public void sharedToQQ(Activity activity,ShareParams params){
		Log.i(TAG, "shareToQQ");
		if(qqConstantsStrategy!=null){
			qqConstantsStrategy.sharedToQQ(activity, params);
		}
	}
	/*QQ空间分享*/
	public void shareToQzone(Activity activity,ShareParams params){
		Log.i(TAG, "shareToQzone");
		if(qqConstantsStrategy!=null){
			qqConstantsStrategy.shareToQzone(activity, params);
		}
	}
	/*微博分享*/
	public void sharedToWeibo(Activity activity,ShareParams params){
		Log.i(TAG, "sharedToWeibo");
		if(qqConstantsStrategy!=null){
			qqConstantsStrategy.sharedToWeibo(activity, params);
		}
	}
	
	/**
	 * Saves open id, access token, refresh token and expires_in under the KEY_ constants, with
	 * commit writing synchronously. A null context skips the write silently.
	 */
	public static void writeAccessToken(Context context, String access_token, long expires_in, String refresh_token,String openid,String unionid) {
		if(context != null) {
			SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_APPEND);
	        SharedPreferences.Editor editor = pref.edit();
	        editor.putString(KEY_OPEN_ID, openid);
	        editor.putString(KEY_ACCESS_TOKEN, access_token);
	        editor.putString(KEY_REFRESH_TOKEN, refresh_token);
	        editor.putLong(KEY_EXPIRES_IN, expires_in);
	        editor.commit();
		}
	}
	
	/**
	 * Removes every key in the preferences file, not only the four written above; a null context
	 * does nothing.
	 */
	public static void clear(Context context) {
		if (context != null) {
			SharedPreferences pref = context.getSharedPreferences(
					PREFERENCES_NAME, Context.MODE_APPEND);
			SharedPreferences.Editor editor = pref.edit();
			editor.clear();
			editor.commit();
		}
	}
}
