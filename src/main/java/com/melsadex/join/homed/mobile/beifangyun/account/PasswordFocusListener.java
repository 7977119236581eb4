/*
 * On focus gain, shows the login screen's account list button if the account field has text; on
 * focus loss or with an empty account, hides it.
 */
package com.melsadex.join.homed.mobile.beifangyun.account;

import android.text.TextUtils;
import android.view.View;

class PasswordFocusListener implements View.OnFocusChangeListener{
        final LoginActivity activity;
        PasswordFocusListener(LoginActivity activity){
            this.activity = activity;
        }
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus && !TextUtils.isEmpty(activity.etAccount.getText().toString())) {
                activity.tvAccountList.setVisibility(View.VISIBLE);
            } else {
                activity.tvAccountList.setVisibility(View.GONE);
            }
        }
    }
