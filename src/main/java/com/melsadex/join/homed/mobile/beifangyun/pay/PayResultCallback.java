/*
 * Handles the server reply to a payment request from the pay screen. On a return code of 0 it
 * saves the order and the content being bought in the "pay" shared preferences. For balance
 * payments it then reports success and closes the screen. Other return codes and a null reply show
 * a failure toast, and the parent callback's onSuccess runs last on every path.
 */
package com.melsadex.join.homed.mobile.beifangyun.pay;

import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.melsadex.join.homed.entity.PayInfoObject;

import cn.ipanel.android.net.http.HttpResponseCallback;

class PayResultCallback extends HttpResponseCallback {

    final PayActivity payActivity;

    PayResultCallback(PayActivity payActivity) {
        this.payActivity = payActivity;
    }

    @Override
    public void onSuccess(String response) {
        Log.d("PayActivity", "pay result:" + response);
        if (response != null) {
            Gson gson = new Gson();
            PayInfoObject result = gson.fromJson(response, PayInfoObject.class);
            if (result.getRet() == 0) {
                Log.d("PayActivity", "pay ok:" + result.getPay_url());
                // Mode 0 is Context.MODE_PRIVATE. The order id, the payment kind and the play
                // extras from the pay screen's intent are saved as one edit.
                SharedPreferences.Editor sharedPreferences = this.payActivity.getSharedPreferences("pay", 0).edit();
                sharedPreferences.putString("order_id", this.payActivity.orderId);
                // The payment kind is saved as order_type: 4 for wxpay, 5 for alipay and 1 for
                // balance. Any other style leaves order_type unset.
                if (this.payActivity.payStyle == com.melsadex.join.homed.mobile.beifangyun.pay.PayActivity.PAY_STYLE.wxpay) {
                    sharedPreferences.putInt("order_type", 4);
                } else if (this.payActivity.payStyle == com.melsadex.join.homed.mobile.beifangyun.pay.PayActivity.PAY_STYLE.alipay) {
                    sharedPreferences.putInt("order_type", 5);
                } else if (this.payActivity.payStyle == com.melsadex.join.homed.mobile.beifangyun.pay.PayActivity.PAY_STYLE.balance) {
                    sharedPreferences.putInt("order_type", 1);
                }
                // Missing extras store defaults: order_fee 0, play_type -1 and null for the
                // strings.
                sharedPreferences.putInt("order_fee", this.payActivity.getIntent().getIntExtra("order_fee", 0));
                sharedPreferences.putString("play_id", this.payActivity.getIntent().getStringExtra("vodid"));
                sharedPreferences.putString("play_series_id", this.payActivity.getIntent().getStringExtra("series_id"));
                sharedPreferences.putString("play_name", this.payActivity.getIntent().getStringExtra("name"));
                sharedPreferences.putInt("play_type", this.payActivity.getIntent().getIntExtra("type", -1));
                // commit writes synchronously, so the values are stored before the balance branch
                // finishes the screen.
                sharedPreferences.commit();
                // Only balance payments complete here. For the other styles this callback just
                // logs when pay_info is absent.
                if (this.payActivity.payStyle == com.melsadex.join.homed.mobile.beifangyun.pay.PayActivity.PAY_STYLE.balance) {
                    this.payActivity.loadingDialog.showMessage("购买成功");
                    this.payActivity.finish();
                } else {
                    if (result.getPay_info() == null) {
                        Log.i("PayActivity", "get payinfo null");
                    }
                }
            } else {
                Log.d("PayActivity", "pay error:" + result.getRet() + "   " + result.getRet_msg());
                Toast.makeText(this.payActivity, "购买失败" + result.getRet(), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this.payActivity, "购买失败", Toast.LENGTH_SHORT).show();
        }
        // Runs on success, on error codes and on a null reply alike.
        super.onSuccess(response);
    }

}
