/*
 * Opens the login screen from the favorites list on click, starting it through the fragment with
 * the fragment's activity as the context.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import android.content.Intent;
import android.view.View;

import com.melsadex.join.homed.mobile.beifangyun.account.LoginActivity;

class LoginClickListener2 implements View.OnClickListener {
    final FavoriteListFragment fragment;
    LoginClickListener2(FavoriteListFragment fragment) { this.fragment = fragment; }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.getActivity(), LoginActivity.class);
        fragment.startActivity(intent);
    }
}
