/*
 * Opens a profile screen when a row of the member list is tapped: the current user's own row leads
 * to MyCenterActivity, and another member's row leads to UserInfoActivity only for a super user,
 * carrying that member's nickname and id.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import android.content.Intent;
import android.view.View;

import com.melsadex.join.homed.AppSettings;
import com.melsadex.join.homed.entity.UserListObject;
import com.melsadex.join.homed.mobile.beifangyun.account.MyCenterActivity;
import com.melsadex.join.homed.mobile.beifangyun.account.UserInfoActivity;

import java.util.List;

class MemberItemClickListener implements View.OnClickListener {
    final MemberFragment.MemberAdapter adapter;
    private final int position;

    MemberItemClickListener(MemberFragment.MemberAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        List<UserListObject.UserListItem> members = adapter.members;
        if (members != null && members.get(position) != null) {
            Intent intent = null;
            // The numeric AppSettings.userId is turned into text before comparing, since the
            // member's id is a string; a userId of 1234 matches "1234".
            if (adapter.members.get(position).getUser_id().equals(AppSettings.userId + "")) {
                intent = new Intent(adapter.fragment.getActivity(),
                        MyCenterActivity.class);
            } else {
                // Users whose isSuperUser is anything but 1 get no response when tapping another
                // member's row.
                if (AppSettings.isSuperUser != 1) {
                    return;
                }
                intent = new Intent(adapter.fragment.getActivity(),UserInfoActivity.class);
                intent.putExtra("nickname", adapter.members.get(position).getNick_name());
                intent.putExtra("userid", adapter.members.get(position).getUser_id());
            }
            adapter.fragment.startActivity(intent);
        }
    }
}
