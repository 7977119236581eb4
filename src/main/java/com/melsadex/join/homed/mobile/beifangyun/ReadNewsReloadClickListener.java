/*
 * Reload button handler that runs the news activity's loadNewsInfo again on each click.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import android.view.View;

class ReadNewsReloadClickListener implements View.OnClickListener {
	final ReadNewsActivity activity;
	
	ReadNewsReloadClickListener(ReadNewsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.loadNewsInfo();
	}
}
