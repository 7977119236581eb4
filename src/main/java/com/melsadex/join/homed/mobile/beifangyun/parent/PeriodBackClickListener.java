/*
 * Routes a click on the period list's back control to the activity's own back handling, so both
 * behave the same.
 */
package com.melsadex.join.homed.mobile.beifangyun.parent;

import android.view.View;

class PeriodBackClickListener implements View.OnClickListener {
	final PeriodListActivity activity;
	
	PeriodBackClickListener(PeriodListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.onBackPressed();
	}
}
