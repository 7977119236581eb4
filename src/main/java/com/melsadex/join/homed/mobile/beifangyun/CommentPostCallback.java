/*
 * Handles the server reply to a comment post from CommentPopupWindow. A ret of 0 notifies the
 * popup's success listener and dismisses the popup; other codes, a null reply and unparseable JSON
 * each show a tip dialog through the popup's activity.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import android.util.Log;

import cn.ipanel.android.net.http.HttpResponseCallback;

import com.melsadex.join.homed.mobile.beifangyun.widget.MessageDialog;

import org.json.JSONException;
import org.json.JSONObject;

class CommentPostCallback
        extends HttpResponseCallback {

    final CommentPopupWindow commentPopup;

    CommentPostCallback(
            CommentPopupWindow popup) {
        commentPopup = popup;
    }

    @Override
    public void onSuccess(String content) {
        try {
            if (content != null) {
                Log.d("CommentPopupWindow", content);
                JSONObject jobject = new JSONObject(content);
                // getInt throws JSONException when ret is missing or not a number, which lands in
                // the generic failure dialog below.
                int ret = jobject.getInt("ret");
                if (ret == 0) {
                    // The listener runs before dismiss, so it is called while the popup is still
                    // showing.
                    if (commentPopup.successListener != null) {
                        commentPopup.successListener.onSuccess();
                    }
                    commentPopup.dismiss();
                } else if (ret == 9235) {
                    MessageDialog.newInstance(105,
                                    "没有操作权限!")
                            .show(commentPopup.activity.getSupportFragmentManager(),
                                    "tipDialog");
                } else {
                    MessageDialog.newInstance(105, "评论失败!")
                            .show(commentPopup.activity.getSupportFragmentManager(),
                                    "tipDialog");
                }
            } else {
                MessageDialog.newInstance(105, "评论失败!")
                        .show(commentPopup.activity.getSupportFragmentManager(),
                                "tipDialog");
            }
        } catch (JSONException e) {
            MessageDialog.newInstance(105, "评论失败!")
                    .show(commentPopup.activity.getSupportFragmentManager(),
                            "tipDialog");
        }
        // The base class handling runs last on every path, after the dialog or the dismissal.
        super.onSuccess(content);
    }

}
