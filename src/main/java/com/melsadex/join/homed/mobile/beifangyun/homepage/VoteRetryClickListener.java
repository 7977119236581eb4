/*
 * Retry handler that calls the fragment's loadData again each time the view is clicked.
 */
package com.melsadex.join.homed.mobile.beifangyun.homepage;

import android.view.View;

class VoteRetryClickListener implements View.OnClickListener {
    final VotePageFragment fragment;
    VoteRetryClickListener(VotePageFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onClick(View view) {
        fragment.loadData();
    }
}
