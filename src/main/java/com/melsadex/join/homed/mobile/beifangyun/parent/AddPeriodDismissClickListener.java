/*
 * Click handler that closes the add-period activity's repeat popup by calling dismiss on its
 * repeatPopup field whenever the bound view is tapped.
 */
package com.melsadex.join.homed.mobile.beifangyun.parent;

import android.view.View;

class AddPeriodDismissClickListener implements View.OnClickListener {
    final AddPeriodActivity activity;

    AddPeriodDismissClickListener(AddPeriodActivity addPeriodActivity) {
        this.activity = addPeriodActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.repeatPopup.dismiss();
    }
}
