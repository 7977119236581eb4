/*
 * Click handler that forwards a tap on the member rule screen's back control to the activity's
 * onBackPressed.
 */
package com.melsadex.join.homed.mobile.beifangyun.parent;

import android.view.View;

class MemberRuleBackClickListener implements View.OnClickListener {
    final MemberRuleActivity activity;

    MemberRuleBackClickListener(MemberRuleActivity memberRuleActivity) {
        this.activity = memberRuleActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.onBackPressed();
    }
}
