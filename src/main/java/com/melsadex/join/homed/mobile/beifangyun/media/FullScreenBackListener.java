/*
 * Makes any click on the attached view act as the back key by calling onBackPressed on the
 * full-screen fragment's host activity.
 */
package com.melsadex.join.homed.mobile.beifangyun.media;

import android.view.View;

class FullScreenBackListener implements View.OnClickListener {
    final FullScreenUseFragment fragment;

    FullScreenBackListener(FullScreenUseFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.getActivity().onBackPressed();
    }
}
