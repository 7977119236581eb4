/*
 * Queries the device for the scanned text as soon as the token step signals it has finished.
 */
package com.melsadex.join.homed.qrcode.zbar;

import com.melsadex.join.homed.token.TokenCallback;

class QRZbarTaskCallback implements TokenCallback{
	private final NewQRZbarActivity activity;
	private final String text;
	
	QRZbarTaskCallback(NewQRZbarActivity activity, String text)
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
