/*
 * Receives the result of a login request and updates the login screen from it. A transport failure
 * or a null body resets the login button and shows a tip. A ret of 0 passes the response and
 * credentials to saveLoginInfo, and known ret codes put a message in tvError. The username,
 * password and remember flag are captured at construction, so they are still available when the
 * reply arrives.
 */
package com.melsadex.join.homed.mobile.beifangyun.account;

import android.view.View;

import com.melsadex.join.homed.entity.Logininfo;
import com.melsadex.join.protocol.a7.ServiceHelper;

class LoginResultCallback implements ServiceHelper.Callback<Logininfo> {
    final LoginActivity activity;
    final String username;
    final String password;
    final boolean rememberPassword;
    LoginResultCallback(LoginActivity activity, String username, String password, boolean rememberPassword){
        this.activity = activity;
        this.username = username;
        this.password = password;
        this.rememberPassword = rememberPassword;
    }

    @Override
    public void onResponse(boolean success, Logininfo response) {
        // tvError is hidden on this path, so only the tip dialog explains the failure.
        if (!success) {
            activity.resetLoginButton();
            activity.showTipDialog("无法连接服务器, 请检查网络！");
            activity.tvError.setVisibility(View.INVISIBLE);
            return;
        }

        if (response != null) {
            int ret = response.getRet();
            if (ret == 0) {
                activity.saveLoginInfo(response, username, password);
            }else if (ret == 9221) {
                activity.resetLoginButton();
                activity.tvError.setText("您的账号已在其他终端登录，请先退出!");
            }else if (ret == 9021) {
                activity.resetLoginButton();
                activity.tvError.setText("请输入密码！");
                activity.etPassword.requestFocus();
            }else if (ret == 9041) {
                activity.resetLoginButton();
                activity.tvError.setText("密码错误！");
                activity.etPassword.requestFocus();
            } else {
                // For any other ret, a generic login error is shown when remember-password is on;
                // otherwise the typed username is looked up through queryAccountForInput.
                if (rememberPassword) {
                    activity.showLoginError();
                } else {
                    activity.queryAccountForInput(username);
                }
            }
        } else {
            activity.resetLoginButton();
            activity.showTipDialog("服务器异常，请稍后重试！");
            activity.tvError.setVisibility(View.INVISIBLE);
        }
    }
}
