/*
 * Handles the account-balance reply for the pay screen. It parses the JSON and, when the request
 * succeeded and there is a fee to pay, shows the balance and sets the alipay view's tag to "ok" or
 * "no".
 */
package com.melsadex.join.homed.mobile.beifangyun.pay;

import android.util.Log;
import android.view.View;

import cn.ipanel.android.net.cache.JSONApiHelper;

import com.google.gson.Gson;
import com.melsadex.join.homed.entity.AccountBalance;

class BalanceResponseListener implements JSONApiHelper.StringResponseListener {
    final PayActivity payActivity;

    BalanceResponseListener(PayActivity payActivity) {
        this.payActivity = payActivity;
    }

    @Override
    public void onResponse(String response) {
        if(response!=null){
            Gson gson =new Gson();
            Log.i("PayActivity","fee: "+payActivity.amount+"  "+response);
            AccountBalance balance= gson.fromJson(response, AccountBalance.class);
            // Nothing changes when ret is nonzero or the amount is 0.
            if(balance.getRet()==0&&payActivity.amount!=0){
                // The balance must be strictly greater than the amount. An equal balance falls
                // into the insufficient branch and tags "no".
                if(balance.getBalance()>payActivity.amount){
                    payActivity.remainingView.setText("(余额："+balance.getBalance()+")");
                    payActivity.remainingView.setVisibility(View.VISIBLE);
                    payActivity.alipayView.setTag("ok");
                }
                else{
                    payActivity.remainingView.setText("(余额不足："+balance.getBalance()+")");
                    payActivity.remainingView.setVisibility(View.VISIBLE);
                    payActivity.alipayView.setTag("no");
                }
            }
        }
    }
}
