/*
 * Click handler for the help page's next button. It starts a device search only while searchState
 * is 1 or 2, and it ignores clicks in any other state.
 */
package com.melsadex.join.homed.mobile.beifangyun.account;

import android.view.View;

class HelpNextListener implements View.OnClickListener {
    final MultiScreenHelpFragment helpFragment;

    HelpNextListener(MultiScreenHelpFragment helpFragment) {
        this.helpFragment = helpFragment;
    }

    @Override
    public void onClick(View v) {
        if (helpFragment.searchState == 1 || helpFragment.searchState == 2) {
            helpFragment.searchDevices();
        }
    }
}
