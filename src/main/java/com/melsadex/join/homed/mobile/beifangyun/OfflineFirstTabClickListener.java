/*
 * Selects the downloading tab of the offline list, coloring it with the theme color and dimming
 * the finished tab.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import android.view.View;

import com.melsadex.join.homed.AppSettings;

class OfflineFirstTabClickListener implements View.OnClickListener {
    final OfflineListFragment fragment;

    OfflineFirstTabClickListener(OfflineListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.downloadingTab.setSelected(true);
        fragment.finishedTab.setSelected(false);
        fragment.downloadingTab.setTextColor(fragment.getResources().getColor(AppSettings.themeColor));
        fragment.finishedTab.setTextColor(fragment.getResources().getColor(R.color.text_white_dim));
        // Removing any pending message 0 before sending a new one keeps a single list refresh
        // queued. A click while in mode 2 also leaves edit mode.
        fragment.handler.removeMessages(0);
        fragment.handler.sendEmptyMessage(0);
        if (fragment.mode == 2) {
            fragment.exitEditMode();
        }
    }
}
