/*
 * Click handler on the multi-screen help page that sends a back press to the host activity,
 * closing the page.
 */
package com.melsadex.join.homed.mobile.beifangyun.account;

import android.view.View;

class HelpBackListener implements View.OnClickListener {
    final MultiScreenHelpFragment helpFragment;

    HelpBackListener(MultiScreenHelpFragment helpFragment) {
        this.helpFragment = helpFragment;
    }

    @Override
    public void onClick(View v) {
        helpFragment.getActivity().onBackPressed();
    }
}
