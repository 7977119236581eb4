/*
 * Handles the server's list of existing orders when the user books an event, and decides whether
 * to book directly or ask about replacing a clashing order. Only the first order in the list is
 * compared, by its start minute against orderTime. A match on a different event opens a
 * non-cancelable conflict dialog whose replace and cancel buttons hand off to ReplaceClickListener
 * and CancelClickListener. No clash sends a set_order request whose reply goes to
 * OrderResultResponseListener. The dialog is kept in the fragment's loadingDialog field, which the
 * replace and cancel listeners later dismiss.
 */
package com.melsadex.join.homed.mobile.beifangyun.videoviewfragment;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import cn.ipanel.android.net.cache.JSONApiHelper;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.melsadex.join.homed.AppSettings;
import com.melsadex.join.homed.entity.OrderListObject;
import com.melsadex.join.homed.mobile.beifangyun.R;
import com.melsadex.join.homed.util.TimeUtils;
import com.melsadex.join.mobile.application.MobileApplication;

class OrderConflictResponseListener implements JSONApiHelper.StringResponseListener {
    final EventOrderContext holder;
    /**
     * Compared for equality with a start time truncated to whole minutes, so a value with leftover
     * seconds never matches.
     */
    final long orderTime;

    OrderConflictResponseListener(EventOrderContext holder, long orderTime) {
        super();
        this.holder = holder;
        this.orderTime = orderTime;
    }

    @Override
    public void onResponse(String response) {
        if (response != null) {
            Gson gson = new GsonBuilder().create();
            OrderListObject orderListObject = gson.fromJson(response, OrderListObject.class);
            if (orderListObject.getOrderInfoList() != null && orderListObject.getOrderInfoList().size() > 0) {
                // start time truncated to the minute
                long firstOrderTime = orderListObject.getOrderInfoList().get(0).getStart_time() / 60 * 60;
                // Example: a first order starting at 3725 becomes 3725 / 60 * 60 = 3720 through
                // integer division, so it clashes with an orderTime of 3720 but not with 3725.
                if (firstOrderTime == orderTime) {
                    final OrderListObject.OrderInfo orderInfo = orderListObject.getOrderInfoList().get(0);
                    // The clashing order is this same event, so nothing is booked and no dialog
                    // appears.
                    if (orderInfo.getEvent_id().equals(this.holder.item.getEvent_id())) {
                        return;
                    }
                    // A dialog already showing on the fragment blocks a second one, so repeated
                    // responses do not stack conflict dialogs.
                    if (holder.adapter.fragment.loadingDialog != null && holder.adapter.fragment.loadingDialog.isShowing()) {
                        return;
                    }
                    final View view = LayoutInflater.from(MobileApplication.instance).inflate(R.layout.dialog_delete_old_page, null);
                    AlertDialog.Builder b = new AlertDialog.Builder(holder.adapter.fragment.getActivity());
                    b.setView(view);
                    b.setCancelable(false);
                    holder.adapter.fragment.loadingDialog = b.create();
                    // The system-alert window type needs the SYSTEM_ALERT_WINDOW permission for
                    // the dialog to be shown.
                    holder.adapter.fragment.loadingDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
                    holder.adapter.fragment.loadingDialog.show();
                    // The message asks whether to replace the existing order, named with its
                    // channel, with the new event. The text views are filled after show(), which
                    // still takes effect because they belong to the inflated view the dialog
                    // already holds.
                    String msg = "是否用 " + this.holder.item.getEvent_name() + " 替换掉   " + orderInfo.getEvent_name() + "(" + orderInfo.getChnl_name() + ") ?";
                    ((TextView) view.findViewById(R.id.txt_time)).setText(TimeUtils.formatTime(this.holder.item.getStart_time()));
                    ((TextView) view.findViewById(R.id.txt_title)).setText("预约节目冲突");
                    ((TextView) view.findViewById(R.id.txt_message)).setText(msg);
                    ((TextView) view.findViewById(R.id.txt_ok)).setText("替换");
                    ((TextView) view.findViewById(R.id.txt_cancel)).setText("取消");
                    ((TextView) view.findViewById(R.id.txt_ok)).setOnClickListener(new ReplaceClickListener(this, orderInfo));
                    ((TextView) view.findViewById(R.id.txt_cancel)).setOnClickListener(new CancelClickListener(this));
                } else {
                    // The first order falls in a different minute, so the event is booked at once;
                    // the URL sends the event's own start_time, not the truncated orderTime.
                    String urlTmpl = AppSettings.slaveUrl + "media/event/set_order?accesstoken=" + AppSettings.accessToken + "&chnlid=" + holder.adapter.fragment.channelId + "&eventid=" + holder.item.getEvent_id() + "&ordertime=" + holder.item.getStart_time();
                    JSONApiHelper.callJSONAPI(MobileApplication.instance, JSONApiHelper.CallbackType.NoCache, urlTmpl, null, new OrderResultResponseListener(this));
                }
            } else {
                // An empty or missing order list means no clash, so the same set_order request is
                // sent.
                String urlTmpl = AppSettings.slaveUrl + "media/event/set_order?accesstoken=" + AppSettings.accessToken + "&chnlid=" + holder.adapter.fragment.channelId + "&eventid=" + holder.item.getEvent_id() + "&ordertime=" + holder.item.getStart_time();
                JSONApiHelper.callJSONAPI(MobileApplication.instance, JSONApiHelper.CallbackType.NoCache, urlTmpl, null, new OrderResultResponseListener(this));
            }
        } else {
            // A null response is treated as a network failure and only a toast is shown.
            Toast.makeText(MobileApplication.instance, "操作失败,请检查网络", Toast.LENGTH_SHORT).show();
        }
    }
}
