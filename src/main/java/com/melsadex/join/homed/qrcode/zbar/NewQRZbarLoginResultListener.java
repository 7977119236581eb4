/*
 * Reports the outcome of a set-top box login as a toast and then closes the scanner activity. The
 * reply is logged and parsed as JSON, and its ret field picks one of three messages; malformed
 * JSON is only printed, which leaves the activity open.
 */
package com.melsadex.join.homed.qrcode.zbar;

import android.util.Log;
import android.widget.Toast;

import cn.ipanel.android.net.cache.JSONApiHelper;

import org.json.JSONException;
import org.json.JSONObject;

class NewQRZbarLoginResultListener implements JSONApiHelper.StringResponseListener{
	private final NewQRZbarActivity activity;
	
	NewQRZbarLoginResultListener(NewQRZbarActivity activity)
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
				// getInt throws when ret is absent or not numeric, which skips both the toast and
				// finish.
				int ret=result.getInt("ret");
				Toast toast = null;
				if(ret==0){
					toast = Toast.makeText(activity, "STB登录成功", Toast.LENGTH_SHORT);
				}else{
					// 9224: phone and set-top box are not in the same home
					if(ret==9224){
						toast = Toast.makeText(activity, "STB登录失败,手机与机顶盒不在同一家庭！", Toast.LENGTH_SHORT);
					}else{
						// If the message field is missing, the toast shows no detail.
						String message = result.optString("message");
						toast = Toast.makeText(activity, "STB登录失败"+message, Toast.LENGTH_SHORT);
					}
				}
				toast.show();
				
				activity.finish();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}	
	}
}
