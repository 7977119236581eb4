/*
 * Handles the server's list of existing orders when the user orders a program event. If there is
 * no order, or the first order's minute-truncated start time differs from eventTime, it places a
 * new order. If that order is for a different event, a dialog asks whether to replace it, and
 * CancelOrderDialogListener receives the choice. A null response shows the server error tip.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import android.view.View;

import cn.ipanel.android.net.cache.JSONApiHelper;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.melsadex.join.homed.AppSettings;
import com.melsadex.join.homed.entity.OrderListObject;
import com.melsadex.join.homed.mobile.beifangyun.widget.MessageDialog;
import com.melsadex.join.mobile.application.MobileApplication;

class OrderCheckResponseListener implements JSONApiHelper.StringResponseListener {
	final EventOrderClickListener outer;
	final long eventTime;
	
	OrderCheckResponseListener(EventOrderClickListener outer, long eventTime) {
		this.outer = outer;
		this.eventTime = eventTime;
	}
	
	@Override
	public void onResponse(String response) {
		if(response != null){
			Gson gson = new GsonBuilder().create();
			OrderListObject orderListObject = gson.fromJson(response, OrderListObject.class);
			// The start time is cut to a whole minute before comparing: 1000 / 60 * 60 = 960. A
			// match therefore needs eventTime in the same units and already minute-aligned.
			if(orderListObject.getOrderInfoList() == null || orderListObject.getOrderInfoList().size() <= 0 || (orderListObject.getOrderInfoList().get(0).getStart_time() / 60) * 60 != eventTime){

				String url = AppSettings.slaveUrl+
						"media/event/set_order?accesstoken="+AppSettings.accessToken
						+"&chnlid="+outer.videoViewHolder.videoView.channelId+
						"&eventid="+outer.item.getEvent_id()
						+"&ordertime="+outer.item.getStart_time();
				
				JSONApiHelper.callJSONAPI(MobileApplication.instance, JSONApiHelper.CallbackType.NoCache, url, null, new SetOrderResponseListener(this));
				
			}else{
				final OrderListObject.OrderInfo info  = orderListObject.getOrderInfoList().get(0);
				// A matching event id means this event is already ordered, so no request is sent.
				if(info.getEvent_id().equals(outer.item.getEvent_id())){
					System.out.println("mm");
//						这里有同名节目
				}else{
					final MessageDialog dialog = MessageDialog.newInstance(100);
					dialog.show(outer.videoViewHolder.videoView.getSupportFragmentManager(), "replace");
					// Running the pending show transaction makes the dialog's views exist before
					// setButtonTexts and setButtonsVisibility use them.
					outer.videoViewHolder.videoView.getSupportFragmentManager().executePendingTransactions();
					dialog.setButtonTexts("是否用 "+outer.item.getEvent_name()+"("+outer.videoViewHolder.videoView.channelDetail.getChnl_name()+") 替换掉   "+info.getEvent_name()+"("+info.getChnl_name()+") ?"
							, "替换", "", "取消");
					// The third button has empty text and is hidden; the other three stay visible.
					dialog.setButtonsVisibility(View.VISIBLE, View.VISIBLE, View.GONE, View.VISIBLE);
					dialog.setCallback(new CancelOrderDialogListener(this, info));
				}
			}
		}else {
			outer.videoViewHolder.videoView.showTipDialog(outer.videoViewHolder.videoView.getResources().getString(R.string.server_error));
		}
	}
}
