/*
 * Turns a click on the attached view into the update screen's back action by calling its
 * onBackPressed.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final UpdateActivity activity;
    BackClickListener(UpdateActivity activity) { this.activity = activity; }
	@Override
	public void onClick(View v) {
		activity.onBackPressed();		
	}
}
