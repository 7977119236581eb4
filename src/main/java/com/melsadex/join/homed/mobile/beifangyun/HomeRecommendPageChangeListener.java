/*
 * Reacts to tab changes in the recommendation pager. It reports a device event for tabs past the
 * first, hides the loading animation and steps over tabs titled "VR". For other tabs it reloads
 * programs 200 ms later when the channel set changed or the tab's holder is marked for reload.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import android.support.v4.view.ViewPager;

import com.melsadex.join.homed.action.UserActionReporter;
import com.melsadex.join.homed.widget.HFreeListView;

import cn.ipanel.android.widget.AdapterHost;

class HomeRecommendPageChangeListener implements ViewPager.OnPageChangeListener {
    final HomeRecommendFragment1 fragment;
    /**
     * Left page of the last scroll callback: while moving right from page 2 it stays 2, while
     * moving left into page 3 it is already 3.
     */
    int currentPage = 0;
    HomeRecommendPageChangeListener(HomeRecommendFragment1 fragment) {this.fragment = fragment;};
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        currentPage = position;
    }

    @Override
    public void onPageSelected(int position) {
        // Page 0 is not reported; other pages report their tab id as a string.
        if(position > 0) {
            UserActionReporter.getInstance().reportDeviceEvent(1, fragment.tabIds.get(position) + "",
                    "1", null, null);
        }
        fragment.loadingGif.setHide();
        // A VR tab is skipped: to position+1 when arriving from a lower page and a next tab exists,
        // otherwise to position-1 if position > 0.
        if (fragment.tabTitles.get(position).equals("VR")) {
            if (currentPage != position && position+1 < fragment.tabTitles.size()) {
                fragment.tabIndicator.setCurrentItem(position + 1);
            } else if (position > 0) {
                fragment.tabIndicator.setCurrentItem(position - 1);
            }
        } else {
            if (position > 0 && !fragment.tabTitles.get(position).equals("VR")
                    && (fragment.isChannelChanged()
                    || (fragment.holderMap.containsKey(position)
                    && fragment.holderMap.get(position) != null
                    && fragment.holderMap.get(position).needReload))) {
                HFreeListView listView = fragment.holderMap.get(position).listView;
                if (!fragment.holderMap.get(position).dataLoaded) {
                    // A tab whose holder has no data yet gets a fresh empty AdapterHost before the
                    // load is posted.
                    fragment.holderMap.get(position).listView.setAdapter(new AdapterHost());
                }
                listView.postDelayed(new HomeRecommendLoadRunnable(this, listView, position), 200);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {}
}
