/*
 * Handles the back button of the domain settings screen by passing it to the host activity's back
 * handling, just as a system back press would.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import android.view.View;

class DomainSetBackListener
        implements View.OnClickListener {

    final DomainSetFragment domainSetFragment;

    DomainSetBackListener(
            DomainSetFragment fragment) {
        domainSetFragment = fragment;
    }

    @Override
    public void onClick(View view) {
        domainSetFragment.getActivity().onBackPressed();
    }

}
