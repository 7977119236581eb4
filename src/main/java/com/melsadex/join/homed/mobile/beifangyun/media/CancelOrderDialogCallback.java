/*
 * Receives the answer from the replace-order dialog. For index 102 it cancels the existing
 * conflicting order on the server and hands the reply to CancelOrderResponseListener, which then
 * books the newly tapped event. Any other index is ignored.
 */
package com.melsadex.join.homed.mobile.beifangyun.media;

import cn.ipanel.android.net.cache.JSONApiHelper;

import com.melsadex.join.homed.AppSettings;
import com.melsadex.join.homed.entity.OrderListObject;
import com.melsadex.join.homed.mobile.beifangyun.widget.ItemSelectListener;
import com.melsadex.join.mobile.application.MobileApplication;

class CancelOrderDialogCallback implements ItemSelectListener {
    final OrderListResponseListener2 outer;
    final OrderListObject.OrderInfo orderInfo;
    CancelOrderDialogCallback(OrderListResponseListener2 outer, OrderListObject.OrderInfo orderInfo){
        this.outer = outer;
        this.orderInfo = orderInfo;
    }

    @Override
    public void onIndexSelected(int index) {
        if (index == 102){
            // The cancel request names the existing order (its channel, event id and start time),
            // not the event the user just tapped.
            String url = AppSettings.slaveUrl + "media/event/cancel_order?accesstoken=" + AppSettings.accessToken +
                    "&chnlid=" + orderInfo.getChnl_id() + "&eventid=" + orderInfo.getEvent_id() +
                    "&ordertime=" + orderInfo.getStart_time();
            // This callback is passed along so the response listener can walk back through outer
            // to reach the tapped event and the fragment.
            JSONApiHelper.callJSONAPI(MobileApplication.instance, JSONApiHelper.CallbackType.NoCache,
                    url,null,
                    new CancelOrderResponseListener(this));
        }
    }
}
