/*
 * Closes the add-account fragment's hosting activity whenever its dialog reports a selection, no
 * matter which index was chosen.
 */
package com.melsadex.join.homed.mobile.beifangyun.account;

import com.melsadex.join.homed.mobile.beifangyun.widget.ItemSelectListener;

class AddAccountDialogListener implements ItemSelectListener {
    final AddAccountFragment fragment;
    AddAccountDialogListener(AddAccountFragment fragment){
        this.fragment = fragment;

    }

    @Override
    public void onIndexSelected(int index) {
        fragment.getActivity().finish();
    }
}
