/*
 * Sends a click to the news activity's onBackPressed, so this button behaves like the system back
 * key.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import android.view.View;

class ReadNewsBackClickListener implements View.OnClickListener {
	final ReadNewsActivity activity;
	
	ReadNewsBackClickListener(ReadNewsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onBackPressed();
	}
}
