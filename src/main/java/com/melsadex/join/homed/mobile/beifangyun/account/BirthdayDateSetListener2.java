/*
 * Writes a picked date into the fragment's birthday field, but only while the fragment's
 * nameChecked flag is set, and then clears that flag.
 */
package com.melsadex.join.homed.mobile.beifangyun.account;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

class BirthdayDateSetListener2 implements DatePickerDialog.OnDateSetListener {
    final AddAccountFragment fragment;
    BirthdayDateSetListener2(AddAccountFragment fragment){
        this.fragment = fragment;
    }
    public void onDateSet(DatePicker view, int year, int monthOfYear,
                          int dayOfMonth) {
        if(!fragment.nameChecked){
            return;
        }
        // monthOfYear is zero-based, so index 0 shows as 1; the parts are not zero-padded.
        fragment.birthdayView.setText(year+"-"+(monthOfYear+1)+"-"+dayOfMonth);
        fragment.nameChecked = false;
    }
}
