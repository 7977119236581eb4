/*
 * Dismisses the recommendation dialog when its close control is tapped.
 */
package com.melsadex.join.homed.mobile.beifangyun.videoviewfragment;

import android.view.View;

class RecomendCloseListener implements View.OnClickListener {
    final RecomendFragment fragment;

    RecomendCloseListener(RecomendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.dismiss();
    }
}
