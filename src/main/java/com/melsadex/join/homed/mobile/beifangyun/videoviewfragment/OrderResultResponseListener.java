/*
 * Reads the server's reply to a set_order request sent from the order-conflict flow and marks the
 * event as booked on success. Only a JSON ret of 0 counts as success. Any other ret, malformed
 * JSON or a missing ret key, and a null response each end in a failure toast.
 */
package com.melsadex.join.homed.mobile.beifangyun.videoviewfragment;

import android.widget.Toast;

import cn.ipanel.android.net.cache.JSONApiHelper;

import com.melsadex.join.mobile.application.MobileApplication;

import org.json.JSONException;
import org.json.JSONObject;

class OrderResultResponseListener implements JSONApiHelper.StringResponseListener {
    final OrderConflictResponseListener holder;

    OrderResultResponseListener(OrderConflictResponseListener holder) {
        super();
        this.holder = holder;
    }

    @Override
    public void onResponse(String response) {
        if (response != null) {
            try {
                JSONObject jsonObj = new JSONObject(response);
                if (jsonObj.getInt("ret") == 0) {
                    // Writes is_order 1, redraws the adapter and reloads the ordered events, which
                    // keeps the row and the fragment's order data in step.
                    holder.holder.item.setIs_order(1);
                    holder.holder.adapter.notifyDataSetChanged();
                    holder.holder.adapter.fragment.loadOrderedEvents();
                } else {
                    Toast.makeText(MobileApplication.instance, "操作失败", Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                Toast.makeText(MobileApplication.instance, "操作失败", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(MobileApplication.instance, "操作失败,请检查网络", Toast.LENGTH_SHORT).show();
        }
    }
}
