/*
 * Toggles select-all in the history list, with the button's selected state picking the direction:
 * an unselected button selects every entry, and a selected one clears them.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import android.view.View;

class HistorySelectClickListener implements View.OnClickListener {
    final HistoryListFragment fragment;

    HistorySelectClickListener(HistoryListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (!fragment.selectAllButton.isSelected())
            fragment.selectAll();
        else
            fragment.deselectAll();
    }
}
