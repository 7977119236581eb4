/*
 * Parses the user list for the business-password screen with Gson, stores it on the fragment, and
 * calls setPasswordForAll when the list is non-empty.
 */
package com.melsadex.join.homed.mobile.beifangyun.account;

import cn.ipanel.android.net.cache.JSONApiHelper;

import com.google.gson.Gson;
import com.melsadex.join.homed.entity.UserListObject;

class UserListResponseListener implements JSONApiHelper.StringResponseListener {

    final BusinessPassFragment fragment;

    UserListResponseListener(BusinessPassFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(String response) {
        if (response != null) {
            System.out.println("MemberManagerFragment,getdata: " + response);

            Gson gson = new Gson();
            UserListObject user_list = gson.fromJson(response, UserListObject.class);
            // Assigned before the check, so the fragment's users list is replaced even when it is
            // empty or null; SetBusinessPassResponseListener compares its counts against this
            // list's size.
            fragment.users = user_list.getUser_list();
            if (fragment.users != null && fragment.users.size() > 0) {
                fragment.setPasswordForAll();
            }


        }
    }

}
