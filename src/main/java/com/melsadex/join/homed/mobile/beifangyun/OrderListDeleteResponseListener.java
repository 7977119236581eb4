/*
 * Handles the reply to one order cancel. A ret of 0 reloads the orders only when the listener was
 * built with refreshAfterDelete set; any non-zero ret or unparseable reply shows a short failure
 * toast.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import android.widget.Toast;

import cn.ipanel.android.net.cache.JSONApiHelper;

import org.json.JSONException;
import org.json.JSONObject;

class OrderListDeleteResponseListener
        implements JSONApiHelper.StringResponseListener {

    final OrderListFragment orderListFragment;
    /**
     * Fixed at construction, so each cancel request decides on its own whether its success reloads
     * the list.
     */
    final boolean refreshAfterDelete;

    OrderListDeleteResponseListener(
            OrderListFragment fragment,
            boolean refreshAfterDelete) {
        orderListFragment = fragment;
        this.refreshAfterDelete = refreshAfterDelete;
    }

    @Override
    public void onResponse(String content) {
        // A null reply is ignored, with neither a reload nor a toast.
        if (content != null) {
            try {
                JSONObject jobject = new JSONObject(content);
                int ret = jobject.getInt("ret");
                // Example: a successful cancel built with the flag false stays silent and leaves
                // the list as it is.
                if (ret == 0 && refreshAfterDelete) {
                    orderListFragment.loadOrders();
                }
                if (ret != 0) {
                    Toast.makeText(orderListFragment.getActivity(),
                                    "删除失败",
                                    Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                Toast.makeText(orderListFragment.getActivity(),
                                "删除失败",
                                Toast.LENGTH_SHORT).show();
            }
        }
    }

}
