/*
 * A notice bar with a retry button, inflated from its own layout, that listens for connectivity
 * broadcasts. The constructor styles the button with a rounded outline in the theme colour, shows
 * the bar when NetworkUtils reports no network, and registers a NetworkStateReceiver at once;
 * detaching unregisters it and reattaching registers it again, with receiverRegistered keeping
 * each register matched by one unregister.
 */
package com.melsadex.join.homed.mobile.beifangyun.widget;

import android.content.Context;
import android.content.IntentFilter;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melsadex.join.homed.AppSettings;
import com.melsadex.join.homed.font.IconFont;
import com.melsadex.join.homed.mobile.beifangyun.R;
import com.melsadex.join.homed.util.NetworkUtils;

public class NetworkNoticeView extends LinearLayout {
	Button retryButton;
	TextView noticeText;
	NetworkStateReceiver networkStateReceiver;
	/**
	 * Guards against registering the receiver twice or unregistering one that is not registered,
	 * which Context.unregisterReceiver rejects with an exception.
	 */
	boolean receiverRegistered;
	public NetworkNoticeView(Context context, AttributeSet attrs) {
		super(context, attrs, 0);
		LayoutInflater.from(context).inflate(R.layout.view_network_notice, this, true);
		retryButton=(Button)findViewById(R.id.network_check_btn);
		noticeText=(TextView)findViewById(R.id.network_notice);
		IconFont.applyToTextView(noticeText);
		GradientDrawable gradientDrawable=new GradientDrawable();
		gradientDrawable.setCornerRadius(15);
		// If AppSettings.themeColor cannot be resolved as a colour resource, the catch falls back
		// to R.color.theme_primary for both outline and text.
		try{
		gradientDrawable.setStroke(1, this.getResources().getColor(AppSettings.themeColor));
		retryButton.setTextColor(this.getResources().getColor(AppSettings.themeColor));
		}catch(Exception e){
			gradientDrawable.setStroke(1, this.getResources().getColor(R.color.theme_primary));
			retryButton.setTextColor(this.getResources().getColor(R.color.theme_primary));
		}
		retryButton.setBackgroundDrawable(gradientDrawable);
		retryButton.setOnClickListener(new NetworkSettingsClickListener(this));
		// Made visible only when there is no network (type 0); otherwise it keeps the visibility from the
		// layout.
		if( NetworkUtils.getNetworkType(context) == 0 ) {
			setVisibility(View.VISIBLE);
		}
		networkStateReceiver=new NetworkStateReceiver(this);
	    // Registered in the constructor, before attachment, so the first onAttachedToWindow finds
	    // the flag set and skips a second registration.
	    context.registerReceiver(networkStateReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
	    receiverRegistered=true;
		
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if(!receiverRegistered){
			getContext().registerReceiver(networkStateReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
			receiverRegistered=true;
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		if(receiverRegistered){
			getContext().unregisterReceiver(networkStateReceiver);
			receiverRegistered=false;
		}
		super.onDetachedFromWindow();
	}

}
