/*
 * Click handler that passes the text of the given card-number field, and the view for the result
 * message, to LoginActivity.queryCardAccount.
 */
package com.melsadex.join.homed.mobile.beifangyun.account;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

class LoginClickListener2 implements View.OnClickListener {
    final LoginActivity loginActivity;
    final EditText accountInput;
    /**
     * This is where the query's outcome is shown; the listener itself only passes it along.
     */
    final TextView resultView;

    LoginClickListener2(LoginActivity loginActivity, EditText accountInput, TextView resultView) {
        this.loginActivity = loginActivity;
        this.accountInput = accountInput;
        this.resultView = resultView;
    }

    @Override
    public void onClick(View v) {
        // 根据卡号查询绑定的用户名
        loginActivity.queryCardAccount(accountInput.getText().toString(), resultView);
    }
}
