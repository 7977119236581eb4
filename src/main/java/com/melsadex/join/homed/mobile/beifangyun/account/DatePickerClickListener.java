/*
 * Wraps a DatePickerDialog button click. It first sets exitRequested on the activity reached
 * through the owner's adapter, then forwards the same click to the wrapped dialog so its normal
 * handling still runs.
 */
package com.melsadex.join.homed.mobile.beifangyun.account;

import android.app.DatePickerDialog;
import android.content.DialogInterface;

class DatePickerClickListener implements DialogInterface.OnClickListener {
    final ProfileItemClickListener owner;
    final DatePickerDialog dialog;

    DatePickerClickListener(ProfileItemClickListener owner, DatePickerDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.adapter.activity.exitRequested = true;
        this.dialog.onClick(dialog, which);
    }
}
