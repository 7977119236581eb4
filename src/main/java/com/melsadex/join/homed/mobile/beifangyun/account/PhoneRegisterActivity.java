/*
 * Runs phone-number registration on one screen: the user enters a number, asks for an SMS code,
 * types the drawn captcha and the code, then submits. The send-code button checks the number
 * locally, sends a uniqueness request and starts a 120-second CountdownTask that disables the
 * button. The countingDown flag that task sets is what later lets submit go ahead. Submit checks
 * the fields in a fixed order and, if all pass, sends the code to the server through validateCode.
 * Server replies go to listener objects built here, each handed this activity.
 */
package com.melsadex.join.homed.mobile.beifangyun.account;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.ipanel.android.net.cache.JSONApiHelper;

import com.melsadex.join.homed.AppSettings;
import com.melsadex.join.homed.mobile.beifangyun.R;
import com.melsadex.join.homed.mobile.beifangyun.base.BaseActivity;
import com.melsadex.join.homed.mobile.beifangyun.widget.MessageDialog;
import com.melsadex.join.homed.font.IconFont;

import java.util.Arrays;
import java.util.List;

public class PhoneRegisterActivity extends BaseActivity implements View.OnClickListener{

	private TextView labelView;
	private TextView backButton;
	private TextView titleText;
	private TextView loginLink;
	private TextView registerLink;
	private TextView protocolView;
	TextView clearButton;
	private TextView submitButton;
	private TextView sendCodeButton;
	private TextView refreshCaptchaView;
	private TextView showPasswordToggle;
	private View accentBar;
	private DynamicCode captchaView;
	private EditText codeInput;
	private EditText passwordInput;
	/**
	 * Package-private, as is clearButton, so classes in this package that are handed this activity
	 * can read them.
	 */
	EditText phoneInput;

	private final int STATE_IDLE=0;
	private final int STATE_SENDING=1;
	private final int STATE_VERIFYING=2;
	private final int STATE_DONE=3;
	String TAG = PhoneRegisterActivity.class.getSimpleName();

	/**
	 * True only between the countdown's onPreExecute and onPostExecute; submit refuses to validate
	 * while it is false.
	 */
	private boolean countingDown = false;

	/**
	 * A number passes only if its first three characters exactly match an entry here, so an
	 * 11-character input starting with 138 passes and one starting with 120 is rejected.
	 */
	private String[] phonePrefixes = {
			"134","135","136","137","138","139","150","151","152","157","158","159","182",
			"187","188","130","131","132","152","155","156","185","186","133","153","180","189"
	};

	private void checkPhoneUnique(){
		// The number is URL-encoded so spaces or plus signs survive the query string.
		String url = AppSettings.accessUrl +"account/user/name_is_uniqueness?accesstoken="+AppSettings.accessToken+"&username="+Uri.encode(phoneInput.getText().toString());
		// The reply goes to CheckRegisteredResponseListener, which receives this activity.
		JSONApiHelper.callJSONAPI(this, JSONApiHelper.CallbackType.NoCache, url,null, new CheckRegisteredResponseListener(this));
	}

	public void requestVerifyCode(){
		// Asks for an SMS code with verifytype=1 and accounttype=1; the reply goes to
		// GetVerifyCodeResponseListener.
		String url = AppSettings.accessUrl +"account/user/get_verify_code?accesstoken="+AppSettings.accessToken+"&verifytype=1&account="+Uri.encode(phoneInput.getText().toString())+"&accounttype=1";
		JSONApiHelper.callJSONAPI(this, JSONApiHelper.CallbackType.NoCache, url,null, new GetVerifyCodeResponseListener(this));
	}

	public void showTip(String message){
		MessageDialog dialog= 
				(MessageDialog)MessageDialog
                .newInstance(105, message);
		// Every validation failure in onClick ends up here, shown under the fragment tag
		// "tipDialog".
		dialog.show(getSupportFragmentManager(), "tipDialog");
	}

	public void initViews(){
		// Every lookup reads the layout set in onCreate, so this must run after setContentView.
		backButton=(TextView)findViewById(R.id.tv_back);
		IconFont.applyToTextView(backButton);
		backButton.setOnClickListener(this);

		titleText=(TextView)findViewById(R.id.title_text);
		titleText.setText("\u05e2\ufffd\ufffd");

		loginLink=(TextView)findViewById(R.id.tv_login);
		loginLink.setOnClickListener(this);

		registerLink=(TextView)findViewById(R.id.tv_register);
		registerLink.setOnClickListener(this);

		accentBar=findViewById(R.id.accent_bar);
		accentBar.setBackgroundColor(Color.parseColor("#F78200"));

		loginLink.setTextColor(Color.parseColor("#F78200"));

		labelView=(TextView)findViewById(R.id.tv_account_type);
		IconFont.applyToTextView(labelView);

		protocolView=(TextView)findViewById(R.id.tv_protocol);
		IconFont.applyToTextView(protocolView);

		clearButton=(TextView)findViewById(R.id.tv_clear);
		IconFont.applyToTextView(clearButton);
		clearButton.setVisibility(View.GONE);
		clearButton.setOnClickListener(this);

		showPasswordToggle=(TextView)findViewById(R.id.tv_show_password_toggle);
		IconFont.applyToTextView(showPasswordToggle);
		showPasswordToggle.setOnClickListener(this);


		submitButton=(TextView)findViewById(R.id.tv_btn_submit);
		submitButton.setText("\ufffd\ufffd\u04bb\ufffd\ufffd");
		submitButton.setOnClickListener(this);

		phoneInput=(EditText)findViewById(R.id.et_phone);
		phoneInput.addTextChangedListener(new FragmentPhoneTextWatcher(this));

		codeInput=(EditText)findViewById(R.id.et_verification_code);

		sendCodeButton=(TextView)findViewById(R.id.tv_send_verification_code);
		sendCodeButton.setOnClickListener(this);

	}

	public void validateCode(String code){
		// Unlike the other two requests, this one carries no access token; the reply goes to
		// ValidateCodeResponseListener.
		String url = AppSettings.accessUrl +"account/user/validate_verify_code?username="+Uri.encode(phoneInput.getText().toString())+"&verifycode="+Uri.encode(code)+"&verifytype=1";
		JSONApiHelper.callJSONAPI(this, JSONApiHelper.CallbackType.NoCache, url,null, new ValidateCodeResponseListener(this));
	}

	@Override
	public void onBackPressed(){
		// The result must be set before super.onBackPressed() finishes the activity, or the caller
		// would not receive RESULT_CANCELED.
		setResult(RESULT_CANCELED);
		super.onBackPressed();
	}


	@Override
	public void onClick(View v) {
		Log.d(TAG, "\ufffd\ufffd\ufffd\ufffdonclick");
		switch(v.getId()){
		case R.id.tv_back:
			onBackPressed();
			break;
		case R.id.tv_show_password_toggle:
			// Each tap flips the tag between "1" and "2"; submit refuses to go on while it is "1".
			if(showPasswordToggle.getTag().equals("2")){
				showPasswordToggle.setTag("1");
				showPasswordToggle.setTextColor(getResources().getColor(R.color.skyblue));
			} else {
				showPasswordToggle.setTag("2");
				showPasswordToggle.setTextColor(getResources().getColor(R.color.white));
			}
			break;
		case R.id.tv_refresh_captcha:
			captchaView.invalidate();
			break;
		case R.id.tv_btn_submit:
			// Although named passwordInput, this field holds what the user typed for the captcha:
			// it is compared with the drawn captcha below.
			String pw = passwordInput.getText().toString();
			String captcha = DynamicCode.getChars().toString();
			// Cuts the first and last characters of the string form of DynamicCode.getChars() and
			// removes all commas and spaces, so a form like "[a, b, c]" becomes "abc".
			captcha = captcha.substring(1, captcha.length()-1).replaceAll(",", "")
					.replaceAll(" ","");
			String vc = codeInput.getText().toString(); //验证码
			String phoneNumber = phoneInput.getText().toString();
			List<String> wordList = Arrays.asList(phonePrefixes);
			// The checks run in this order, and only the first failure shows a tip: empty number,
			// wrong length or prefix, empty code, empty captcha, captcha mismatch, no countdown
			// running, toggle tag "1".
			if(phoneNumber.replaceAll(" ", "").equals("") || phoneNumber==null){
				showTip(getResources().getString(R.string.error_phone_null));
			} else if(phoneNumber.length()!=11||!wordList.contains(phoneNumber.substring(0,3))){
				showTip(getResources().getString(R.string.error_phone_incorrect));
			} else if(vc.replaceAll(" ", "").equals("") || vc==null){
				showTip(getResources().getString(R.string.error_phone_vc_null));
			} else if(pw.equals("")){
				showTip(getResources().getString(R.string.error_no_captcha));
			} else if(pw.equals(captcha)!=true){
				showTip(getResources().getString(R.string.error_captcha));
				// a wrong captcha gets a fresh one
				captchaView.invalidate();
			} else if(countingDown != true) {
				showTip(getResources().getString(R.string.error_no_verification_code));
			} else if (showPasswordToggle.getTag().equals("1")){
				showTip(getString(R.string.please_wait));
			} else {
				validateCode(vc);

				// Returns at once; the server reply decides what follows.
				return;
			}
			break;
		case R.id.tv_clear:
			phoneInput.setText("");
			break;
		case R.id.tv_register:
			Intent intent=new Intent(this,RegisterActivity.class);
			startActivity(intent);
			break;
		case R.id.tv_send_verification_code:

			String phoneNumber1 = phoneInput.getText().toString();
			List<String> wordList1 = Arrays.asList(phonePrefixes);
			if(phoneNumber1.replaceAll(" ", "").equals("") || phoneNumber1==null){
				showTip(getResources().getString(R.string.error_phone_null));
			} else if(phoneNumber1.length()!=11||!wordList1.contains(phoneNumber1.substring(0,3))){
				showTip(getResources().getString(R.string.error_phone_incorrect));
			} else {
				// The countdown starts at once, without waiting for the uniqueness reply.
				checkPhoneUnique();//检验手机号注册唯一性
				new CountdownTask().execute(120);
				return;
			}
			break;
		}
	}

	/**
	 * Counts down on a background thread from the given number of seconds, publishing each value
	 * and then sleeping one second, so the button shows 120, 119 and so on down to 1, then is
	 * re-enabled. The pre and post steps run on the main thread and own the button and flag state.
	 */
	public class CountdownTask extends AsyncTask<Integer, Integer, Void>{

		@Override  
		protected Void doInBackground(Integer... params) {
			int time = params[0];//秒数
			while(time>0){
				publishProgress(time);
				time--;
				try {
					Thread.currentThread();
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			return null;
		}  

		@Override
		protected void onPreExecute() {  
			super.onPreExecute();  
			countingDown = true;
			// Removing the listener, not just greying the button, is what blocks a second request
			// during the countdown.
			sendCodeButton.setOnClickListener(null);
			sendCodeButton.setBackgroundColor(Color.parseColor("#E1E1E1"));
			sendCodeButton.setTextColor(Color.parseColor("#686868"));		
		}  

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			sendCodeButton.setText(getResources().getString(R.string.get_verification_code));
			countingDown=false;
			sendCodeButton.setBackgroundColor(Color.parseColor("#F78200"));
			sendCodeButton.setTextColor(Color.parseColor("#FFFFFF"));
			// Setting this activity back as the listener re-enables sending.
			sendCodeButton.setOnClickListener(PhoneRegisterActivity.this);
		}

		@Override
		protected void onProgressUpdate(Integer... progress) {
			super.onProgressUpdate(progress);  
			// Puts the remaining seconds in front of a localized suffix, for example 57 followed
			// by that string.
			sendCodeButton.setText(progress[0]+getResources().getString(R.string.seconds_after_get_verification_code));
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_register_phone);

		initViews();

		// Looked up after initViews; invalidate() makes DynamicCode draw itself again, both here
		// and from the refresh link wired below.
		captchaView = (DynamicCode)findViewById(R.id.dynamic_captcha);
		captchaView.invalidate();
		refreshCaptchaView = (TextView)findViewById(R.id.tv_refresh_captcha);
		IconFont.applyToTextView(refreshCaptchaView);
		refreshCaptchaView.setOnClickListener(this);


		passwordInput = (EditText)findViewById(R.id.et_password);
		

	}

	Handler handler=new PhoneRegisterHandler(this);



}
