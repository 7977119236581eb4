/*
 * Fragment for signing up with a user name and password. onCreateView inflates the layout and
 * calls initViews. initViews looks up the views and attaches one shared click listener plus a text
 * watcher to each input. Submitting first checks that the name is unique;
 * SubmitRegisterResponseListener gets the name and password, and registerAccount sends the
 * registration request.
 */
package com.melsadex.join.homed.mobile.beifangyun.account;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.ipanel.android.net.cache.JSONApiHelper;

import com.melsadex.join.homed.AppSettings;
import com.melsadex.join.homed.util.PasswordHasher;
import com.melsadex.join.homed.font.IconFont;
import com.melsadex.join.homed.mobile.beifangyun.R;
import com.melsadex.join.homed.mobile.beifangyun.base.BaseFragment;
import com.melsadex.join.homed.mobile.beifangyun.widget.MessageDialog;

import java.util.regex.Pattern;

public class NameRegisterFragment
		extends BaseFragment
{
	String TAG = NameRegisterFragment.class.getSimpleName();
	TextView clearButton;
	private TextView headerText;
	private TextView registerButton;
	private TextView tipText;
	TextView submitButton;

	EditText nameInput;
	EditText confirmInput;
	EditText passwordInput;

	TextView backButton;

	TextView loginButton;

	TextView agreementButton;
	TextView passwordToggle;

	/**
	 * The field is set when the fragment is built, so the same listener, holding this fragment,
	 * already exists when initViews attaches it.
	 */
	View.OnClickListener clickListener = new NameRegisterClickListener(this);
	public void initViews(View view){
		headerText = (TextView) view.findViewById(R.id.header_text);
		IconFont.applyToTextView(headerText);

		backButton = (TextView)view.findViewById(R.id.back_button);
		IconFont.applyToTextView(backButton);
		// The back button is hidden, but it still gets the listener.
		backButton.setVisibility(View.GONE);
		backButton.setOnClickListener(clickListener);

		submitButton = (TextView)view.findViewById(R.id.submit_button);
		if (submitButton == null){
			Log.d("devuser","true");
		}
		IconFont.applyToTextView(submitButton);
		submitButton.setOnClickListener(clickListener);

		tipText = (TextView)view.findViewById(R.id.tip_text);
		IconFont.applyToTextView(tipText);

		agreementButton = (TextView) view.findViewById(R.id.agreement_button);
		IconFont.applyToTextView(agreementButton);
		agreementButton.setOnClickListener(clickListener);

		loginButton = (TextView) view.findViewById(R.id.login_button);
		IconFont.applyToTextView(loginButton);
		loginButton.setOnClickListener(clickListener);

		clearButton = (TextView) view.findViewById(R.id.clear_button);
		IconFont.applyToTextView(clearButton);
		clearButton.setOnClickListener(clickListener);

		nameInput = (EditText) view.findViewById(R.id.name_et);
		passwordInput = (EditText) view.findViewById(R.id.password_et);
		confirmInput = (EditText) view.findViewById(R.id.confirm_et);

		registerButton = (TextView) view.findViewById(R.id.enter_register_button);
		// The register button's label comes from a string resource.
		registerButton.setText(getResources().getString(R.string.name_is_registering).toString());

		passwordToggle = (TextView) view.findViewById(R.id.password_toggle_text);
		registerButton.setOnClickListener(clickListener);

		// Each watcher gets the fragment, so it can read and change the fragment's views and
		// fields.
		nameInput.addTextChangedListener(new NameTextWatcher(this));
		passwordInput.addTextChangedListener(new PasswordTextWatcher(this));
		confirmInput.addTextChangedListener(new ConfirmPasswordTextWatcher(this));

	}

	@Override
	public void showMessageDialog(String msg)
	{
		// The tip dialog is built with type 105 and shown under the tag "tipDialog".
		MessageDialog tipDialog = MessageDialog.newInstance(105, msg);
		tipDialog.show(getFragmentManager(), "tipDialog");
	}


	/**
	 * Only asks the server whether the name is free. The name and password go to
	 * SubmitRegisterResponseListener, which handles the reply and any next step.
	 */
	void checkNameUnique(final String name, final String password)
	{
		String url = AppSettings.accessUrl + "account/user/name_is_uniqueness" +
				"?accesstoken="+ AppSettings.accessToken +
				"&username=" + name;

		JSONApiHelper.callJSONAPI(getActivity(), JSONApiHelper.CallbackType.NoCache, url, null,
				new SubmitRegisterResponseListener(this, name, password));
	}

	void registerAccount(final String name, final String password)
	{
		// Only the hashed password is put in the URL. The icon id, birthday and type are fixed
		// values, not user input.
		final String passwordHashed = PasswordHasher.hash(password);
		String url = AppSettings.accessUrl +
				 "account/user/register?"+
				 "username=" + name
				 +"&iconid=1&birthday=1970-1-1&pwd=" + passwordHashed + "&type=1";

		JSONApiHelper.callJSONAPI(getActivity(), JSONApiHelper.CallbackType.NoCache, url, null,
				new RegisterResultListener(this));
	}

	/**
	 * Returns true for a letter followed by 3 to 13 letters, digits or underscores, so 4 to 14
	 * characters in all. "user_01" passes. "abc" fails as too short, and "1user" fails because it
	 * starts with a digit.
	 */
	boolean isValidName(String name)
	{
		String nameRegex = "^[a-zA-Z][a-zA-Z0-9_]{3,13}$";
		return Pattern.matches(nameRegex, name);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	                         Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_name_register_input, container, false);
		initViews(rootView);
		return rootView;
	}
}
