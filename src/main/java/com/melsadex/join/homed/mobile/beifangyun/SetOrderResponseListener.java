/*
 * Handles the reply to setting an order, reaching the row through the OrderCheckResponseListener
 * that issued it and that listener's outer owner.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import android.widget.Toast;

import cn.ipanel.android.net.cache.JSONApiHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A set_order reply: on success the row shows as ordered and the order list reloads.
 */
class SetOrderResponseListener implements JSONApiHelper.StringResponseListener {
    final OrderCheckResponseListener owner;

    SetOrderResponseListener(OrderCheckResponseListener owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(String response) {
        try {
            // Only a JSON body with ret 0 counts as success; a null body, other ret values and
            // JSON errors end in the failure toast.
            if (response != null && new JSONObject(response).getInt("ret") == 0) {
                // 1 marks the item as ordered, the opposite of the -1 set after a cancel.
                owner.outer.item.setIs_order(1);
                owner.outer.videoViewHolder.notifyDataSetChanged();
                owner.outer.videoViewHolder.videoView.loadOrderList();
                return;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Toast.makeText(owner.outer.videoViewHolder.videoView, "操作失败", Toast.LENGTH_SHORT).show();
    }
}
