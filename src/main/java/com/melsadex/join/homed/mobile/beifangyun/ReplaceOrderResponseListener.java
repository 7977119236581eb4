/*
 * Second step of replacing an order: reads the reply to the cancel request. When ret is 0, it
 * places the new order for the event held by the originating OrderCheckResponseListener, and the
 * result goes to ReplaceResponseListener. A nonzero ret or unparsable JSON shows a failure tip; a
 * null response shows the server error text.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import cn.ipanel.android.net.cache.JSONApiHelper;

import com.melsadex.join.homed.AppSettings;
import com.melsadex.join.mobile.application.MobileApplication;

import org.json.JSONException;
import org.json.JSONObject;

class ReplaceOrderResponseListener implements JSONApiHelper.StringResponseListener {
	final CancelOrderDialogListener owner;
	
	ReplaceOrderResponseListener(CancelOrderDialogListener owner) {
		this.owner = owner;
	}

	@Override
	public void onResponse(String response) {
		if(response != null){
			try{
				JSONObject json = new JSONObject(response);
				// getInt throws JSONException when ret is missing or not numeric, so that case
				// also ends in the failure tip.
				int ret = json.getInt("ret");
				if(ret == 0){
					// the old order was cancelled, now place the new one
					String	url=AppSettings.slaveUrl+
							"media/event/set_order?accesstoken="+AppSettings.accessToken
							+"&chnlid="+owner.parent.outer.videoViewHolder.videoView.channelId+
							"&eventid="+owner.parent.outer.item.getEvent_id()
							+"&ordertime="+owner.parent.outer.item.getStart_time();
					JSONApiHelper.callJSONAPI(MobileApplication.instance, JSONApiHelper.CallbackType.NoCache,url, null,new ReplaceResponseListener(this));
					
				}else{
					owner.parent.outer.videoViewHolder.videoView.showTipDialog("替换失败！");
					return;
				}
			}catch(JSONException ex){
				owner.parent.outer.videoViewHolder.videoView.showTipDialog("替换失败！");
			}
		}else{
			owner.parent.outer.videoViewHolder.videoView.showTipDialog(owner.parent.outer.videoViewHolder.videoView.getResources().getString(R.string.server_error));
		}
	}
}
