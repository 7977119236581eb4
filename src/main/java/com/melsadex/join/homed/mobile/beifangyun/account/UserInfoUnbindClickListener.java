/*
 * On click, builds the confirmation dialog through the adapter's activity's support fragment
 * manager, with the message, two answer buttons and the third slot hidden.
 */
package com.melsadex.join.homed.mobile.beifangyun.account;

import android.view.View;

import com.melsadex.join.homed.mobile.beifangyun.widget.MessageDialog;

/**
 * Asks for confirmation before unlinking a family member; the answer is handled by the activity's
 * listener2.
 */
class UserInfoUnbindClickListener implements View.OnClickListener {
    final UserInfoActivity.InfoAdapter owner;
    UserInfoUnbindClickListener(UserInfoActivity.InfoAdapter owner){
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        final MessageDialog dialog = MessageDialog.newInstance(100);
        dialog.show(owner.activity.getSupportFragmentManager(), "cancel relevance");
        // Runs the show transaction immediately, so the dialog is attached before setButtonTexts
        // and setCallback touch it.
        owner.activity.getSupportFragmentManager().executePendingTransactions();
        dialog.setButtonTexts("取消关联将删去该家庭成员，是否继续？", "是", "", "否");
        dialog.setButtonsVisibility(View.VISIBLE, View.VISIBLE, View.GONE, View.VISIBLE);
        dialog.setCallback(owner.activity.listener2);
    }
}
