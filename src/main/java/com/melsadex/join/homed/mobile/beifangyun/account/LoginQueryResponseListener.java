/*
 * Shows the result of a card-number lookup in the given status view. The reply is parsed into a
 * UserListObject. If ret is 0 and there is at least one user, that user's name is written into the
 * account field and reported with a default-password hint. If ret is 9101, the view says the card
 * is not a subscriber card, and anything else keeps the failure text.
 */
package com.melsadex.join.homed.mobile.beifangyun.account;

import android.widget.TextView;

import cn.ipanel.android.net.cache.JSONApiHelper;

import com.melsadex.join.homed.api.JsonUtils;
import com.melsadex.join.homed.entity.UserListObject;

class LoginQueryResponseListener implements JSONApiHelper.StringResponseListener {
    final LoginActivity loginActivity;
    final TextView statusView;

    LoginQueryResponseListener(LoginActivity loginActivity, TextView statusView) {
        this.loginActivity = loginActivity;
        this.statusView = statusView;
    }

    @Override
    public void onResponse(String result) {
        // This default covers a null or unparsable reply, an empty or missing user list, and any ret other than
        // 0 or 9101.
        String message = "查询失败，请重新输入！";
        if (result != null) {
            System.out.println(LoginActivity.TAG + "UserListFragment,getdata: "
                    + result);
            UserListObject userListObject = JsonUtils.fromJson(result, UserListObject.class);

            if (userListObject != null && userListObject.getRet() == 0) {
                if (userListObject.getUser_list() != null
                        && userListObject.getUser_list().size() > 0) {

                    // Only the first user in the list is reported and copied into the account
                    // field; the password field is left untouched.
                    message = "查询成功："
                            + userListObject.getUser_list().get(0)
                            .getUser_name()
                            + "，首次登陆默认密码111111";

                    loginActivity.etAccount.setText(userListObject.getUser_list()
                            .get(0).getUser_name());

                } else {
                    message = "查询失败，请重新输入！";
                }
            } else if (userListObject != null && userListObject.getRet() == 9101) {
                message = "此卡非广电用户，请确认卡号！";
            }
        }
        // The status view is set on every path, including a null reply.
        statusView.setText(message);
    }
}
