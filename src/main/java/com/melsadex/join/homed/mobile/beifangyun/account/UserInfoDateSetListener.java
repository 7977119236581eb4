/*
 * Passes a date chosen in the picker to UserInfoActivity.adjustBirthday as a year-month-day
 * string, using the activity given at construction.
 */
package com.melsadex.join.homed.mobile.beifangyun.account;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

class UserInfoDateSetListener implements DatePickerDialog.OnDateSetListener{
    final UserInfoActivity activity;
    UserInfoDateSetListener(UserInfoActivity activity){
        this.activity = activity;
    }
    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // Ignored unless userInfoFilled is set. monthOfYear is zero-based, so 2000, 0, 5 becomes
        // "2000-1-5", unpadded.
        if(activity.userInfoFilled) {
            activity.adjustBirthday(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
        }
    }

}
