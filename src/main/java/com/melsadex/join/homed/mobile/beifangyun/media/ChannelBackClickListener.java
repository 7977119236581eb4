/*
 * Makes a title-bar back control behave like the system Back key by calling onBackPressed on the
 * activity that hosts ChannelSetFragment.
 */
package com.melsadex.join.homed.mobile.beifangyun.media;

import android.view.View;

class ChannelBackClickListener implements View.OnClickListener {
    final ChannelSetFragment fragment;
    ChannelBackClickListener(ChannelSetFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.getActivity().onBackPressed();
    }
}
