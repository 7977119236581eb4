/*
 * Any click on the view it is set on sends the feedback screen's activity back through
 * onBackPressed, whatever the view's id.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import android.view.View;

class FeedBackBackClickListener implements View.OnClickListener {
    final FeedBackFragment fragment;

    FeedBackBackClickListener(FeedBackFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.getActivity().onBackPressed();
    }
}
