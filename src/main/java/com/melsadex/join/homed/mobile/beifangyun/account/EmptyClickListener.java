/*
 * Click listener with an empty body, set on each profile row's top line so taps there are
 * consumed.
 */
package com.melsadex.join.homed.mobile.beifangyun.account;

import android.view.View;

class EmptyClickListener implements View.OnClickListener {
    final UserInfoActivity.InfoAdapter adapter;

    EmptyClickListener(UserInfoActivity.InfoAdapter infoadapter) {
        adapter = infoadapter;
    }

    @Override
    public void onClick(View view) {
    }
}
