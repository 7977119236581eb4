/*
 * Once the token step reports it has finished, requests a verification code for the account
 * captured when this callback was created.
 */
package com.melsadex.join.homed.mobile.beifangyun.account;

import com.melsadex.join.homed.token.TokenCallback;

class LoginAccountCallback implements TokenCallback {
    final LoginActivity activity;
    final String account;

    LoginAccountCallback(LoginActivity activity, String account) {
        this.activity = activity;
        this.account = account;
    }

    @Override
    public void onFinished() {
        activity.requestVerifyCode(account);
    }
}
