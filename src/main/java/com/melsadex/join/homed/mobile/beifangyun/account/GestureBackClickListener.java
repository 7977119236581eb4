/*
 * On click, sends a back press to the gesture fragment's hosting activity, so the activity's usual
 * back handling decides what happens.
 */
package com.melsadex.join.homed.mobile.beifangyun.account;

import android.view.View;

class GestureBackClickListener implements View.OnClickListener {
    final GestureControlFragment fragment;
    GestureBackClickListener(GestureControlFragment fragment){
        this.fragment = fragment;
    }
    @Override
    public void onClick(View v) {
        fragment.getActivity().onBackPressed();
    }
}
