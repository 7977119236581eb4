/*
 * Click handler that sends a tap on the add-period screen's back control to the activity's
 * standard onBackPressed handling.
 */
package com.melsadex.join.homed.mobile.beifangyun.parent;

import android.view.View;

class AddPeriodBackClickListener implements View.OnClickListener {
    final AddPeriodActivity activity;

    AddPeriodBackClickListener(AddPeriodActivity addPeriodActivity) {
        this.activity = addPeriodActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.onBackPressed();
    }
}
