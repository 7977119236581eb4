/*
 * Lets the user set a new server domain and saves the service URLs derived from it, then restarts
 * the app. onCreateView prepares the preferences editor before bindViews attaches the save
 * listener, which relies on that editor. saveDomain works from the domain field, not from the
 * input box directly.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.melsadex.join.homed.AppSettings;
import com.melsadex.join.homed.font.IconFont;
import com.melsadex.join.homed.application.BaseApplication;
import com.melsadex.join.homed.mobile.beifangyun.base.BaseFragment;

public class DomainSetFragment extends BaseFragment {
	private TextView confirmView;
	private SharedPreferences prefs;
	private SharedPreferences.Editor prefsEditor;
	EditText domainInput;
	/**
	 * Starts as null; saveDomain rejects null and empty alike.
	 */
	String domain = null;

	private void bindViews(View viewContainer) {
		TextView back = (TextView) viewContainer.findViewById(R.id.sethost_back);
		IconFont.applyToTextView(back);
		TextView title = (TextView) viewContainer.findViewById(R.id.head_title);
		title.setText("设置域名");
		TextView prefix = (TextView) viewContainer.findViewById(R.id.head_prefix);
		IconFont.applyToTextView(prefix);
		domainInput = (EditText) viewContainer.findViewById(R.id.host_input);
		back.setOnClickListener(new DomainSetBackListener(this));
		confirmView = (TextView) viewContainer.findViewById(R.id.readnews_reload_layout);
		confirmView.setOnClickListener(new DomainSetSaveListener(this));
	}

	final void saveDomain() {
		if (TextUtils.isEmpty(domain)) {
			showMessageDialog("域名修改失败:域名不能为空");
			return;
		}
		String slave = "http://slave." + domain + "/";
		String access = "http://access." + domain + "/";
		String ws_url = "ws://access." + domain + ":12698/chat";
		// The change is rejected when the new slave URL ends with the current slave URL, for
		// example when the two are equal.
		if (slave.endsWith(AppSettings.slaveUrl)) {
			showMessageDialog("域名修改失败:新域名不能跟以前的相同");
			return;
		}
		prefsEditor.putString("server_slave", slave);
		prefsEditor.putString("server_access", access);
		prefsEditor.putString("ws_url", ws_url);
		// commit writes synchronously, so the values are stored before AppSettings reloads and the
		// application restarts.
		prefsEditor.commit();
		AppSettings.init(getActivity());
		BaseApplication.restart();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_domain_set, container, false);
		prefs = getActivity().getSharedPreferences(AppSettings.setPrefix, Context.MODE_PRIVATE);
		// The editor is created here, before bindViews wires the save listener that writes through
		// it.
		prefsEditor = prefs.edit();
		bindViews(view);
		return view;
	}
}
