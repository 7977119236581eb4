/*
 * Switches the pager to the clicked tab, and calls the select listener only when that tab was
 * already current, that is, on a repeated tap.
 */
package com.melsadex.join.homed.mobile.beifangyun.widget;

import android.view.View;

class TabClickListener implements View.OnClickListener {

    final TabPageIndicator indicator;

    TabClickListener(TabPageIndicator indicator) {
        this.indicator = indicator;
    }

    @Override
    public void onClick(View v) {
        TabPageIndicator.TabView tab = (TabPageIndicator.TabView) v;
        // Read before setCurrentItem so a repeated tap can be detected.
        int oldSelected = indicator.viewPager.getCurrentItem();
        int index = tab.getIndex();

        indicator.viewPager.setCurrentItem(index);
        if (oldSelected == index && indicator.listener != null) {
            indicator.listener.onIndexSelected(index);
        }
    }
}
