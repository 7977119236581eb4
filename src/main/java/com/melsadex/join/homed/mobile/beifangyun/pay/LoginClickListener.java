/*
 * Opens the login screen when the attached view is clicked, by starting LoginActivity from the
 * held FeeListActivity.
 */
package com.melsadex.join.homed.mobile.beifangyun.pay;

import android.content.Intent;
import android.view.View;

import com.melsadex.join.homed.mobile.beifangyun.account.LoginActivity;

class LoginClickListener implements View.OnClickListener {
    final FeeListActivity activity;

    LoginClickListener(FeeListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Explicit intent with no extras or flags, so LoginActivity opens on top of the fee list.
        Intent activityIntent = new Intent(activity, LoginActivity.class);
        activity.startActivity(activityIntent);
    }
}
