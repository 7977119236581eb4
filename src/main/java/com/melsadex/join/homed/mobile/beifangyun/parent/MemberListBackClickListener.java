/*
 * Click handler that forwards a tap on the member list's back control to the activity's
 * onBackPressed.
 */
package com.melsadex.join.homed.mobile.beifangyun.parent;

import android.view.View;

class MemberListBackClickListener implements View.OnClickListener {
    final MemberListActivity activity;

    MemberListBackClickListener(MemberListActivity memberListActivity) {
        this.activity = memberListActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.onBackPressed();
    }
}
