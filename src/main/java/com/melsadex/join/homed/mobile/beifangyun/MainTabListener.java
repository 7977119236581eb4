/*
 * Passes a tab selection on to MainActivity.switchTab, with the current tab as the tab being left.
 */
package com.melsadex.join.homed.mobile.beifangyun;

class MainTabListener implements MainActivity.TabSelectListener {
    final MainActivity activity;

    MainTabListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabSelected(int whichTab) {
        activity.switchTab(activity.currentTab, whichTab);
    }
}
