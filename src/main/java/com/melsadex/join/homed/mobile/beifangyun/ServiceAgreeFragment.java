/*
 * Shows the service agreement and privacy terms from a bundled HTML asset in a zoomable WebView,
 * with a fixed title and a back button handled by ServiceAgreeBackListener. onCreateView inflates
 * the layout and lets initViews wire it up. onDestroyView tears the WebView down.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.melsadex.join.homed.font.IconFont;
import com.melsadex.join.homed.mobile.beifangyun.base.BaseFragment;

public class ServiceAgreeFragment extends BaseFragment {
	private WebView webView;
	private TextView backButton;
	private TextView titleView;
	private String url = "file:///android_asset/bfy.html";
	
	private void initViews(View view) {
		backButton = (TextView) view.findViewById(R.id.back);
		titleView = (TextView) view.findViewById(R.id.title);
        IconFont.applyToTextView(backButton);
        
		titleView.setText("服务协议及隐私条款");
		
		webView = (WebView) view.findViewById(R.id.webView);
		
		webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
		webView.getSettings().setSupportZoom(true);
		
		webView.loadUrl(url);
		
		backButton.setOnClickListener(new ServiceAgreeBackListener(this));
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		final View view = inflater.inflate(R.layout.fragment_service_agree, container,false);
		
		initViews(view);
		
		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		
		// webView is null if the view was never created.
		if(webView == null)return;
		
		// The WebView is detached from its parent before destroy(), because a WebView must leave
		// the view hierarchy before it is destroyed.
		ViewParent parent = webView.getParent();
		if(parent != null) {
			((ViewGroup)parent).removeView(webView);
		}
		
		webView.stopLoading();
		webView.destroy();
	}
}
