/*
 * Opens the add-period screen when clicked, handing it the activity's current user id and its
 * loaded global right object as extras under the keys "userid" and "globalObject".
 */
package com.melsadex.join.homed.mobile.beifangyun.parent;

import android.content.Intent;
import android.view.View;

class AddPeriodClickListener implements View.OnClickListener {
	final PeriodListActivity activity;
	
	AddPeriodClickListener(PeriodListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
        Intent intent = new Intent(activity, AddPeriodActivity.class);
        intent.putExtra("userid", activity.userId);
        intent.putExtra("globalObject", activity.globalRight);
        activity.startActivity(intent);
	}
}
