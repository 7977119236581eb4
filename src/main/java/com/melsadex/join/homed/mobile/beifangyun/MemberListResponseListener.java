/*
 * Handles the member list response: it hides the loading view, keeps the home id and member list
 * on the fragment, and passes a non-empty list to the adapter.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import cn.ipanel.android.net.cache.JSONApiHelper;

import com.google.gson.Gson;
import com.melsadex.join.homed.entity.UserListObject;

class MemberListResponseListener implements JSONApiHelper.StringResponseListener {
    final MemberFragment fragment;
    MemberListResponseListener(MemberFragment fragment) { this.fragment = fragment; }

    @Override
    public void onResponse(String content) {
        if (content != null) {
            System.out.println("MemberManagerFragment,getdata: " + content);
            fragment.loadingView.setHide();
            Gson gson = new Gson();
            UserListObject userInfo = gson.fromJson(content, UserListObject.class);
            // The numeric home id is kept as text, so 42 becomes "42".
            fragment.homeId = userInfo.getHome_id() + "";
            fragment.members = userInfo.getUser_list();
            // An empty list leaves the adapter's previous members in place.
            if (fragment.members.size() != 0) {
                fragment.adapter.setMembers(fragment.members);
            }
        }
    }
}
