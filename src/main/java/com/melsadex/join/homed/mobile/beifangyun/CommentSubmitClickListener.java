/*
 * Submits the comment popup's input when the send control is clicked; unlike the Enter-key path,
 * this one does no login check.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import android.view.View;

class CommentSubmitClickListener implements View.OnClickListener {
    final CommentPopupWindow commentView;
    final String commentType;

    CommentSubmitClickListener(CommentPopupWindow commentView, String commentType) {
        this.commentView = commentView;
        this.commentType = commentType;
    }

    @Override
    public void onClick(View v) {
        // The trimmed text is stored on the popup before submission, so the popup keeps the value
        // that was sent.
        commentView.inputText = commentView.commentInput.getText().toString().trim();
        commentView.submitComment(commentType, commentView.inputText, commentView.contentId);
    }
}
