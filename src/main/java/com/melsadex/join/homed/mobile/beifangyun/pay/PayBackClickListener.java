/*
 * Routes a click on the pay screen's back control to the activity's own back handling.
 */
package com.melsadex.join.homed.mobile.beifangyun.pay;

import android.view.View;

class PayBackClickListener implements View.OnClickListener {
	final PayActivity activity;
	
	PayBackClickListener(PayActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.onBackPressed();
	}
}
