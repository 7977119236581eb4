/*
 * Handles the pay result for NewQRZbarActivity the same way NewPayResultCallback does. A reply
 * with ret 0 and a pay_info holding a url opens UnionPayActivity with that url and finishes the
 * activity. Other replies show a failure toast.
 */
package com.melsadex.join.homed.qrcode.zbar;

import cn.ipanel.android.net.http.HttpResponseCallback;

import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.melsadex.join.homed.entity.PayInfoObject;
import com.melsadex.join.homed.mobile.beifangyun.UnionPayActivity;

import org.json.JSONException;
import org.json.JSONObject;

class PayResultCallback extends HttpResponseCallback {
    final NewQRZbarActivity activity;

    PayResultCallback(NewQRZbarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String payResultStr) {
        Log.d(activity.TAG, "pay result:" + payResultStr);
        if (payResultStr != null) {
            PayInfoObject payInfoObject = new Gson().fromJson(payResultStr, PayInfoObject.class);
            // ret 0 alone is not enough; pay_info must also be non-null.
            if (payInfoObject.getRet() == 0 && payInfoObject.getPay_info() != null) {
                JSONObject payJson = null;
                try {
                    payJson = new JSONObject(payInfoObject.getPay_info());
                    // Without a url key no page opens and no toast is shown.
                    if (payJson.has("url")) {
                        Intent intent = new Intent(activity, UnionPayActivity.class);
                        intent.putExtra("unionFrom", payJson.getString("url"));
                        activity.startActivity(intent);
                        activity.finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(activity, "pay购买失败3", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(activity, "pay购买失败," + payInfoObject.getRet_msg(), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(activity, "pay购买失败2", Toast.LENGTH_SHORT).show();
        }
        // The base onSuccess runs last, after the reply has been handled.
        super.onSuccess(payResultStr);
    }
}
