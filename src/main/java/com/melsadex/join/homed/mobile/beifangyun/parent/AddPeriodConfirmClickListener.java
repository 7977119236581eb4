/*
 * Click handler that asks the owning add-period activity to save the period being edited, by
 * calling savePeriod on each tap.
 */
package com.melsadex.join.homed.mobile.beifangyun.parent;

import android.view.View;

class AddPeriodConfirmClickListener implements View.OnClickListener {
    final AddPeriodActivity activity;

    AddPeriodConfirmClickListener(AddPeriodActivity addPeriodActivity) {
        this.activity = addPeriodActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.savePeriod();
    }
}
