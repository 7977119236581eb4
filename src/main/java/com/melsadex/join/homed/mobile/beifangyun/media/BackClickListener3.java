/*
 * Click handler that makes a tap on its view act like the back key of the EPG activity.
 */
package com.melsadex.join.homed.mobile.beifangyun.media;

import android.view.View;

class BackClickListener3 implements View.OnClickListener {
	final EpgActivity activity;

	BackClickListener3(EpgActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onBackPressed();
	}
}
