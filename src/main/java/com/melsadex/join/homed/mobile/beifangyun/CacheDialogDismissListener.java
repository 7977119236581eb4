/*
 * Click handler that only dismisses the cache popup window it was built with.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import android.view.View;

class CacheDialogDismissListener implements View.OnClickListener {
	final CachePopupWindow dialog;
	
	CacheDialogDismissListener(CachePopupWindow dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
