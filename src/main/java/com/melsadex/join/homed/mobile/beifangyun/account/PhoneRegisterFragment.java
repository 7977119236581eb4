/*
 * Fragment form of the phone-registration step. The send-code button checks the number locally,
 * sends a uniqueness request and starts a 120-second FragmentCountdownTask. Submit checks the
 * number, the code and the toggle state before sending them for a server check. Three helper
 * methods look up views in the layout inflated in onCreateView, and server replies go to listener
 * objects handed this fragment. The running countdown is kept in a field so onDestroy can cancel
 * it. Unlike the activity version, submit has no captcha step.
 */
package com.melsadex.join.homed.mobile.beifangyun.account;

import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.ipanel.android.net.cache.JSONApiHelper;

import com.melsadex.join.homed.AppSettings;
import com.melsadex.join.homed.mobile.beifangyun.R;
import com.melsadex.join.homed.mobile.beifangyun.base.BaseFragment;
import com.melsadex.join.homed.mobile.beifangyun.widget.MessageDialog;
import com.melsadex.join.homed.font.IconFont;

import java.util.Arrays;
import java.util.List;

public class PhoneRegisterFragment extends BaseFragment implements View.OnClickListener{

	private TextView footerLabel;
	TextView clearButton;
	private TextView submitButton;
	private TextView sendCodeButton;
	private TextView showPasswordToggle;
	private DynamicCode captchaView;
	private EditText codeInput;
	EditText phoneInput;

	private String[] phonePrefixes = {
			"134","135","136","137","138","139","150","151","152","157","158","159","182",
			"187","188","130","131","132","152","155","156","185","186","133","153","180","189"
	};

	String TAG = PhoneRegisterFragment.class.getSimpleName();

	private final int STATE_IDLE=0;
	private final int STATE_SENDING=1;
	private final int STATE_VERIFYING=2;
	private final int STATE_DONE=3;

	/**
	 * Set to true by both the start and the end step of the countdown; submit shows the no-code
	 * tip only when it is false.
	 */
	private boolean canSendCode = true;
	/**
	 * Holds the latest countdown for onDestroy; while one runs, the send button has no listener,
	 * so no second countdown can start from it.
	 */
	private FragmentCountdownTask countdownTask;

	//校验手机号唯一性
	private void checkPhoneUnique(){
		String url = AppSettings.accessUrl +"account/user/name_is_uniqueness?accesstoken="+AppSettings.accessToken+"&username="+Uri.encode(phoneInput.getText().toString());
		// getActivity() supplies the request context, so this must run while the fragment is
		// attached; the reply goes to NickCheckResponseListener.
		JSONApiHelper.callJSONAPI(getActivity(), JSONApiHelper.CallbackType.NoCache, url,null, new NickCheckResponseListener(this));
	}

	//绑定view绑定输入框
	public void bindInputs(View v) {
		phoneInput = (EditText)v.findViewById(R.id.et_phone);
		// The text watcher is handed this fragment, which is why phoneInput and clearButton are
		// package-private.
		phoneInput.addTextChangedListener(new FragmentPhoneTextWatcher(this));
		codeInput = (EditText)v.findViewById(R.id.et_verification_code);
	}

	//屏幕显示
	@Override
	public void showMessageDialog(String message){
		MessageDialog dialog= 
				(MessageDialog)MessageDialog
                .newInstance(105, message);
		dialog.show(getFragmentManager(), "tipDialog");
	}

	//获取验证码
	public void requestVerifyCode(){
		String url = AppSettings.accessUrl +"account/user/get_verify_code?accesstoken="+AppSettings.accessToken+"&verifytype=1&account="+Uri.encode(phoneInput.getText().toString())+"&accounttype=1";
		// The reply goes to GetVerifyCodeResponseListener2, which receives this fragment.
		JSONApiHelper.callJSONAPI(getActivity(), JSONApiHelper.CallbackType.NoCache, url,null, new GetVerifyCodeResponseListener2(this));
	}

	//初始化控件
	public void initFooterViews(View view){
		footerLabel=(TextView)view.findViewById(R.id.tv_account_type);
		IconFont.applyToTextView(footerLabel);

		clearButton=(TextView)view.findViewById(R.id.tv_clear);
		IconFont.applyToTextView(clearButton);
		// The clear button starts hidden.
		clearButton.setVisibility(View.GONE);
		clearButton.setOnClickListener(this);

		showPasswordToggle=(TextView)view.findViewById(R.id.tv_show_password_toggle);
		IconFont.applyToTextView(showPasswordToggle);
		showPasswordToggle.setOnClickListener(this);
	}

	//验证码验证
	public void validateCode(String code){
		String url = AppSettings.accessUrl +"account/user/validate_verify_code?username="+Uri.encode(phoneInput.getText().toString())+"&verifycode="+Uri.encode(code)+"&verifytype=1";
		// No access token is sent here; the reply goes to VerifyCodeResponseListener.
		JSONApiHelper.callJSONAPI(getActivity(), JSONApiHelper.CallbackType.NoCache, url,null, new VerifyCodeResponseListener(this));
	}

	public void initActionViews(View view){
		submitButton=(TextView)view.findViewById(R.id.tv_btn_submit);
		submitButton.setText(getResources().getString(R.string.next_step));
		submitButton.setOnClickListener(this);

		sendCodeButton=(TextView)view.findViewById(R.id.tv_send_verification_code);
		if(sendCodeButton!=null){
			Log.d("TAG", "true");
		}
		// The listener is set whether or not the check above passed.
		sendCodeButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Only the submit case reaches the dialog call at the end with a message; every other case
		// returns first.
		String message = null;

		switch(v.getId()){
		case R.id.tv_send_verification_code:
			String phoneNumber = phoneInput.getText().toString();
			List<String> wordList = Arrays.asList(phonePrefixes);
			// An empty number or one that fails the length or prefix check shows a tip and stops
			// before any request is made.
			if(phoneNumber.replaceAll(" ", "").equals("") || phoneNumber==null){
				message = getResources().getString(R.string.error_phone_null);
				showMessageDialog(message);
				return;
			} else if(phoneNumber.length()!=11||!wordList.contains(phoneNumber.substring(0,3))){
				message = getResources().getString(R.string.error_phone_incorrect);
				showMessageDialog(message);
				return;
			}
			checkPhoneUnique();
			// The countdown starts at once, without waiting for the uniqueness reply.
			countdownTask = new FragmentCountdownTask();
			countdownTask.execute(120);		
			return;
		case R.id.tv_show_password_toggle:
			if(showPasswordToggle.getTag().equals("2")){
				showPasswordToggle.setTag("1");
				showPasswordToggle.setTextColor(getResources().getColor(R.color.white));
			} else {
				showPasswordToggle.setTag("2");
				showPasswordToggle.setTextColor(getResources().getColor(R.color.black_text));
			}
			return; //提前返回，防止调用showDialog
		case R.id.tv_refresh_captcha:
			captchaView.invalidate();
			return;
		case R.id.tv_btn_submit:
			String vc = codeInput.getText().toString(); //验证码
			String phoneNumber1 = phoneInput.getText().toString();
			List<String> wordList1 = Arrays.asList(phonePrefixes);
			// The first failing check picks the message: empty number, wrong length or prefix,
			// empty code, canSendCode false, toggle tag "1".
			if(phoneNumber1.replaceAll(" ", "").equals("") || phoneNumber1==null){
				message = getResources().getString(R.string.error_phone_null);
			} else if(phoneNumber1.length()!=11||!wordList1.contains(phoneNumber1.substring(0,3))){
				message = getResources().getString(R.string.error_phone_incorrect);
			} else if(vc.replaceAll(" ", "").equals("") || vc==null){
				message = getResources().getString(R.string.error_phone_vc_null);
			} else if(canSendCode != true) {
				message = getResources().getString(R.string.error_no_verification_code);
			} else if (showPasswordToggle.getTag().equals("1")){
				message = getString(R.string.please_wait);
			} else {
				validateCode(vc);
				return;
			}
			break;
		case R.id.tv_clear:
			phoneInput.setText("");
			return;
		default:
			return;
		}
		showMessageDialog(message);
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {

		// Inflated without attaching, because the fragment manager adds the returned view to the
		// container itself.
		View view = inflater.inflate(R.layout.item_phone_register,container, false);
		initFooterViews(view);
		bindInputs(view);
		initActionViews(view);

		return view;
	}

	/**
	 * Publishes the given number of seconds counting down to 1, one second apart, on a background
	 * thread. The button is disabled at the start and restored at the end.
	 */
	public class FragmentCountdownTask extends AsyncTask<Integer, Integer, Void>{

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
			canSendCode = true;
			// Removing the listener is what stops a repeat send during the countdown.
			sendCodeButton.setOnClickListener(null);
			sendCodeButton.setBackgroundColor(Color.parseColor("#E1E1E1"));
			sendCodeButton.setTextColor(Color.parseColor("#686868"));		
		}  

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			sendCodeButton.setText(getResources().getString(R.string.get_verification_code));
			canSendCode=true;
			sendCodeButton.setBackgroundColor(Color.parseColor("#F78200"));
			sendCodeButton.setTextColor(Color.parseColor("#FFFFFF"));
			sendCodeButton.setOnClickListener(PhoneRegisterFragment.this);
		}

		@Override
		protected void onProgressUpdate(Integer... progress) {
			super.onProgressUpdate(progress);  
			sendCodeButton.setText(progress[0]+getResources().getString(R.string.seconds_after_get_verification_code));
		}
	}

	Handler handler=new PhoneRegisterFragmentHandler(this);

	/**
	 * A countdown still running when the screen is left would update it once detached.
	 */
	@Override
	public void onDestroy() {
		// After cancel, AsyncTask calls onCancelled instead of onPostExecute, so the
		// button-restoring step is skipped.
		if (countdownTask != null)
			countdownTask.cancel(true);
		super.onDestroy();
	}
}
