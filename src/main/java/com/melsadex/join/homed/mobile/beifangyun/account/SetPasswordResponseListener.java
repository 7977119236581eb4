/*
 * Handles the reply to the phone registration request sent after a password is chosen. A non-zero
 * ret shows the register_failed text followed by the server's ret_msg. If ret is 0, a success
 * dialog opens, and its RegisterSuccessCallback closes the register and set-password screens when
 * button index 103 is chosen.
 */
package com.melsadex.join.homed.mobile.beifangyun.account;

import android.util.Log;
import android.view.View;

import cn.ipanel.android.net.cache.JSONApiHelper;

import com.melsadex.join.homed.mobile.beifangyun.R;
import com.melsadex.join.homed.mobile.beifangyun.widget.MessageDialog;

import org.json.JSONException;
import org.json.JSONObject;

class SetPasswordResponseListener implements JSONApiHelper.StringResponseListener {
    final PhoneSetPasswordActivity setPasswordActivity;

    SetPasswordResponseListener(PhoneSetPasswordActivity setPasswordActivity) {
        this.setPasswordActivity = setPasswordActivity;
    }

    @Override
    public void onResponse(String result) {
        try {
            Log.i(setPasswordActivity.TAG, result);
            JSONObject reResult = new JSONObject(result);
            if (reResult.getInt("ret") != 0) {
                setPasswordActivity.showTip(setPasswordActivity.getResources().getString(R.string.register_failed)
                        + reResult.getString("ret_msg"));
            } else {
                // The dialog is shown and its transaction executed before its texts, visibility
                // and callback are set, so it is attached when they are applied. Only the first
                // and third buttons stay visible.
                final MessageDialog md = MessageDialog.newInstance(100, result);
                md.show(setPasswordActivity.getSupportFragmentManager(), "tipDialog");
                setPasswordActivity.getSupportFragmentManager().executePendingTransactions();
                md.setButtonTexts(setPasswordActivity.getResources().getString(R.string.register_done2),
                        "", setPasswordActivity.getResources().getString(R.string.register_ok), "");
                md.setButtonsVisibility(View.VISIBLE, View.GONE,
                        View.VISIBLE, View.GONE);
                md.setCallback(new RegisterSuccessCallback(this));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
