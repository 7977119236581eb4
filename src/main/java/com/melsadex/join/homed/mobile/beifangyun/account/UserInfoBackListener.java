/*
 * Any click forwards to the user-info activity's onBackPressed, so it acts the same as the system
 * back button.
 */
package com.melsadex.join.homed.mobile.beifangyun.account;

import android.view.View;

class UserInfoBackListener implements View.OnClickListener {
    final UserInfoActivity activity;
    
    UserInfoBackListener(UserInfoActivity userInfoActivity) {
        this.activity = userInfoActivity;
    }
    
    @Override
    public void onClick(View view) {
        this.activity.onBackPressed();
    }
}
