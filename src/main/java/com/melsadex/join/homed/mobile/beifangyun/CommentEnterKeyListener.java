/*
 * Handles the Enter key in a comment popup. For a logged-in user it submits the trimmed input for
 * the popup's content; otherwise it shows a dialog asking the user to log in. The activity is kept
 * only to reach its fragment manager for that dialog.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;

import com.melsadex.join.homed.AppSettings;
import com.melsadex.join.homed.mobile.beifangyun.widget.MessageDialog;

class CommentEnterKeyListener implements View.OnKeyListener {
    final CommentPopupWindow commentView;
    final String commentType;
    final FragmentActivity activity;

    CommentEnterKeyListener(CommentPopupWindow commentView, String commentType, FragmentActivity activity) {
        this.commentView = commentView;
        this.commentType = commentType;
        this.activity = activity;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only ACTION_DOWN is checked, so one press submits once rather than on both down and up.
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
            // A loginState of 0 or above counts as logged in here, and negative values show the
            // prompt.
            if (AppSettings.loginState >= 0 ) {
                commentView.inputText = commentView.commentInput.getText().toString().trim();
                commentView.submitComment(commentType, commentView.inputText, commentView.contentId);
            } else {
                MessageDialog.newInstance(105,"登录才能评论，请先登录!").show(activity.getSupportFragmentManager(), "tipDialog");
            }
        }
        // Returning false leaves the event unconsumed, so the view's own key handling still runs.
        return false;
    }
}
