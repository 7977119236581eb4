/*
 * Turns a picked date into a birthday update on MyCenterActivity, but only while the activity's
 * exitRequested flag is set, and then clears that flag.
 */
package com.melsadex.join.homed.mobile.beifangyun.account;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

class BirthdayDateSetListener implements DatePickerDialog.OnDateSetListener {
    final MyCenterActivity activity;

    BirthdayDateSetListener(MyCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        if (this.activity.exitRequested) {
            // DatePicker months start at zero, so 3 May 1990 arrives as month 4 and is sent
            // unpadded as 1990-5-3.
            this.activity.updateBirthday((((year + "-") + (month + 1)) + "-") + dayOfMonth);
            this.activity.exitRequested = false;
        }
    }
}
