/*
 * Confirms a gender choice from a wheel picker: it closes the dialog, then writes the matching
 * entry of the fragment's genders array into genderView.
 */
package com.melsadex.join.homed.mobile.beifangyun.account;

import android.app.AlertDialog;
import android.view.View;

import com.melsadex.join.homed.mobile.beifangyun.widget.WheelView;

class WheelConfirmClickListener implements View.OnClickListener {
    final AddAccountFragment fragment;
    final AlertDialog dialog;
    final WheelView wheel;

    WheelConfirmClickListener(AddAccountFragment fragment, AlertDialog dialog, WheelView wheel){
        this.fragment = fragment;
        this.dialog = dialog;
        this.wheel = wheel;
    }

    @Override
    public void onClick(View v) {
        dialog.cancel();
        int gender = wheel.getSeletedIndex();
        // An index past the end of genders leaves the field unchanged; the dialog is already
        // closed by this point.
        if(gender >= fragment.genders.length){
            return;
        }
        fragment.genderView.setText(fragment.genders[gender]);
    }
}
