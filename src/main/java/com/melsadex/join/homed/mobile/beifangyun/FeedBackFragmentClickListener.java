/*
 * Click handler that forwards every click to the feedback fragment's submitFeedback, whichever
 * view was clicked.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import android.view.View;

class FeedBackFragmentClickListener implements View.OnClickListener {
    final FeedBackFragment fragment;

    FeedBackFragmentClickListener(FeedBackFragment feedBackFragment) {
        fragment = feedBackFragment;
    }

    @Override
    public void onClick(View view) {
        fragment.submitFeedback();
    }
}
