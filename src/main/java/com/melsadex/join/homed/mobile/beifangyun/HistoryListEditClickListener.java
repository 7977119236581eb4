/*
 * Toggles the history list's edit state from one button: when the fragment's mode is 1 it enters
 * edit mode, and for any other mode value it exits edit mode.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import android.view.View;

class HistoryListEditClickListener
        implements View.OnClickListener {

    final HistoryListFragment historyListFragment;

    HistoryListEditClickListener(
            HistoryListFragment fragment) {
        historyListFragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (historyListFragment.mode == 1) {
            historyListFragment.enterEditMode();
        } else {
            historyListFragment.exitEditMode();
        }
    }

}
