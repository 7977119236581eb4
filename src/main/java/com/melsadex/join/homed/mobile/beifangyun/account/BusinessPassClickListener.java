/*
 * Handles the business-password screen's buttons: back navigates back, confirm checks the two
 * password fields before loading the user list, and skip calls PasswordHasher.open with the
 * activity. A successful confirm leads through UserListResponseListener to setPasswordForAll,
 * whose replies SetBusinessPassResponseListener counts.
 */
package com.melsadex.join.homed.mobile.beifangyun.account;

import android.text.TextUtils;
import android.view.View;

import com.melsadex.join.homed.mobile.beifangyun.R;
import com.melsadex.join.homed.util.PasswordHasher;

class BusinessPassClickListener implements View.OnClickListener {
    final BusinessPassFragment fragment;

    BusinessPassClickListener(BusinessPassFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                fragment.getActivity().onBackPressed();
                break;
            case R.id.confirm_button:
                String pass1 = fragment.passwordInput.getText().toString();
                String pass2 = fragment.confirmInput.getText().toString();
                // An empty first field is rejected before the comparison, so two empty fields
                // never count as matching.
                if (TextUtils.isEmpty(pass1)) {
                    fragment.showMessageDialog("密码不能设置为空，请重新输入！");
                    break;
                }
                if (pass1.equals(pass2)) {
                    fragment.loadUserList();
                } else {
                    fragment.showMessageDialog("两次输入密码不一致，请重新输入！");
                }
                break;
            case R.id.skip_button:
                PasswordHasher.open(fragment.getActivity());
                break;
            default:
        }
    }
}
