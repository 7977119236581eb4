/*
 * Parses the family user list from a non-null reply into the dialog's userList and asks the dialog
 * to refresh; a null reply leaves the list unchanged.
 */
package com.melsadex.join.homed.mobile.beifangyun.widget;

import cn.ipanel.android.net.cache.JSONApiHelper;

import com.google.gson.Gson;
import com.melsadex.join.homed.entity.UserListObject;

class UserListResponseListener implements JSONApiHelper.StringResponseListener {

    final ShareToFamilyDialog dialog;

    UserListResponseListener(ShareToFamilyDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onResponse(String string) {
        if (string != null) {
            Gson gson = new Gson();
            UserListObject listObject = gson.fromJson(string, UserListObject.class);
            dialog.userList = listObject.getUser_list();
            dialog.refreshUsers();
        }
    }
}
