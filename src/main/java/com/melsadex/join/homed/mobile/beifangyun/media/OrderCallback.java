/*
 * Handles the reply to an order request, reaching the item through listener.owner and the adapter
 * and fragment one level further up. When "ret" is 0 it marks the item ordered (1), redraws the
 * adapter and reloads the order list. A non-zero "ret" shows the failure dialog at once and
 * returns. A JSON error, including a missing "ret", falls through to the same dialog. A null
 * response shows the network retry text.
 */
package com.melsadex.join.homed.mobile.beifangyun.media;

import cn.ipanel.android.net.cache.JSONApiHelper;

import org.json.JSONException;
import org.json.JSONObject;
import com.melsadex.join.homed.mobile.beifangyun.R;

class OrderCallback implements JSONApiHelper.StringResponseListener {

  final OrderListResponseListener2 listener;

  OrderCallback(OrderListResponseListener2 listener) {
    this.listener = listener;
  }

  @Override
  public void onResponse(String response) {
    String msg;
    if (response != null) {
      try {
        JSONObject obj = new JSONObject(response);
        int ret = obj.getInt("ret");
        if (ret == 0) {
          listener.owner.item.setIs_order(1);
          listener.owner.owner.notifyDataSetChanged();
          listener.owner.owner.fragment.loadOrderList();
          return;
        } else {
          msg = "操作失败！";
          listener.owner.owner.fragment.showMessageDialog(msg);
          return;
        }
      } catch (JSONException e) {
        msg = "操作失败！";
      }
    } else {
      msg = listener.owner.owner.fragment.getResources().getString(R.string.network_error_retry);
    }
    listener.owner.owner.fragment.showMessageDialog(msg);
  }
}
