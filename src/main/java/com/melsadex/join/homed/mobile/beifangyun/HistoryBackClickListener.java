/*
 * Back button for the history list: it leaves edit mode first when mode is 2, then passes the
 * press on to the activity's back handling.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import android.view.View;

class HistoryBackClickListener implements View.OnClickListener {
    final HistoryListFragment fragment;

    HistoryBackClickListener(HistoryListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.mode == 2) {
            fragment.exitEditMode();
        }
        fragment.getActivity().onBackPressed();
    }
}
