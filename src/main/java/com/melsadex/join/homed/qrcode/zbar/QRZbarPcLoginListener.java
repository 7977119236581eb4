/*
 * Reports a PC login result like the set-top box path, but with two outcomes: ret 0 toasts
 * success, anything else toasts failure with the optional message, and the activity finishes
 * afterwards.
 */
package com.melsadex.join.homed.qrcode.zbar;

import android.util.Log;
import android.widget.Toast;

import cn.ipanel.android.net.cache.JSONApiHelper;

import org.json.JSONException;
import org.json.JSONObject;

class QRZbarPcLoginListener implements JSONApiHelper.StringResponseListener{
	private final NewQRZbarActivity activity;
	
	QRZbarPcLoginListener(NewQRZbarActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onResponse(String response) {
		if(response!=null){
			Log.i(activity.TAG,response);
			try {
				JSONObject result;
				result = new JSONObject(response);
				int ret=result.getInt("ret");
				Toast toast = null;
				if(ret==0){
					toast = Toast.makeText(activity, "PC登录成功", Toast.LENGTH_SHORT);
				}else{
					// If the message field is missing, the toast shows no detail.
					String message = result.optString("message");
					toast = Toast.makeText(activity, "PC登录失败"+message, Toast.LENGTH_SHORT);
				}
				toast.show();
				// Parse failures are caught before this call, which leaves the activity open with
				// nothing shown.
				activity.finish();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
