/*
 * Final step of phone registration: the screen collects a password and its confirmation, and
 * SetPasswordSubmitListener, handed this activity, handles the submit button. registerAccount
 * hashes the password with PasswordHasher before it enters the request. It also adds fixed icon,
 * birthday and type values, URL-encodes the username and the hash, and passes the reply to
 * SetPasswordResponseListener.
 */
package com.melsadex.join.homed.mobile.beifangyun.account;

import android.net.Uri;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import cn.ipanel.android.net.cache.JSONApiHelper;

import com.melsadex.join.homed.AppSettings;
import com.melsadex.join.homed.mobile.beifangyun.R;
import com.melsadex.join.homed.mobile.beifangyun.base.BaseActivity;
import com.melsadex.join.homed.mobile.beifangyun.widget.MessageDialog;
import com.melsadex.join.homed.util.PasswordHasher;

public class PhoneSetPasswordActivity extends BaseActivity {
	private TextView submitButton;
	/**
	 * Package-private so same-package classes given this activity can read both fields.
	 */
	EditText passwordInput;
	EditText confirmInput;

	String TAG=PhoneSetPasswordActivity.class.getSimpleName();

	final void registerAccount(String username, String pwd) {
		String hashedPwd = PasswordHasher.hash(pwd);
		String url=AppSettings.accessUrl
				+"account/user/register"
				+"?username="+Uri.encode(username)
				+"&iconid=1"
				+"&birthday=1970-1-1"
				+"&pwd="+Uri.encode(hashedPwd)
				+"&type=1";
		JSONApiHelper.callJSONAPI(this, JSONApiHelper.CallbackType.NoCache, url,null, new SetPasswordResponseListener(this));
	}

	public void showTip(String message){
		MessageDialog dialog= 
				(MessageDialog)MessageDialog.newInstance(105, message);
		dialog.show(getSupportFragmentManager(), "tipDialog");
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register_set_password);

		passwordInput = (EditText)findViewById(R.id.et_password1);
		confirmInput = (EditText) findViewById(R.id.et_password2);
		submitButton = (TextView)findViewById(R.id.tv_btn_submit);

		submitButton.setOnClickListener(new SetPasswordSubmitListener(this));
	}
	
	}
