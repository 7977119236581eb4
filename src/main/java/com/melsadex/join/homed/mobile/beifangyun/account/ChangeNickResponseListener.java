/*
 * Receives the server reply to a nickname change. It shows a success or failure dialog depending
 * on whether ret is 0, then leaves the screen, and always hands the response on to the base
 * callback at the end.
 */
package com.melsadex.join.homed.mobile.beifangyun.account;

import cn.ipanel.android.net.http.HttpResponseCallback;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

class ChangeNickResponseListener extends HttpResponseCallback {
    final ChangeNickFragment nickFragment;

    ChangeNickResponseListener(ChangeNickFragment nickFragment) {
        this.nickFragment = nickFragment;
    }

    @Override
    public void onSuccess(String response) {
        try {
            Log.d(ChangeNickFragment.TAG, response);
            JSONObject temp = new JSONObject(response);
            // A fragment that is no longer attached gets no dialog and no back press. Malformed
            // JSON or a missing ret only prints a stack trace.
            if (nickFragment.getActivity() != null) {
                if (temp.getInt("ret") == 0) {
                    nickFragment.showMessageDialog("修改成功!");
                } else {
                    nickFragment.showMessageDialog("修改失败!");
                }
                nickFragment.getActivity().onBackPressed();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        super.onSuccess(response);
    }
}
