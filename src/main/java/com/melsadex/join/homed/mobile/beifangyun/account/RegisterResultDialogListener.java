/*
 * Handles the register-success dialog: index 103 sends a back press to the registration fragment's
 * activity, and every other index leaves the screen as it is.
 */
package com.melsadex.join.homed.mobile.beifangyun.account;

import com.melsadex.join.homed.mobile.beifangyun.widget.ItemSelectListener;

class RegisterResultDialogListener implements ItemSelectListener {
    final RegisterResultListener owner;
    RegisterResultDialogListener(RegisterResultListener owner){
        this.owner = owner;
    }

    @Override
    public void onIndexSelected(int index) {
        if(index == 103){
            owner.fragment.getActivity().onBackPressed();
        }
    }
}
