/*
 * Handles the result of an order-replace request and shows the outcome on the video screen.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import cn.ipanel.android.net.cache.JSONApiHelper;

import org.json.JSONException;
import org.json.JSONObject;

class ReplaceResponseListener implements JSONApiHelper.StringResponseListener {
	final ReplaceOrderResponseListener owner;

	ReplaceResponseListener(ReplaceOrderResponseListener owner) {
		this.owner = owner;
	}

	@Override
	public void onResponse(String response) {
		String message;
		VideoView_TV activity;
		if (response != null) {
			try {
				JSONObject jobj = new JSONObject(response);
				int ret = jobj.getInt("ret");
				// On ret 0 the item is marked ordered, the list is refreshed and the order list is
				// reloaded.
				if (ret == 0) {
					owner.owner.parent.outer.videoViewHolder.videoView.showTipDialog("替换成功！");
					owner.owner.parent.outer.item.setIs_order(1);
					owner.owner.parent.outer.videoViewHolder.notifyDataSetChanged();
					owner.owner.parent.outer.videoViewHolder.videoView.loadOrderList();
					return;
				} else {
					owner.owner.parent.outer.videoViewHolder.videoView.showTipDialog("替换失败！");
					return;
				}
			} catch (JSONException e) {
				activity = owner.owner.parent.outer.videoViewHolder.videoView;
				message = "替换失败！";
			}
		} else {
			activity = owner.owner.parent.outer.videoViewHolder.videoView;
			// A null response shows the network-unknown message instead.
			message = activity.getResources().getString(R.string.network_unknown);
		}
		activity.showTipDialog(message);
	}
}
