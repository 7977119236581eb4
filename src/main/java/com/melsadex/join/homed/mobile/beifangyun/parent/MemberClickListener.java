/*
 * Click handler for one member row that starts MemberRuleActivity with the row's user id and user
 * name as the userid and username extras.
 */
package com.melsadex.join.homed.mobile.beifangyun.parent;

import android.content.Intent;
import android.view.View;

class MemberClickListener implements View.OnClickListener {
    final MemberListActivity.MemberListAdapter adapter;
    final int position;

    MemberClickListener(MemberListActivity.MemberListAdapter memberListAdapter, int position) {
        this.adapter = memberListAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.adapter.activity, MemberRuleActivity.class);
        // The item is looked up by the stored position at click time, so it reflects the adapter's
        // data at that moment rather than when the listener was made.
        intent.putExtra("userid", this.adapter.getItem(this.position).getUser_id());
        intent.putExtra("username", this.adapter.getItem(this.position).getUser_name());
        this.adapter.activity.startActivity(intent);
    }
}
