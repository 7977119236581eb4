/*
 * Shows a help screen for pairing a phone with a TV device, and reports the result of a device
 * search. onCreateView reads the title from the arguments, inflates the layout and calls
 * initViews, which binds the views and starts the search. The progress bar, status text and
 * searchState show whether the search is running, found nothing, or found a device. The back
 * button, the retry button and the device request each get a listener or callback that holds this
 * fragment.
 */
package com.melsadex.join.homed.mobile.beifangyun.account;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.melsadex.join.homed.AppSettings;
import com.melsadex.join.homed.DeviceListRequest;
import com.melsadex.join.homed.font.IconFont;
import com.melsadex.join.homed.entity.RespDevList;
import com.melsadex.join.homed.mobile.beifangyun.R;
import com.melsadex.join.homed.mobile.beifangyun.base.BaseFragment;

public class MultiScreenHelpFragment extends BaseFragment {
	public final String TAG = MultiScreenHelpFragment.class.getSimpleName();

	private String fragmentName = "";
	private TextView nameView;
	private TextView backButton;

	private TextView helpText;
	private ProgressBar progressBar;
	private TextView statusText;
	private View retryButton;

	/**
	 * Set only by showSearching (0), showNotFound (1) and showOnlineDevice (2).
	 */
	int searchState = 0; // 0:serching, 1:not found, 2: found ok

	/**
	 * 初始化Views
	 */
	private void initViews(View v) {
		backButton = (TextView) v.findViewById(R.id.multi_screen_help_back);
		nameView = (TextView) v.findViewById(R.id.multi_screen_help_name);
		IconFont.applyToTextView(backButton);
		nameView.setText(fragmentName);
		helpText = (TextView) v.findViewById(R.id.multi_screen_help_text);
		// Html.fromHtml joins two font spans, grey body text and an orange highlighted term, into
		// one styled text.
		helpText.setText(Html
				.fromHtml("<font  size='2' color='#333333'>手机、智能电视/电视机顶盒等网络连接确认连到同一网络，并且是</font>"
						+ "<font  size='2' color='#F28300'>广电网络</font>"));

		progressBar = (ProgressBar) v
				.findViewById(R.id.multi_screen_serach_progressBar);
		statusText = (TextView) v.findViewById(R.id.multi_screen_serch_status);
		retryButton = (View) v.findViewById(R.id.multi_screen_retry_btn);

		backButton.setOnClickListener(new HelpBackListener(this));
		retryButton.setOnClickListener(new HelpNextListener(this));
		// Runs last because showSearching needs progressBar and statusText to be bound.
		searchDevices();
	}

	/**
	 * 查找设备
	 */
	final void searchDevices() {
		// When loginState is zero or negative, nothing changes: no status text is shown and
		// searchState keeps its value.
		if (AppSettings.loginState > 0) {
			showSearching();
			DeviceListRequest.fetchDevices(new DevListCallback(this));
		}
	}

	private void showSearching() {
		searchState = 0;
		progressBar.setVisibility(View.VISIBLE);
		statusText.setText("正在搜索设备...");
	}

	/**
	 * 没有找到设备
	 */
	final void showNotFound() {
		searchState = 1;
		progressBar.setVisibility(View.GONE);
		statusText.setText("未搜索到电视设备，请重启机顶盒后重新搜索");
	}

	/**
	 * 找到设备
	 */
	void showOnlineDevice(RespDevList.Device device) {
		// The status line shows the device's user_name and its device id, joined by two spaces.
		searchState = 2;
		progressBar.setVisibility(View.GONE);
		statusText.setText("机顶盒已上线：" + device.user_name + "  "
				+ device.getDevice_id());
	}

	/**
	 * The title is stored under "name". onCreateView reads it back with getArguments(), so the
	 * fragment must be created here and not with the bare constructor.
	 */
	public static MultiScreenHelpFragment newInstance(String name) {
		MultiScreenHelpFragment f = new MultiScreenHelpFragment();
		Bundle bdl = new Bundle();
		bdl.putString("name", name);
		f.setArguments(bdl);
		return f;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Read before initViews, which copies fragmentName into nameView.
		fragmentName = getArguments().getString("name");
		View v = inflater.inflate(R.layout.fragment_multi_screen_help,
				container, false);
		initViews(v);
		return v;
	}

}
