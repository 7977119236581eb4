/*
 * Checks the JSON reply to a channel operation and stays silent only when ret_msg equals
 * "success". A null reply, malformed JSON, a missing ret or ret_msg key, or any other message
 * shows the fragment's failure dialog.
 */
package com.melsadex.join.homed.mobile.beifangyun.media;

import cn.ipanel.android.net.cache.JSONApiHelper;

import org.json.JSONException;
import org.json.JSONObject;

class ChannelOperationListener implements JSONApiHelper.StringResponseListener{
    final ChannelSetFragment fragment;
    ChannelOperationListener(ChannelSetFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onResponse(String response) {
        if(response != null) {
            try{
                System.out.println("ChannelOperation: " + response);
                JSONObject obj = new JSONObject(response);
                // getInt throws JSONException when ret is absent, which reaches the catch and then
                // the failure dialog below.
                int ret = obj.getInt("ret");
                String retMsg = obj.getString("ret_msg");
                if(retMsg.equals("success")) {
                    return;
                }
                fragment.showMessageDialog("操作失败");
                return;

            }catch (JSONException e) {
                e.printStackTrace();
            }
        }
        fragment.showMessageDialog("操作失败");
    }
}
