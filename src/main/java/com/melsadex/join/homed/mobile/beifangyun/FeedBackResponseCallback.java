/*
 * Handles the server reply to a feedback post. A JSON reply with ret 0 shows the success dialog
 * and any other ret shows the failure dialog. Either way it then clears the stored image table,
 * the static draft texts, both edit fields and the photo list. The failure callback shows the
 * failure dialog for any status other than 200.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import android.util.Log;

import cn.ipanel.android.net.http.HttpResponseCallback;

import com.melsadex.join.homed.database.dbHelper;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

class FeedBackResponseCallback extends HttpResponseCallback {
    final FeedBackFragment fragment;

    FeedBackResponseCallback(FeedBackFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String response) {
        try {
            Log.d(FeedBackFragment.TAG, response);
            JSONObject result = new JSONObject(response);
            if (result.getInt("ret") == 0) {
                fragment.showMessageDialog("反馈成功，您的意见我们将尽快处理！");
            } else {
                fragment.showMessageDialog("反馈失败！");
            }
            // The reset runs for both ret outcomes, but it is skipped when the reply is not valid
            // JSON or lacks ret, because the exception jumps past it.
            dbHelper.getInstance(fragment.getActivity()).clearTable("table_image");
            FeedBackFragment.contentText = "";
            FeedBackFragment.mailText = "";
            fragment.contentEdit.setText("");
            fragment.mailEdit.setText("");
            fragment.photoAdapter.setItems(new ArrayList());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        super.onSuccess(response);
    }

    @Override
    public void onFailure(int sstatusCode, String responseString) {
        System.out.println("sstatusCode: " + sstatusCode);
        if (sstatusCode != 200) {
            fragment.showMessageDialog("反馈失败！");
        }
        super.onFailure(sstatusCode, responseString);
    }

}
