/*
 * Handles the server reply to an add-member request. When ret is 0, it opens a dialog offering to
 * log in as the new member, and a LoginRedirectDialogListener handles the answer through this
 * listener's fragment. Any other ret shows the server's failure message on the fragment.
 */
package com.melsadex.join.homed.mobile.beifangyun.account;

import android.util.Log;
import android.view.View;

import cn.ipanel.android.net.cache.JSONApiHelper;

import com.melsadex.join.homed.mobile.beifangyun.widget.MessageDialog;

import org.json.JSONException;
import org.json.JSONObject;

class AddAccountResponseListener implements JSONApiHelper.StringResponseListener {
    final AddAccountFragment fragment;
    AddAccountResponseListener(AddAccountFragment fragment){
        this.fragment = fragment;
    }
    @Override
    public void onResponse(String response) {
        // A null response is dropped silently, with no dialog.
        if (response != null) {
            Log.i(fragment.TAG + "addCount", response);
            try {
                JSONObject data = new JSONObject(response);
                if (data.getInt("ret") == 0) {
                    // getLong throws if user_id is absent, so control goes to the catch and its
                    // generic failure dialog even though ret was 0.
                    Long userId = data.getLong("user_id");
                    MessageDialog dialog = MessageDialog.newInstance(100);
                    dialog.show(fragment.getFragmentManager(), "clearcache");
                    // Runs the pending show transaction now, so the dialog exists before its
                    // texts, visibility and callback are set below.
                    fragment.getFragmentManager().executePendingTransactions();
                    dialog.setButtonTexts("新成员添加成功，初始密码为111111，是否立即登录？","否", "", "是");
                    dialog.setButtonsVisibility(View.VISIBLE, View.VISIBLE, View.GONE, View.VISIBLE);
                    dialog.setCallback(new LoginRedirectDialogListener(this));
                } else {
                    // If ret_msg is missing, getString throws and a generic failure message is shown.
                    fragment.showMessageDialog("添加失败:"+ data.getString("ret_msg"));
                }

            } catch (JSONException e) {
                e.printStackTrace();
                fragment.showMessageDialog("添加失败");
            }
        }
    }
}
