package com.melsadex.join.homed.mobile.beifangyun.media;

import cn.ipanel.android.net.cache.JSONApiHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * On ret 0 the item is marked 1 and refreshed. A non-zero ret shows its message and returns at
 * once; the other failures reach the single showMessage at the end.
 */
class OrderCallback implements JSONApiHelper.StringResponseListener {

  final OrderListResponseListener2 listener;

  OrderCallback(OrderListResponseListener2 l) {
    listener = l;
  }

  @Override
  public void onResponse(String response) {
    String msg;
    if (response != null) {
      try {
        JSONObject obj = new JSONObject(response);
        int ret = obj.getInt("ret");
        if (ret == 0) {
          listener.outer.item.setIs_order(1);
          listener.outer.owner.notifyDataSetChanged();
          listener.outer.owner.fragment.refreshData();
          return;
        } else {
          msg = "操作失败！";
          listener.outer.owner.fragment.showMessage(msg);
          return;
        }
      } catch (JSONException e) {
        msg = "操作失败！";
      }
    } else {
      msg = listener.outer.owner.fragment.getResources().getString(2131689539);
    }
    listener.outer.owner.fragment.showMessage(msg);
  }
}
