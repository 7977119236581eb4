/*
 * Parses the reply to a relevance application and shows it in the activity's tip dialog: ret 0
 * gives the approval-pending message, and any other ret gives the failure message plus ret_msg.
 */
package com.melsadex.join.homed.qrcode.zbar;

import cn.ipanel.android.net.cache.JSONApiHelper;

import org.json.JSONException;
import org.json.JSONObject;

class QRZbarApplyRelevanceListener implements JSONApiHelper.StringResponseListener{
	private final NewQRZbarActivity activity;
	
	QRZbarApplyRelevanceListener(NewQRZbarActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onResponse(String response)
	{
		if(response!=null) {
			System.out.println("apply_relevance: " +response);
			JSONObject result;
			try {
				// Parse errors are only printed, so the user sees no dialog.
				result = new JSONObject(response);
				if(result.getInt("ret")==0){
					activity.showTipDialog("申请关联成功，请等候管理员审批！");
				}else{
					activity.showTipDialog("申请关联失败！" +result.getString("ret_msg"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}	
	}
}
