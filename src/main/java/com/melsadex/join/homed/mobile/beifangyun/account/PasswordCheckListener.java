package com.melsadex.join.homed.mobile.beifangyun.account;

import android.view.View;

class PasswordCheckListener implements View.OnClickListener {
    final DeveloperSetFragment fragment;

    PasswordCheckListener(DeveloperSetFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The developer options list is only shown after the unlock code has been entered
        if (fragment.passwordInput.getText().toString().trim().endsWith("214365")) {
            fragment.listView.setVisibility(View.VISIBLE);
        } else {
            fragment.showMessageDialog("密码错误");
        }
    }
}
