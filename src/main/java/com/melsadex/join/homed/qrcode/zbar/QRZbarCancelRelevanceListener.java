/*
 * Reacts to a cancel-relevance reply. With ret 0 it toasts success and chains straight into a
 * fresh relevance application on the activity, any other ret shows a failure tip dialog, and a
 * null reply does nothing.
 */
package com.melsadex.join.homed.qrcode.zbar;

import android.widget.Toast;

import cn.ipanel.android.net.cache.JSONApiHelper;

import org.json.JSONException;
import org.json.JSONObject;

class QRZbarCancelRelevanceListener implements JSONApiHelper.StringResponseListener{
	private final NewQRZbarActivity activity;
	
	QRZbarCancelRelevanceListener(NewQRZbarActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onResponse(String response)
	{
		if(response!=null) {
			System.out.println("cancel_relevance: " +response);
			JSONObject result;
			try {
				result = new JSONObject(response);
				int ret = result.getInt("ret");
				if(ret==0){
					Toast.makeText(activity, "取消关联成功！", Toast.LENGTH_SHORT).show();
					activity.applyHomeRelevance();
				}else{
					activity.showTipDialog("取消关联失败！");
				}
			} catch (JSONException e) {
				// A reply that is not JSON or lacks ret ends here with no user feedback.
				e.printStackTrace();
			}
		}
	}
}
