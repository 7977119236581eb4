/*
 * Handles the reply to a card-user lookup made during login. The JSON string is parsed into a
 * UserListObject. When ret is 0 and the list holds at least one user, the first user's name is
 * passed, together with the typed password, to LoginActivity.login. Every other outcome, including
 * a null reply, ends in showLoginError.
 */
package com.melsadex.join.homed.mobile.beifangyun.account;

import cn.ipanel.android.net.cache.JSONApiHelper;

import com.melsadex.join.homed.api.JsonUtils;
import com.melsadex.join.homed.entity.UserListObject;
import com.melsadex.join.homed.mobile.beifangyun.utils.LogUtils;

class CaUserResponseListener implements JSONApiHelper.StringResponseListener {

    final LoginActivity loginActivity;

    CaUserResponseListener(LoginActivity loginActivity) {
        this.loginActivity = loginActivity;
    }

    @Override
    public void onResponse(String result) {
        if (result != null) {
            System.out.println(LoginActivity.TAG + ",getCAUser: "
                    + result);
            UserListObject userListObject = JsonUtils.fromJson(result, UserListObject.class);
            if (userListObject != null && userListObject.getRet() == 0) {
                if (userListObject.getUser_list() != null
                        && userListObject.getUser_list().size() > 0) {
                    LogUtils.info(
                            LoginActivity.TAG,
                            "查询成功："
                                    + userListObject.getUser_list().get(0)
                                    .getUser_name());
                    // Only the first entry of the user list is used, and the password comes from
                    // the activity's password field, not from the reply.
                    loginActivity.login(userListObject.getUser_list().get(0)
                                    .getUser_name(),
                            loginActivity.etPassword.getText().toString(), true);
                    // Returning here keeps the success path from also reaching the error call
                    // below.
                    return;
                }
            }
        }
        // 查询失败
        loginActivity.showLoginError();
    }
}
