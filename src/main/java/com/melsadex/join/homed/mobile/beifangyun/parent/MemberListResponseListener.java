/*
 * Fills the member list screen from the user-list reply. A non-null reply hides the loading view
 * and is parsed with Gson. When more than one user is returned, the first entry is dropped and the
 * rest are shown through a new MemberListAdapter. Otherwise the list is hidden and the empty text
 * is shown.
 */
package com.melsadex.join.homed.mobile.beifangyun.parent;

import android.view.View;

import cn.ipanel.android.net.cache.JSONApiHelper;

import com.google.gson.Gson;
import com.melsadex.join.homed.entity.UserListObject;

class MemberListResponseListener implements JSONApiHelper.StringResponseListener {
    final MemberListActivity activity;

    MemberListResponseListener(MemberListActivity memberListActivity) {
        this.activity = memberListActivity;
    }

    @Override
    public void onResponse(String response) {
        if (response != null) {
            System.out.println("MemberManagerFragment,getdata: " + response);
            this.activity.loadingView.setHide();
            UserListObject userListObject = new Gson().fromJson(response, UserListObject.class);
            // The first entry is the current user and is not listed
            if (userListObject.getUser_list() != null && userListObject.getUser_list().size() > 1) {
                userListObject.getUser_list().remove(0);
                this.activity.memberList.setVisibility(View.VISIBLE);
                this.activity.emptyText.setVisibility(View.GONE);
                this.activity.memberList.setAdapter(this.activity.new MemberListAdapter(this.activity, userListObject.getUser_list()));
                return;
            }
        }
        // Reached on a null reply, a missing list, or a list of zero or one users; for example, a
        // list holding only the current user ends here. A null reply skips setHide, so the loading
        // view keeps its state.
        this.activity.memberList.setVisibility(View.GONE);
        this.activity.emptyText.setVisibility(View.VISIBLE);
    }
}
