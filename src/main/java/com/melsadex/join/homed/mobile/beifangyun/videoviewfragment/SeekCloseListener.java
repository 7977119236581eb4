/*
 * Dismisses the seek help dialog on a click.
 */
package com.melsadex.join.homed.mobile.beifangyun.videoviewfragment;

import android.view.View;

class SeekCloseListener implements View.OnClickListener {
    final SeekHelpFragment fragment;
    SeekCloseListener(SeekHelpFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.dismiss();
    }
}
