/*
 * Receives the ProgramLauncher result for a history item launch and, when the result asks for a
 * reminder, has the history list fragment show its default dialog.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import com.melsadex.join.homed.mobile.beifangyun.utils.ProgramLauncher;

class CacheStateListener
        implements ProgramLauncher.ActionCallback {

    final HistoryListItemClickListener itemClickListener;

    CacheStateListener(
            HistoryListItemClickListener listener) {
        itemClickListener = listener;
    }

    @Override
    public void onResult(int action, boolean isRemind) {
        // The action code is ignored; only the isRemind flag decides whether the dialog appears.
        if (isRemind) {
            itemClickListener.historyListFragment.showDefaultDialog();
        }
    }

}
