/*
 * Handles the birthday date picker's positive button: sets the fragment's nameChecked flag to
 * true, then forwards the click to the dialog.
 */
package com.melsadex.join.homed.mobile.beifangyun.account;

import android.app.DatePickerDialog;
import android.content.DialogInterface;

class DatePickerConfirmListener implements DialogInterface.OnClickListener{
    final AddAccountClickListener owner;
    final DatePickerDialog dialog;

    DatePickerConfirmListener(AddAccountClickListener owner, DatePickerDialog dialog){
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        owner.fragment.nameChecked = true;
        // Forwarding lets DatePickerDialog treat the positive click as usual, which delivers the
        // picked date to the listener given at construction.
        dialog.onClick(dialogInterface, i);
    }
}
