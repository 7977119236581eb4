/*
 * Task that reloads the fragment's history list when run, by calling loadHistory.
 */
package com.melsadex.join.homed.mobile.beifangyun;

class HistoryRefreshRunnable implements Runnable {
    final HistoryListFragment fragment;

    HistoryRefreshRunnable(HistoryListFragment fragment) {this.fragment = fragment;}

    @Override
    public void run() {
        fragment.loadHistory();
    }
}
