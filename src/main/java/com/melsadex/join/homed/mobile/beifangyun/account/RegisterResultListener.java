/*
 * Handles the server reply to a registration request. A nonzero ret shows the failure text plus
 * the server's message and puts focus back on the name field. A ret of 0 opens a dialog built with
 * the raw response, and RegisterResultDialogListener handles its answer.
 */
package com.melsadex.join.homed.mobile.beifangyun.account;

import android.util.Log;
import android.view.View;

import cn.ipanel.android.net.cache.JSONApiHelper;

import com.melsadex.join.homed.mobile.beifangyun.R;
import com.melsadex.join.homed.mobile.beifangyun.widget.MessageDialog;

import org.json.JSONException;
import org.json.JSONObject;

class RegisterResultListener implements JSONApiHelper.StringResponseListener{
    final NameRegisterFragment fragment;
    RegisterResultListener(NameRegisterFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onResponse(String response) {
        // A null response is ignored without any message.
        if (response == null) {
            return;
        }
        try {
            Log.i(fragment.TAG, response);
            JSONObject data = new JSONObject(response);
            if (data.getInt("ret") != 0) {
                // If ret_msg is missing, getString throws, and the catch below logs it and
                // shows a generic failure dialog.
                fragment.showMessageDialog(fragment.getResources().getString(R.string.register_failed) + data.getString("ret_msg"));
                fragment.nameInput.requestFocus();
            } else {
                MessageDialog dialog = MessageDialog.newInstance(100, response);
                dialog.show(fragment.getFragmentManager(), "tipDialog");
                // Forces the show transaction to run now, so the dialog is ready before its button
                // texts and visibility are set.
                fragment.getFragmentManager().executePendingTransactions();
                dialog.setButtonTexts(fragment.getResources().getString(R.string.gostreaming),
                        "", fragment.getResources().getString(R.string.login), "");
                // Only the first and third slots stay visible, holding the gostreaming and login
                // strings.
                dialog.setButtonsVisibility(View.VISIBLE, View.GONE, View.VISIBLE, View.GONE);
                dialog.setCallback(new RegisterResultDialogListener(this));

            }
        } catch (JSONException e) {
            e.printStackTrace();
            fragment.showMessageDialog(fragment.getResources().getString(R.string.register_failed));
        }
    }
}
