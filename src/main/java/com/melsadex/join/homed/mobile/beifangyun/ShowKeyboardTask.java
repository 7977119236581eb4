/*
 * Runnable that toggles the soft keyboard through InputMethodManager. toggleSoftInput shows the
 * keyboard if it is hidden and hides it if shown, so a second run undoes the first;
 * HIDE_NOT_ALWAYS is passed as the hide flag.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.inputmethod.InputMethodManager;

class ShowKeyboardTask implements Runnable {
    final CommentPopupWindow commentView;
    final FragmentActivity activity;

    ShowKeyboardTask(CommentPopupWindow commentView, FragmentActivity activity) {
        this.commentView = commentView;
        this.activity = activity;
    }

    @Override
    public void run() {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0,
                InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
