/*
 * Click handler that opens the add-period activity's repeat popup through showRepeatPopup, passing
 * the tapped view along as its argument.
 */
package com.melsadex.join.homed.mobile.beifangyun.parent;

import android.view.View;

class AddPeriodViewClickListener implements View.OnClickListener {
    final AddPeriodActivity activity;

    AddPeriodViewClickListener(AddPeriodActivity addPeriodActivity) {
        this.activity = addPeriodActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.showRepeatPopup(view);
    }
}
