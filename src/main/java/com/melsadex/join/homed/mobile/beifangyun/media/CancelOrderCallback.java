/*
 * Handles the server's reply to a cancel-order request. When "ret" is 0 it marks the listener's
 * item as not ordered (-1), redraws the owning adapter, reloads the fragment's order list and
 * returns without a dialog. A non-zero "ret", a missing "ret" or an unparsable body shows a fixed
 * failure text in the fragment's message dialog.
 */
package com.melsadex.join.homed.mobile.beifangyun.media;

import cn.ipanel.android.net.cache.JSONApiHelper;

import org.json.JSONException;
import org.json.JSONObject;
import com.melsadex.join.homed.mobile.beifangyun.R;

class CancelOrderCallback implements JSONApiHelper.StringResponseListener {

  final EventItemClickListener listener;

  CancelOrderCallback(EventItemClickListener listener) {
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
          listener.item.setIs_order(-1);
          listener.owner.notifyDataSetChanged();
          listener.owner.fragment.loadOrderList();
          return;
        } else {
          msg = "操作失败";
        }
      } catch (JSONException e) {
        msg = "操作失败";
      }
    } else {
      // A null response is treated as a network failure, so the retry text comes from resources
      // rather than the fixed failure text.
      msg = listener.owner.fragment.getResources().getString(R.string.network_error_retry);
    }
    listener.owner.fragment.showMessageDialog(msg);
  }
}
