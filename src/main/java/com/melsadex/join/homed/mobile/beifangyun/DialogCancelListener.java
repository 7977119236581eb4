/*
 * Cancels the AlertDialog it was built with when the attached view is clicked, which runs the
 * dialog's cancel handling before it closes.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import android.app.AlertDialog;
import android.view.View;

class DialogCancelListener implements View.OnClickListener {
    final HomeRecommendFragment1 fragment;
    final AlertDialog dialog;
    DialogCancelListener(HomeRecommendFragment1 fragment, AlertDialog dialog) {
        this.fragment = fragment; this.dialog = dialog;
    }

	@Override
	public void onClick(View v) {
		dialog.cancel();
	}
}
