/*
 * Consumes clicks without acting, so a tap on the view does nothing.
 */
package com.melsadex.join.homed.mobile.beifangyun.videoviewfragment;

import android.view.View;

class PushHelpNoOpListener implements View.OnClickListener {
    final PushHelpFragment fragment;
    PushHelpNoOpListener(PushHelpFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onClick(View v) {
        //NOTHING
    }
}
