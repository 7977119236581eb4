/*
 * Handles the replace button of the order-conflict dialog by sending a cancel_order request for
 * the clashing order. ReplaceOrderResponseListener receives the reply and books the new event only
 * if the cancel succeeds.
 */
package com.melsadex.join.homed.mobile.beifangyun.videoviewfragment;

import android.view.View;

import cn.ipanel.android.net.cache.JSONApiHelper;

import com.melsadex.join.homed.AppSettings;
import com.melsadex.join.homed.entity.OrderListObject;
import com.melsadex.join.mobile.application.MobileApplication;

class ReplaceClickListener implements View.OnClickListener {


    final OrderConflictResponseListener holder;
    final OrderListObject.OrderInfo orderInfo;


    ReplaceClickListener(OrderConflictResponseListener holder, OrderListObject.OrderInfo orderInfo) {
        super();
        this.holder = holder;
        this.orderInfo = orderInfo;
    }

    @Override
    public void onClick(View v) {
        // The old order is identified by its own channel, event and untruncated start time, not by
        // the fragment's channel.
        String cancelUrl = AppSettings.slaveUrl + "media/event/cancel_order?accesstoken=" + AppSettings.accessToken + "&chnlid=" + orderInfo.getChnl_id() + "&eventid=" + orderInfo.getEvent_id() + "&ordertime=" + orderInfo.getStart_time();
        JSONApiHelper.callJSONAPI(MobileApplication.instance, JSONApiHelper.CallbackType.NoCache, cancelUrl, null, new ReplaceOrderResponseListener(this));
        // The dialog closes right after the request is queued and before any reply arrives, so
        // later failures appear only as toasts.
        holder.holder.adapter.fragment.loadingDialog.dismiss();
    }
}
