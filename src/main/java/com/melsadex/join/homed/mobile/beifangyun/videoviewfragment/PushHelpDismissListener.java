/*
 * Dismisses the push help dialog on a click, the same as the close listener.
 */
package com.melsadex.join.homed.mobile.beifangyun.videoviewfragment;

import android.view.View;

class PushHelpDismissListener implements View.OnClickListener {
    final PushHelpFragment fragment;
    PushHelpDismissListener(PushHelpFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onClick(View v) {
        fragment.dismiss();
    }
}
