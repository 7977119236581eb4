/*
 * Cancel button of the birthday date picker opened by ProfileItemClickListener; it only clears the
 * menu activity's exitRequested flag.
 */
package com.melsadex.join.homed.mobile.beifangyun.account;

import android.content.DialogInterface;

class DatePickerCancelListener implements DialogInterface.OnClickListener {
    final ProfileItemClickListener owner;

    DatePickerCancelListener(ProfileItemClickListener profileitemclicklistener) {
        owner = profileitemclicklistener;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        owner.adapter.owner.exitRequested = false;
    }
}
