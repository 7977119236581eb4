/*
 * Wraps the Tencent QQ SDK for sharing and keeps QQ login tokens in SharedPreferences. init, or
 * getInstance on first use, must run before sharing, because it stores the context and creates the
 * Tencent client both share methods rely on. Each share builds a target URL on
 * Config.SHARE_WEB_URL carrying app name, video id and name, poster dir and a short abstract. It
 * then hands a Bundle to the SDK with qqShareListener, which toasts success or failure from the
 * response's ret field. writeAccessToken and clear work on the preferences file without the SDK
 * client.
 */
package com.melsadex.join.homed.mobile.beifangyun.pay;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.melsadex.join.homed.Config;
import com.melsadex.join.homed.mobile.beifangyun.R;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class QQConstants 
{
	private static final String TAG = "QQConstants";
	private static final String PREFERENCES_NAME = "com_qq_sdk_android";
	private static final String KEY_OPEN_ID = "qq_open_id";
	private static final String KEY_ACCESS_TOKEN = "qq_access_token";
	private static final String KEY_REFRESH_TOKEN = "qq_refresh_token";
	private static final String KEY_EXPIRES_IN = "qq_expires_in";

	public static final String QQ_APPID = "YOUR_QQ_APPID";
	/**
	 * Static, so every caller shares one client and context, and each init replaces both.
	 */
	private static Tencent mTencent;
	public static QQConstants mQQConstants = null;
	private static Context mContext; 

	/**
	 * Always builds a fresh instance and client, even when one already exists.
	 */
	public static void init(Context ctx) 
	{
		mContext = ctx;
		mQQConstants = new QQConstants();
		mTencent = Tencent.createInstance(QQ_APPID, ctx);
	}

	/**
	 * After the first call the ctx argument is ignored and the original context stays in use.
	 */
	public static QQConstants getInstance(Context ctx) 
	{
		if (mQQConstants == null) 
		{
			init(ctx);
		}
		return mQQConstants;
	}

	/**
	 * 分享到qq
	 */
	public void sharedToQQ(Activity activity, String des, String poster, String videoid, String videoname, String posterdir) 
	{
		Log.i(TAG, "shareToQzone");
		String actionUrl;
		try 
		{
			// Only appname, videoname and abstract are encoded; videoid and posterdir go in as-is.
			// The abstract keeps at most 12 characters, so a 20-character des contributes its
			// first 12.
			actionUrl = Config.SHARE_WEB_URL
					+ "?appname="
					+ URLEncoder.encode(mContext.getString(R.string.app_name),
							"UTF-8") + "&videoid=" + videoid + "&videoname="
					+ URLEncoder.encode(videoname, "UTF-8") + "&posterdir="
					+ posterdir + "&abstract="
					+ URLEncoder
							.encode(des.substring(0,
									des.length() < 12 ? des.length() : 12),
									"UTF-8");
		} 
		catch (UnsupportedEncodingException e) 
		{
			e.printStackTrace();
			actionUrl = Config.SHARE_WEB_URL
					+ "?appname=" + mContext.getString(R.string.app_name)
					+ "&videoid=" + videoid + "&videoname=" + videoname
					+ "&posterdir=" + posterdir
					+ "&abstract="
					+ des.substring(0,
									des.length() < 12 ? des.length() : 12);
		}
		Log.d(TAG,"actionUrl = "+actionUrl);
		Bundle params = new Bundle();
		params.putInt("req_type", 1);
		params.putString("title", videoname);
		// A des of 19 or more characters is cut to 19 plus an ellipsis, so both 19 and 25
		// characters become 20; shorter text is kept whole.
		params.putString("summary", des.length()>=19 ? (des.substring(0, 19) + "…") : des);
		params.putString("targetUrl", actionUrl);
		if (!TextUtils.isEmpty(poster)) 
		{
			params.putString("imageUrl", poster);
		}
		params.putString("appName", mContext.getString(R.string.app_name));
		mTencent.shareToQQ(activity, params, qqShareListener);

	}

	/**
	 * Returns the input unchanged if encoding fails.
	 */
	private static String encodeUtf8(String s) 
	{
		try 
		{
			return URLEncoder.encode(s, "UTF-8");
		} 
		catch (UnsupportedEncodingException e) 
		{
			e.printStackTrace();
			return s;
		}
	}

	/**
	 * Unlike sharedToQQ, the summary is not shortened, and the
	 * image goes in a list.
	 */
	public void shareToQzone(Activity activity, String des, String poster, String videoid, String videoname, String posterdir) 
	{
		Log.i(TAG, "shareToQzone");
		String actionUrl = Config.SHARE_WEB_URL
				+ "?appname=" + encodeUtf8(mContext.getString(R.string.app_name))
				+ "&videoid=" + videoid + "&videoname="
				+ encodeUtf8(videoname) + "&posterdir=" + posterdir
				+ "&abstract="
				+ encodeUtf8(des.substring(0, des.length() < 12 ? des.length() : 12));
		Bundle params = new Bundle();
		params.putInt("req_type", 1);
		params.putString("title", videoname);
		params.putString("summary", des);
		params.putString("targetUrl", actionUrl);
		if (!TextUtils.isEmpty(poster)) 
		{
			ArrayList<String> list = new ArrayList<String>();
			list.add(poster);
			params.putStringArrayList("imageUrl",
					list);
		}
		mTencent.shareToQzone(activity, params, qqShareListener);
	}

	/**
	 * QQ分享监听器
	 */
	IUiListener qqShareListener = new IUiListener() 
	{
		@Override
		public void onCancel() 
		{
			Log.i(TAG, "onCancel");
		}

		@Override
		public void onComplete(Object response) 
		{
			Log.i(TAG, "BaseUiListener:" + response);
			try 
			{
				// A missing ret field throws JSONException, which is only logged, so no toast
				// appears.
				int result = ((JSONObject) response).getInt("ret");
				if (result == 0) 
				{
					Toast.makeText(mContext, "分享成功", Toast.LENGTH_SHORT).show();
				} 
				else 
				{
					Toast.makeText(mContext, "分享失败", Toast.LENGTH_SHORT).show();
				}
			} 
			catch (JSONException e) 
			{
				e.printStackTrace();
			}
		}

		@Override
		public void onError(UiError e) 
		{
			Log.i(TAG, "onError:" + e.toString());
		}
	};

	/**
	 * Returns false silently when init has not run; an invalid session or missing open id also
	 * shows a login toast.
	 */
	private boolean ready() 
	{
		if (mTencent == null) 
		{
			return false;
		}
		boolean ready = mTencent.isSessionValid() && mTencent.getQQToken().getOpenId() != null;
		if (!ready) 
		{
			Toast.makeText(mContext, "请使用	QQ帐号登录" + mContext.getString(R.string.app_name),
					Toast.LENGTH_SHORT).show();
		}
		return ready;
	}

	/**
	 * Saves the four token values under the KEY_ names with a synchronous commit; a null context
	 * skips everything.
	 */
	public static void writeAccessToken(Context context, String access_token, long expires_in, String refresh_token, String openid, String unionid) 
	{
		if (context != null) 
		{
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
	 * Removes every key in the preferences file, not only the four token keys.
	 */
	public static void clear(Context context) 
	{
		if (context != null) 
		{
			SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_APPEND);
			SharedPreferences.Editor editor = pref.edit();
			editor.clear();
			editor.commit();
		}
	}
}
