/*
 * Click handler that opens the login screen using the member fragment's activity as context, and
 * starts it through the fragment so the fragment is the caller.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import android.content.Intent;
import android.view.View;

import com.melsadex.join.homed.mobile.beifangyun.account.LoginActivity;

class LoginClickListener implements View.OnClickListener {
    final MemberFragment fragment;
    LoginClickListener(MemberFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.getActivity(), LoginActivity.class);
        fragment.startActivity(intent);
    }
}
