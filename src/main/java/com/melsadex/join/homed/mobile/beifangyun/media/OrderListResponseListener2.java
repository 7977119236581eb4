/*
 * Decides how to book the tapped event once the order list for its start minute arrives. If no
 * order is returned, or the first order starts in a different minute, it sends set_order for the
 * tapped event. If the first order is the tapped event itself, nothing happens. Otherwise a dialog
 * asks whether to replace that order, and CancelOrderDialogCallback acts on the answer.
 */
package com.melsadex.join.homed.mobile.beifangyun.media;

import android.view.View;

import cn.ipanel.android.net.cache.JSONApiHelper;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.melsadex.join.homed.AppSettings;
import com.melsadex.join.homed.entity.OrderListObject;
import com.melsadex.join.homed.mobile.beifangyun.R;
import com.melsadex.join.homed.mobile.beifangyun.widget.MessageDialog;
import com.melsadex.join.mobile.application.MobileApplication;

class OrderListResponseListener2 implements JSONApiHelper.StringResponseListener{
    final EventItemClickListener owner;
    final long startTime;
    OrderListResponseListener2(EventItemClickListener owner, long startTime){
        this.owner = owner;
        this.startTime = startTime;
    }

    @Override
    public void onResponse(String result) {
        // A null result means the request produced no body, so the network error string resource
        // is shown.
        if (result == null) {
            owner.owner.outer.showMessageDialog(owner.owner.outer.getResources().getString(R.string.av_net_err));
            return;
        }
        Gson gson = new GsonBuilder().create();
        OrderListObject orderListObject = gson.fromJson(result, OrderListObject.class);
        // Only the first returned order is checked. Its start is truncated to the minute as in
        // EventItemClickListener. For example, 1234567 becomes 1234560; if that equals startTime
        // the orders conflict, and if not the tapped event is booked.
        if (orderListObject.getOrderInfoList() == null || orderListObject.getOrderInfoList().size() <= 0 || orderListObject.getOrderInfoList().get(0).getStart_time()/60l*60l != startTime){
            String url = AppSettings.slaveUrl + "media/event/set_order?accesstoken=" + AppSettings.accessToken +
                    "&chnlid=" + owner.owner.outer.channelId + "&eventid=" + owner.item.getEvent_id() +
                    "&ordertime=" + owner.item.getStart_time();
            JSONApiHelper.callJSONAPI(MobileApplication.instance, JSONApiHelper.CallbackType.NoCache,
                    url,null,
                    new OrderCallback(this));
        }else{
            // another event is already ordered for the same minute: offer to replace it
            OrderListObject.OrderInfo order = orderListObject.getOrderInfoList().get(0);
            // Matching event ids mean the tapped event already holds this slot, so no dialog or
            // request is made.
            if (order.getEvent_id().equals(owner.item.getEvent_id()))
                return;
            MessageDialog messageDialog = new MessageDialog();
            messageDialog.show(owner.owner.outer.getFragmentManager(), "replace");
            // show commits its fragment transaction asynchronously. Executing it now attaches the
            // dialog before its texts, button visibility and callback are set.
            owner.owner.outer.getFragmentManager().executePendingTransactions();
            String front = owner.owner.outer.getArguments().getString("channel_name", null);
            // The question names the tapped event with this fragment's channel_name argument, then
            // the existing order with its channel. The button labels fill slots one, two and four,
            // and slot three is empty.
            messageDialog.setButtonTexts("是否用 " + owner.item.getEvent_name() + "(" + front +
                            ") 替换掉   " + order.getEvent_name()
                            + "(" + order.getChnl_name() + ") ?",
                    "替换",
                    "",
                    "取消");
            // The third button is hidden to match its empty label. The other three stay visible.
            messageDialog.setButtonsVisibility(View.VISIBLE, View.VISIBLE, View.GONE, View.VISIBLE);
            // The callback gets the existing order, whose channel, event id and start time form
            // the cancel request.
            messageDialog.setCallback(new CancelOrderDialogCallback(this, order));
        }
    }
}
