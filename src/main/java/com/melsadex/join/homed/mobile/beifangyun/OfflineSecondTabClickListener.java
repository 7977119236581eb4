/*
 * Selects the finished tab of the offline list, coloring it with the theme color and dimming the
 * downloading tab.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import android.view.View;

import com.melsadex.join.homed.AppSettings;

class OfflineSecondTabClickListener implements View.OnClickListener {
    final OfflineListFragment fragment;

    OfflineSecondTabClickListener(OfflineListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.finishedTab.setSelected(true);
        fragment.downloadingTab.setSelected(false);
        fragment.finishedTab.setTextColor(fragment.getResources().getColor(AppSettings.themeColor));
        fragment.downloadingTab.setTextColor(fragment.getResources().getColor(R.color.text_white_dim));
        // Removing pending message 0 and sending a fresh one reloads the list once. With the
        // downloading tab now unselected, the refresh handler does not repeat it. A click in mode
        // 2 also leaves edit mode.
        fragment.handler.removeMessages(0);
        fragment.handler.sendEmptyMessage(0);
        if (fragment.mode == 2) {
            fragment.exitEditMode();
        }
    }
}
