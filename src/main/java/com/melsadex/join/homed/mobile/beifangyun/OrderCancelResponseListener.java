/*
 * Handles the server's reply to cancelling an order, reaching the list row and its player through
 * the EventOrderClickListener that sent the request.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import android.widget.Toast;

import cn.ipanel.android.net.cache.JSONApiHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A cancel_order reply: on success the row shows as not ordered and the order list reloads.
 */
class OrderCancelResponseListener implements JSONApiHelper.StringResponseListener {
    final EventOrderClickListener owner;

    OrderCancelResponseListener(EventOrderClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(String response) {
        try {
            // Success means a JSON body with ret 0. A null body, another ret, a missing key or bad
            // JSON all fall through to the failure toast.
            if (response != null && new JSONObject(response).getInt("ret") == 0) {
                // -1 marks the item as not ordered; SetOrderResponseListener sets 1 on the same
                // field.
                owner.item.setIs_order(-1);
                owner.videoViewHolder.notifyDataSetChanged();
                owner.videoViewHolder.videoView.loadOrderList();
                return;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Toast.makeText(owner.videoViewHolder.videoView, "操作失败", Toast.LENGTH_SHORT).show();
    }
}
