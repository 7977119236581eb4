/*
 * Handles the choice made in the replace-order dialog. On index 102 it asks the server to cancel
 * the existing order, identified by channel id, event id and start time. The reply goes to
 * ReplaceOrderResponseListener, which then places the new order.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import cn.ipanel.android.net.cache.JSONApiHelper;

import com.melsadex.join.homed.AppSettings;
import com.melsadex.join.homed.entity.OrderListObject;
import com.melsadex.join.homed.mobile.beifangyun.widget.ItemSelectListener;
import com.melsadex.join.mobile.application.MobileApplication;

class CancelOrderDialogListener implements ItemSelectListener {
	final OrderCheckResponseListener parent;
	final OrderListObject.OrderInfo order;
	
	CancelOrderDialogListener(OrderCheckResponseListener parent, OrderListObject.OrderInfo info) {
		this.parent = parent;
		this.order = info;
	}
	
	@Override
	public void onIndexSelected(int selectedIndex) {
		// Any other index does nothing, so the existing order stays.
		if(selectedIndex == 102){
			String urlString = AppSettings.slaveUrl+
					"media/event/cancel_order?accesstoken="+AppSettings.accessToken
					+"&chnlid="+order.getChnl_id()+
					"&eventid="+order.getEvent_id()
					+"&ordertime="+order.getStart_time();
			
			JSONApiHelper.callJSONAPI(MobileApplication.instance, JSONApiHelper.CallbackType.NoCache, urlString, null, new ReplaceOrderResponseListener(this));
		}
	}
}
