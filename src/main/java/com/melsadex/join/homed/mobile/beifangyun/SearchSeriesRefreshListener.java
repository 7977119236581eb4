/*
 * Receives the launch result for a series episode and, only when changed is true, calls
 * notifyDataSetChanged on the pager adapter reached through the click listener.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import com.melsadex.join.homed.mobile.beifangyun.utils.ProgramLauncher;

class SearchSeriesRefreshListener implements ProgramLauncher.ActionCallback {
    final SearchSeriesClickListener listener;

    SearchSeriesRefreshListener(SearchSeriesClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResult(int result, boolean changed) {
        if (changed) {
            listener.holder.notifyDataSetChanged();
        }
    }
}
