/*
 * Handles the back button of the service agreement screen by passing it to the host activity's
 * back handling, like a system back press.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import android.view.View;

class ServiceAgreeBackListener
        implements View.OnClickListener {

    final ServiceAgreeFragment serviceAgreeFragment;

    ServiceAgreeBackListener(
            ServiceAgreeFragment fragment) {
        serviceAgreeFragment = fragment;
    }

    @Override
    public void onClick(View view) {
        serviceAgreeFragment.getActivity().onBackPressed();
    }

}
