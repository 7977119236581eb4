/*
 * Routes clicks from the nickname screen by view id. The back buttons leave the screen, the clear
 * button empties the nickname field and the help row opens help. The top-bar right button
 * validates the nickname and submits it through the fragment.
 */
package com.melsadex.join.homed.mobile.beifangyun.account;

import android.text.TextUtils;
import android.view.View;

import com.melsadex.join.homed.mobile.beifangyun.R;
import com.melsadex.join.homed.util.PasswordHasher;

class ChangeNickClickListener implements View.OnClickListener {
    final ChangeNickFragment nickFragment;

    ChangeNickClickListener(ChangeNickFragment nickFragment) {
        this.nickFragment = nickFragment;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.topbar_lefticon_layout:
            case R.id.btn_back:
                nickFragment.getActivity().onBackPressed();
                break;
            case R.id.clear_button:
                nickFragment.nickEdit.setText("");
                break;
            case R.id.message_help_relative:
                PasswordHasher.showHelp(nickFragment.getActivity());
                break;
            case R.id.topbar_rightbtn:
                String nickname = nickFragment.nickEdit.getText().toString();
                // An empty nickname is rejected with a dialog and focus goes back to the field, so
                // submitNickname is never called with it. Ids that are not listed fall through the
                // switch and are ignored.
                if (TextUtils.isEmpty(nickname)) {
                    nickFragment.showMessageDialog("输入昵称为空，请重新输入！");
                    nickFragment.nickEdit.requestFocus();
                    return;
                }
                nickFragment.submitNickname(nickname);
                break;
        }
    }
}
