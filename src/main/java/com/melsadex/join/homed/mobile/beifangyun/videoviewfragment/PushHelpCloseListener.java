/*
 * Closes the push help dialog when the view is tapped.
 */
package com.melsadex.join.homed.mobile.beifangyun.videoviewfragment;

import android.view.View;

class PushHelpCloseListener implements View.OnClickListener {
    final PushHelpFragment fragment;
    PushHelpCloseListener(PushHelpFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.dismiss();
    }
}
