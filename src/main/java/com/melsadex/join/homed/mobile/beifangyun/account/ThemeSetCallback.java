/*
 * Handles the server reply to a theme change. It shows a failure dialog on the fragment when the
 * reply's ret is not 0 or the body is not valid JSON.
 */
package com.melsadex.join.homed.mobile.beifangyun.account;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import cn.ipanel.android.net.http.HttpResponseCallback;

class ThemeSetCallback extends HttpResponseCallback {
    final ThemeSetFragment fragment;

    ThemeSetCallback(final ThemeSetFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(final String response) {
        try {
            Log.d(ThemeSetFragment.TAG, response);
            int ret = new JSONObject(response).getInt("ret");
            // A ret of 0 shows nothing. A reply that is missing ret throws JSONException, and the
            // catch block shows the same failure message.
            if (ret != 0) {
                this.fragment.showMessageDialog("修改失败！");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            this.fragment.showMessageDialog("修改失败！");
        }
        // The base class handler runs after every outcome, including a parse failure.
        super.onSuccess(response);
    }
}
