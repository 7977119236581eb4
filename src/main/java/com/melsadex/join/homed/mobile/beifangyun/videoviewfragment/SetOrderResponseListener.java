/*
 * Applies the server's reply to an order request made for an EventOrderContext. On ret 0 it sets
 * the item's is_order to -1, redraws the adapter and reloads the fragment's ordered events. Every
 * failure path, including a null response, shows the same failure toast, with the fragment's
 * activity as context.
 */
package com.melsadex.join.homed.mobile.beifangyun.videoviewfragment;

import android.widget.Toast;

import cn.ipanel.android.net.cache.JSONApiHelper;

import org.json.JSONException;
import org.json.JSONObject;

class SetOrderResponseListener implements JSONApiHelper.StringResponseListener {
    final EventOrderContext holder;

    SetOrderResponseListener(EventOrderContext holder) {
        super();
        this.holder = holder;
    }


    @Override
    public void onResponse(String response) {
        if (response != null) {
            try {
                JSONObject jsonObj = new JSONObject(response);
                if (jsonObj.getInt("ret") == 0) {
                    // Writes -1, whereas OrderResultResponseListener and
                    // ReplaceResultResponseListener write 1 after their requests.
                    holder.item.setIs_order(-1);
                    holder.adapter.notifyDataSetChanged();
                    holder.adapter.fragment.loadOrderedEvents();
                } else {
                    Toast.makeText(holder.adapter.fragment.getActivity(), "操作失败", Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                Toast.makeText(holder.adapter.fragment.getActivity(), "操作失败", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(holder.adapter.fragment.getActivity(), "操作失败", Toast.LENGTH_SHORT).show();
        }
    }
}
