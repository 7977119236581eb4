/*
 * Maps the four bottom-bar views to tab indexes 0 to 3 and asks MainActivity to switch from its
 * current tab to the tapped one.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import android.view.View;

class TabClickListener implements View.OnClickListener {
    final MainActivity activity;

    TabClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // A click from any other view id falls through without switching.
        switch (view.getId()) {
            case R.id.bottombar_p0:
                activity.switchTab(activity.currentTab, 0);
                break;
            case R.id.bottombar_p1:
                activity.switchTab(activity.currentTab, 1);
                break;
            case R.id.bottombar_p2:
                activity.switchTab(activity.currentTab, 2);
                break;
            case R.id.bottombar_p3:
                activity.switchTab(activity.currentTab, 3);
                break;
        }
    }
}
