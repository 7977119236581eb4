/*
 * Final step of replacing a clashing order. It reads the set_order reply for the new event and, on
 * ret 0, shows a success toast, marks the event ordered and refreshes the list and the ordered
 * events. Any other ret, unparsable JSON or a null response shows a failure toast and leaves the
 * item unchanged, although the cancel of the old order has already succeeded.
 */
package com.melsadex.join.homed.mobile.beifangyun.videoviewfragment;

import android.widget.Toast;

import cn.ipanel.android.net.cache.JSONApiHelper;

import com.melsadex.join.mobile.application.MobileApplication;

import org.json.JSONException;
import org.json.JSONObject;

class ReplaceResultResponseListener implements JSONApiHelper.StringResponseListener {
    final ReplaceOrderResponseListener holder;

    ReplaceResultResponseListener(ReplaceOrderResponseListener holder) {
        super();
        this.holder = holder;
    }

    @Override
    public void onResponse(String response) {
        if (response != null) {
            try {
                JSONObject jsonObj = new JSONObject(response);
                if (jsonObj.getInt("ret") == 0) {
                    Toast.makeText(MobileApplication.instance, "替换成功", Toast.LENGTH_SHORT).show();
                    // The holder chain runs back through ReplaceOrderResponseListener,
                    // ReplaceClickListener and OrderConflictResponseListener to the
                    // EventOrderContext that holds the event and adapter.
                    holder.holder.holder.holder.item.setIs_order(1);
                    holder.holder.holder.holder.adapter.notifyDataSetChanged();
                    holder.holder.holder.holder.adapter.fragment.loadOrderedEvents();
                } else {
                    Toast.makeText(MobileApplication.instance, "替换失败", Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                Toast.makeText(MobileApplication.instance, "替换失败", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(MobileApplication.instance, "替换失败,请检查网络", Toast.LENGTH_SHORT).show();
        }
    }
}
