/*
 * When the birthday date picker's negative button is pressed, sets the add-account fragment's
 * nameChecked flag to false; the picked date is not passed on.
 */
package com.melsadex.join.homed.mobile.beifangyun.account;

import android.content.DialogInterface;

class DatePickerCancelListener2 implements DialogInterface.OnClickListener{
    final AddAccountClickListener owner;
    DatePickerCancelListener2(AddAccountClickListener owner){
        this.owner = owner;
    }
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        owner.fragment.nameChecked = false;
    }
}
