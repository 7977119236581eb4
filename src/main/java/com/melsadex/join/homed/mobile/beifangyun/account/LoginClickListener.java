/*
 * Dispatches clicks on the login screen by view id. The cases cover navigation to registration,
 * password recovery and QR scanning, clearing the fields, the history popup, an account dialog,
 * two display toggles and the login submit. Registration falls through into field clearing, and
 * the SIM switch and input label share one toggle.
 */
package com.melsadex.join.homed.mobile.beifangyun.account;

import android.content.Intent;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;

import com.melsadex.join.homed.mobile.beifangyun.R;
import com.melsadex.join.homed.qrcode.zbar.NewQRZbarActivity;
import com.melsadex.join.homed.util.PasswordHasher;

class LoginClickListener implements View.OnClickListener{
        final LoginActivity activity;
        LoginClickListener(LoginActivity activity){
            this.activity = activity;
        }
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_login_title:
                    activity.onBackPressed();
                    break;
                case R.id.tv_login_register:
                    Intent registerIntent = new Intent(activity, RegisterActivity.class);
                    activity.startActivity(registerIntent);
                    // no break: opening registration also clears the input fields
                case R.id.tv_delete:
                    activity.etAccount.setText("");
                    activity.etPassword.setText("");
                    break;
                case R.id.tv_login_forgot:
                    Intent forgetPasswordIntent = new Intent(activity, FindPasswordActivity.class);
                    activity.startActivity(forgetPasswordIntent);
                    break;
                // BusinessPassClickListener's skip button makes this same call.
                case R.id.pass_eye:
                    PasswordHasher.open(activity);
                    break;
                case R.id.qr:
                    activity.startActivity(new Intent(activity, NewQRZbarActivity.class));
                    break;
                case R.id.tv_history:
                    // LoginPopupWindow.dismiss restores the label set here to account_history, so
                    // the two stay paired while the popup is open.
                    activity.tvHistory.setText(R.string.account_history_up);
                    activity.showHistoryPopup(v);
                    break;
                case R.id.login_action:
                    activity.showAccountDialog();
                    break;
                case R.id.switch_sim:
                case R.id.tv_input:
                    // Flips the mode view's tag between "1" and "2" and recolors the view to
                    // match; the tag must already be set, because getTag().equals throws on a null
                    // tag.
                    if (activity.tvPasswordMode.getTag().equals("1")) {
                        activity.tvPasswordMode.setTextColor(activity.getResources().getColor(R.color.password_mode_active));
                        activity.tvPasswordMode.setTag("2");
                    } else {
                        activity.tvPasswordMode.setTextColor(activity.getResources().getColor(R.color.colorPrimaryText));
                        activity.tvPasswordMode.setTag("1");
                    }

                    break;
                case R.id.tv_switch_mode:
                    // The label picks the branch. While it reads set_plain_password, a tap masks
                    // the password and changes the label to set_ciphertext_password; otherwise the
                    // password shows as visible text and the label goes back.
                    if (activity.tvSwitchMode.getText().toString().equals(activity.getString(R.string.set_plain_password))) {
                        activity.tvSwitchMode.setText(R.string.set_ciphertext_password);
                        activity.etPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    } else {
                        activity.tvSwitchMode.setText(R.string.set_plain_password);
                        activity.etPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    }
                    // Changing the input type can move the cursor, so the cursor is put back at
                    // the end of the text.
                    activity.etPassword.setSelection(activity.etPassword.getText().toString().length());
                    break;
                case R.id.btn_login:
                    String account = activity.etAccount.getText().toString();
                    String password = activity.etPassword.getText().toString();
                    // The account is checked before the password, so when both are empty only the
                    // account error shows and the account field gets focus.
                    if (TextUtils.isEmpty(account)) {
                        activity.tvError.setText("用户名不能为空！");
                        activity.etAccount.requestFocus();
                    } else if (TextUtils.isEmpty(password)) {
                        activity.tvError.setText("密码不能为空！");
                        activity.etPassword.requestFocus();
                    } else {
                        // Reached only with both fields non-empty; the third argument is passed as
                        // false.
                        activity.login(account, password, false);
                    }
                    break;
                default:
                    break;
            }
        }
    }
