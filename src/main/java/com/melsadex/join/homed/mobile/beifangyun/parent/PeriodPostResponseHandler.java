/*
 * Callback for the add-period POST. It logs the reply under AddPeriodActivity's tag, parses the
 * reply as JSON to read the ret field, and then passes the reply to the base
 * HttpResponseCallback.onSuccess. A parse failure only prints a stack trace and still reaches the
 * base call.
 */
package com.melsadex.join.homed.mobile.beifangyun.parent;

import cn.ipanel.android.net.http.HttpResponseCallback;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

class PeriodPostResponseHandler extends HttpResponseCallback {
    final AddPeriodActivity activity;

    PeriodPostResponseHandler(AddPeriodActivity addPeriodActivity) {
        this.activity = addPeriodActivity;
    }

    @Override
    public void onSuccess(String response) {
        Log.d(AddPeriodActivity.TAG, "post:\n" + response);
        if (response != null) {
            try {
                new JSONObject(response).getInt("ret");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        super.onSuccess(response);
    }
}
