/*
 * Closes the scanning activity whenever the attached view is clicked, with no further checks.
 */
package com.melsadex.join.homed.qrcode.zbar;

import android.view.View;

class NewQRZbarCloseClickListener implements View.OnClickListener{
	private final NewQRZbarActivity activity;
	
	NewQRZbarCloseClickListener(NewQRZbarActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
    public void onClick(View v) 
    {
		activity.finish();
    }
}
