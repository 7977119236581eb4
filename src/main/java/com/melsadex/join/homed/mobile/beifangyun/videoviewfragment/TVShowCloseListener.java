/*
 * Dismisses the TV show dialog when the view is tapped.
 */
package com.melsadex.join.homed.mobile.beifangyun.videoviewfragment;

import android.view.View;

class TVShowCloseListener implements View.OnClickListener {
    final TVShowFragment fragment;
    TVShowCloseListener(TVShowFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onClick(View v) {
        fragment.dismiss();
    }

}
