/*
 * Confirm button for the comment popup: it copies the input field's text into the dialog's
 * inputText, then dismisses the dialog.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import android.view.View;

class DialogConfirmClickListener implements View.OnClickListener {
    final CommentPopupWindow dialog;
    DialogConfirmClickListener(CommentPopupWindow dialog) {
        this.dialog = dialog;
    }
    @Override
    public void onClick(View v) {
        dialog.inputText = dialog.commentInput.getText().toString();
        dialog.dismiss();
    }
}
