/*
 * Click handler for a rule-menu entry that opens the matching settings screen for the member whose
 * userid arrived in the rule activity's launch intent. Type 0 opens PeriodListActivity with both
 * userid and username, and type 1 opens AddChannelActivity with userid only.
 */
package com.melsadex.join.homed.mobile.beifangyun.parent;

import android.content.Intent;
import android.view.View;

class MemberRuleNavClickListener implements View.OnClickListener {
    final MemberRuleActivity.RuleAdapter adapter;
    final int type;

    MemberRuleNavClickListener(MemberRuleActivity.RuleAdapter ruleAdapter, int type) {
        this.adapter = ruleAdapter;
        this.type = type;
    }

    @Override
    public void onClick(View view) {
        Intent intent = null;
        // 0: time periods, 1: channels
        if (this.type == 0) {
            intent = new Intent(this.adapter.activity, PeriodListActivity.class);
            intent.putExtra("userid", this.adapter.activity.getIntent().getStringExtra("userid"));
            intent.putExtra("username", this.adapter.activity.getIntent().getStringExtra("username"));
        } else if (this.type == 1) {
            intent = new Intent(this.adapter.activity, AddChannelActivity.class);
            intent.putExtra("userid", this.adapter.activity.getIntent().getStringExtra("userid"));
        } else {
            // Any other type returns here, which keeps startActivity from being called with a null
            // intent.
            return;
        }
        this.adapter.activity.startActivity(intent);
    }
}
