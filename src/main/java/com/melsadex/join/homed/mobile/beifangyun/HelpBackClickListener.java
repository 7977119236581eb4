/*
 * Back button on the help screen: the click is forwarded to the hosting activity's onBackPressed,
 * just as the device back key would be.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import android.view.View;

class HelpBackClickListener implements View.OnClickListener {
    final HelpUseFragment fragment;
    HelpBackClickListener(HelpUseFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onClick(View v) {
        fragment.getActivity().onBackPressed();
    }
}
