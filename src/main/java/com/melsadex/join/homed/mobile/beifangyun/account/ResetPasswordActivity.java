/*
 * Screen for setting a new password for the account passed in the launching intent's "account"
 * extra. The eye toggle switches the field between masked and visible text. The finish button
 * rejects passwords shorter than six characters with a message dialog; otherwise submitNewPassword
 * hashes the entry and calls the create_pwd endpoint. The reply goes to
 * PasswordResetResponseListener, which receives this activity.
 */
package com.melsadex.join.homed.mobile.beifangyun.account;

import android.net.Uri;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.ipanel.android.net.cache.JSONApiHelper;

import com.melsadex.join.homed.AppSettings;
import com.melsadex.join.homed.font.IconFont;
import com.melsadex.join.homed.mobile.beifangyun.R;
import com.melsadex.join.homed.mobile.beifangyun.base.BaseActivity;
import com.melsadex.join.homed.mobile.beifangyun.widget.MessageDialog;
import com.melsadex.join.homed.util.PasswordHasher;

public class ResetPasswordActivity extends BaseActivity implements View.OnClickListener {
    private TextView backButton, titleView, nextButton;
    TextView toggleView;
    private EditText passwordEdit;
    private String account = null;
    String TAG = ResetPasswordActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_reset_password_layout);
        backButton = (TextView) findViewById(R.id.action_back);
        IconFont.applyToTextView(backButton);
        backButton.setOnClickListener(this);
        toggleView = (TextView) findViewById(R.id.action_toggle);
        IconFont.applyToTextView(toggleView);
        toggleView.setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.title);
        titleView.setText(getResources().getString(R.string.setting_title_4));
        nextButton = (TextView) findViewById(R.id.action_next);
        nextButton.setText(getResources().getString(R.string.finish));
        nextButton.setOnClickListener(this);
        passwordEdit = (EditText) findViewById(R.id.password_edit);
        // PasswordTextWatcher is given this activity and is notified of each change to the field.
        passwordEdit.addTextChangedListener(new PasswordTextWatcher(this));
        account = getIntent().getStringExtra("account");
        // account is read once here and used later in the request URL.
        Log.d(TAG, account);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.action_back:
                onBackPressed();
                break;
            case R.id.action_toggle:
                // The icon's current text holds the state: when it shows the closed eye the field
                // switches to masked input, otherwise to visible input.
                if (toggleView.getText().toString().equals(getString(R.string.action_eye_close))) {
                    toggleView.setText(R.string.action_eye_open);
                    passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                } else {
                    toggleView.setText(R.string.action_eye_close);
                    passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                }
                // Puts the cursor at the end of the text after the input type changes.
                passwordEdit.setSelection(passwordEdit.getText().toString().length());
                break;
            case R.id.action_next:
                // length counts characters, so five characters are refused and six are accepted;
                // no upper limit is checked here.
                if (passwordEdit.length() < 6) {
                    showMessage(getResources().getString(R.string.set_password_tip_tooshort));
                    break;
                }
                submitNewPassword();
                break;
        }
    }

    private void submitNewPassword() {
        StringBuilder url = new StringBuilder();
        url.append(AppSettings.accessUrl);
        url.append("account/user/create_pwd");
        // Only the hashed form goes into the request; the account name is URL-encoded, while the
        // hash and access token are appended as they are.
        String pwd = PasswordHasher.hash(passwordEdit.getText().toString());
        url.append("?accesstoken=" + AppSettings.accessToken);
        url.append("&username=" + Uri.encode(account));
        url.append("&newpwd=" + pwd);
        // All parameters are already in the URL, so no RequestParams object is passed.
        JSONApiHelper.callJSONAPI(this, JSONApiHelper.CallbackType.NoCache,
                url.toString(), null,
                new PasswordResetResponseListener(this));
    }

    public void showMessage(String msg) {
        MessageDialog dialog = MessageDialog.newInstance(105, msg);
        dialog.show(getSupportFragmentManager(), "tipDialog");
    }
}
