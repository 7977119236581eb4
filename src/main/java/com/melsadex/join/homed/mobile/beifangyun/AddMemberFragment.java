/*
 * Collects a new member's username. It validates the format locally, and it can check uniqueness
 * and create the account on the access server. Both requests send the AppSettings access token
 * with NoCache and pass their results to listener objects. Click and text-change handling live in
 * AddMemberClickListener and UsernameWatcher.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.ipanel.android.net.http.RequestParams;

import cn.ipanel.android.net.cache.JSONApiHelper;

import com.melsadex.join.homed.AppSettings;
import com.melsadex.join.homed.font.IconFont;
import com.melsadex.join.homed.util.PasswordHasher;
import com.melsadex.join.homed.mobile.beifangyun.base.BaseFragment;
import com.melsadex.join.mobile.application.MobileApplication;

import java.util.regex.Pattern;

public class AddMemberFragment extends BaseFragment {
	public static String TAG = AddMemberFragment.class.getSimpleName();
	private View backgroundView;
	private TextView cancelButton;
	private TextView titleView;
	private TextView createButton;
	EditText nameEdit;
	TextView hintView;

	private void initViews(View rootView) {
		backgroundView = rootView.findViewById(R.id.background_view);
		cancelButton = (TextView) rootView.findViewById(R.id.cancel_button);
		titleView = (TextView) rootView.findViewById(R.id.title_text);
		createButton = (TextView) rootView.findViewById(R.id.create_button);
		nameEdit = (EditText) rootView.findViewById(R.id.name_edit);
		hintView = (TextView)rootView.findViewById(R.id.hint_text);
		IconFont.applyToTextView(hintView);

		createButton.setVisibility(View.VISIBLE);

		cancelButton.setText("取消");
		titleView.setText("添加成员");
		createButton.setText("创建");

		cancelButton.setTextSize(15.0f);
		createButton.setTextSize(15.0f);

		backgroundView.setOnClickListener(clickListener);
		cancelButton.setOnClickListener(clickListener);
		createButton.setOnClickListener(clickListener);
		hintView.setOnClickListener(clickListener);

		nameEdit.addTextChangedListener(new UsernameWatcher(this));
	}

	/**
	 * As a field initialiser this is set before onCreateView calls initViews, so the buttons never
	 * receive null.
	 */
	View.OnClickListener clickListener = new AddMemberClickListener(this);

	public void addMember(String username) {
		String url = AppSettings.accessUrl + "account/user/add";

		RequestParams params = new RequestParams();
		params.put("username", username);
		// The home id is concatenated into a string because the params take string values.
		params.put("homeid", "" + AppSettings.homeId);
		// The nickname copies the username; icon, birthday and password are fixed values.
		params.put("nickname", username);
		params.put("iconid", "1");
		params.put("birthday", "1970-1-1");
		params.put("pwd", PasswordHasher.hash("111111"));
		params.put("accesstoken", AppSettings.accessToken);

		Context context = MobileApplication.instance;
		// NoCache makes every call reach the network.
		JSONApiHelper.callJSONAPI(context, JSONApiHelper.CallbackType.NoCache, url, params, new AddMemberResponseListener(this));
	}

	public void checkNameUnique(final String username) {
		String url = AppSettings.accessUrl + "account/user/name_is_uniqueness";
		RequestParams params = new RequestParams();
		params.put("accesstoken", AppSettings.accessToken);
		params.put("username", username);
		Context context = MobileApplication.instance;
		// The username is passed along so the listener knows which name was checked.
		JSONApiHelper.callJSONAPI(context, JSONApiHelper.CallbackType.NoCache, url, params, new AddMemberUsernameCheckListener(this, username));
	}

	boolean validateUsername(String userName) {
		// The name must be a letter followed by letters, digits or underscores; its length is
		// checked separately as 4 to 14.
		String pattern = "^[a-zA-Z][a-zA-Z0-9_]*$";
		String msg;
		if (Pattern.matches(pattern, userName)) {
			// Example: "abc" matches the pattern but fails here, "1abc" fails the pattern, and
			// "ab_1" passes.
			if (userName.length() < 4) {
				msg = "用户名不能少于4个字符";
			} else if (userName.length() > 14) {
				msg = "用户名不能超过14个字符";
			} else {
				return true;
			}
		} else {
			msg = "用户名必须以字母开头且只能包含字母数字下划线";
		}
		// Every failure shows its message dialog; callers only receive false.
		showMessageDialog(msg);
		return false;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_add_member, container, false);
		initViews(rootView);
		return rootView;
	}
}
