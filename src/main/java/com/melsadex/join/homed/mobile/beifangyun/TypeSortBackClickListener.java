/*
 * Back button handler that sends clicks to the type sort activity's onBackPressed, like the system
 * back key.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import android.view.View;

class TypeSortBackClickListener implements View.OnClickListener {
	final TypeSortActivity activity;
	
	TypeSortBackClickListener(TypeSortActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onBackPressed();
	}
}
