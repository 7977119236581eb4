/*
 * Password change screen. checkAndSubmit checks the three fields in a fixed order and calls
 * submitPassword only when all checks pass. submitPassword hashes both passwords with
 * PasswordHasher.hash and sends them in a GET request that bypasses the cache;
 * ChangePwdResponseListener handles the reply. The back button and the back area each get their
 * own ChangePwdBackListener for this fragment. Preferences are bound either in the Context
 * constructor or, if that constructor was not used, in onCreateView.
 */
package com.melsadex.join.homed.mobile.beifangyun.account;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.ipanel.android.net.cache.JSONApiHelper;

import com.melsadex.join.homed.AppSettings;
import com.melsadex.join.homed.font.IconFont;
import com.melsadex.join.homed.util.PasswordHasher;
import com.melsadex.join.homed.mobile.beifangyun.R;
import com.melsadex.join.homed.mobile.beifangyun.base.BaseFragment;
import com.melsadex.join.mobile.application.MobileApplication;

public class ChangePwdFragment extends BaseFragment {
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    private View backArea;
    private TextView backButton, titleText;
    private Button submitButton;
    private EditText oldPwdEdit, newPwdEdit, confirmPwdEdit;
    private Context context;

    /**
     * No-argument constructor that the framework needs to recreate the fragment; it leaves context
     * and prefs null until onCreateView fills them.
     */
    public ChangePwdFragment() {
    }

    public ChangePwdFragment(Context context) {
        this.context = context;
        prefs = this.context.getSharedPreferences(AppSettings.prefsName, Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
    }

    public static ChangePwdFragment newInstance(Context context) {
        ChangePwdFragment f = new ChangePwdFragment(context);
        return f;
    }

    public void initViews(View v) {
        backArea = v.findViewById(R.id.back_area);
        backButton = (TextView) v.findViewById(R.id.btn_back);
        IconFont.applyToTextView(backButton);
        titleText = (TextView) v.findViewById(R.id.tv_title);
        titleText.setText("密码修改");

        oldPwdEdit = (EditText) v.findViewById(R.id.old_pwd_edit);
        newPwdEdit = (EditText) v.findViewById(R.id.new_pwd_edit);
        confirmPwdEdit = (EditText) v.findViewById(R.id.confirm_pwd_edit);
        submitButton = (Button) v.findViewById(R.id.submit_button);

        backButton.setOnClickListener(new ChangePwdBackListener(this));

        submitButton.setOnClickListener(new ChangePwdSubmitListener(this));
        backArea.setOnClickListener(new ChangePwdBackListener(this));
    }

    void submitPassword(String pwd, String newpwd) {
        // Both passwords are hashed and placed in the query string next to the access token; the
        // request uses NoCache, so its response is not served from cache.
        String url = AppSettings.accessUrl + "account/user/adjust_pwd?accesstoken=" + AppSettings.accessToken
                + "&oldpwd=" + PasswordHasher.hash(pwd) + "&newpwd=" + PasswordHasher.hash(newpwd);

        JSONApiHelper.callJSONAPI(MobileApplication.instance, JSONApiHelper.CallbackType.NoCache, url, null, new ChangePwdResponseListener(this));
    }

    /**
     * Checks run in order and the first failure wins: empty old, empty new, empty confirm,
     * mismatch, then length. For example, new password "abc12" with a matching confirmation passes
     * the first four checks but has length 5, below the inclusive range of 6 to 16, so the
     * password-intro message is shown and nothing is sent.
     */
    void checkAndSubmit() {
        String oldpwd = oldPwdEdit.getText().toString();
        String newpwd = newPwdEdit.getText().toString();
        String confirmpwd = confirmPwdEdit.getText().toString();

        String password = getActivity().getSharedPreferences(AppSettings.prefsName, 0).getString("password", null);
        String ts = null;
        if (TextUtils.isEmpty(oldpwd)) {
            ts = "请输入原始密码！";
        } else if (TextUtils.isEmpty(newpwd)) {
            ts = "请输入新密码！";
        } else if (TextUtils.isEmpty(confirmpwd)) {
            ts = "请再次输入新密码！";
        } else if (!newpwd.equals(confirmpwd)) {
            // A mismatch uses its own dialog text, moves focus to the confirmation field and
            // returns at once instead of going through ts.
            showMessageDialog("两次密码不一致，请重新输入！");
            confirmPwdEdit.requestFocus();
            return;
        } else if (newpwd.length() < 6 || newpwd.length() > 16) {
            ts = "请输入" + getResources().getString(R.string.str_password_intro);
        }

        if (ts != null) {
            showMessageDialog(ts);
            return;
        }

        // 提交到服务器修改密码
        submitPassword(oldpwd, newpwd);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Runs only when the no-argument constructor was used; the Context constructor has already
        // set context and prefs.
        if (context == null) {
            context = getActivity();
            prefs = context.getSharedPreferences(AppSettings.prefsName, Context.MODE_PRIVATE);
            prefsEditor = prefs.edit();
        }
        View view = inflater.inflate(R.layout.account_changepwd_fragment, container, false);
        initViews(view);
        return view;
    }
}
