/*
 * Handles the reply to a replace-order request, reaching the item, adapter and fragment through a
 * four-step listener chain. When "ret" is 0 it shows a success dialog, marks the item ordered (1),
 * redraws the adapter, reloads the order list and returns, so only one dialog appears.
 */
package com.melsadex.join.homed.mobile.beifangyun.media;

import cn.ipanel.android.net.cache.JSONApiHelper;

import org.json.JSONException;
import org.json.JSONObject;
import com.melsadex.join.homed.mobile.beifangyun.R;

class ReplaceOrderCallback implements JSONApiHelper.StringResponseListener {
  final CancelOrderResponseListener listener;

  ReplaceOrderCallback(CancelOrderResponseListener listener) {
    this.listener = listener;
  }

  @Override
  public void onResponse(String response) {
    String msg = null;
    if (response != null) {
      try {
        JSONObject obj = new JSONObject(response);
        int ret = obj.getInt("ret");
        if (ret == 0) {
          msg = "替换成功！";
          listener.outer.outer.owner.owner.fragment.showMessageDialog(msg);
          listener.outer.outer.owner.item.setIs_order(1);
          listener.outer.outer.owner.owner.notifyDataSetChanged();
          listener.outer.outer.owner.owner.fragment.loadOrderList();
          return;
        } else {
          // A non-zero "ret" and a JSON error share the failure text. A null response gets the
          // network retry text. Each of these cases reaches the single dialog call at the end.
          msg = "替换失败！";
        }
      } catch (JSONException e) {
        msg = "替换失败！";
      }
    } else {
      msg = listener.outer.outer.owner.owner.fragment.getResources().getString(R.string.network_error_retry);
    }
    listener.outer.outer.owner.owner.fragment.showMessageDialog(msg);
  }
}
