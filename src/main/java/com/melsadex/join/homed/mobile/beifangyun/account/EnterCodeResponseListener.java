/*
 * Handles the reply to a submitted code: a ret of 0 makes the fragment reload its apply list, and
 * any other value shows a short toast built from the server's ret_msg.
 */
package com.melsadex.join.homed.mobile.beifangyun.account;

import android.util.Log;
import android.widget.Toast;

import cn.ipanel.android.net.cache.JSONApiHelper;

import org.json.JSONException;
import org.json.JSONObject;

class EnterCodeResponseListener implements JSONApiHelper.StringResponseListener {
    final EnterCodeFragment fragment;

    EnterCodeResponseListener(EnterCodeFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(String json)
    {
        if (json == null)
            return;
        Log.i(fragment.TAG, json);
        try
        {
            JSONObject obj = new JSONObject(json);
            int ret = obj.getInt("ret");
            if (ret == 0)
            {
                fragment.loadApplyList();
            } else
            {
                Toast.makeText(fragment.getActivity(), "\ufffd\ufffd\ufffd\ufffd\u02a7\ufffd\ufffd:" + obj.getString("ret_msg"), Toast.LENGTH_SHORT).show();
            }

        } catch (JSONException e)
        {
            e.printStackTrace();
        }
    }
}
