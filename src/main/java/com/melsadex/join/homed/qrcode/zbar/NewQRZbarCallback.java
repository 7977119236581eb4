/*
 * Once a token step reports completion, queries the device described by the scanned text held
 * since construction.
 */
package com.melsadex.join.homed.qrcode.zbar;

import com.melsadex.join.homed.token.TokenCallback;

class NewQRZbarCallback implements TokenCallback{
	private final NewQRZbarActivity activity;
	private final String text;
	
	NewQRZbarCallback(NewQRZbarActivity activity, String text)
	{
		this.activity = activity;
		this.text = text;
	}
	
	@Override
	public void onFinished()
	{
		activity.queryDevice(text);
	}
}
