package com.melsadex.join.homed.mobile.beifangyun;

import android.support.v4.view.ViewPager;

import com.melsadex.join.homed.action.UserActionReporter;
import com.melsadex.join.homed.widget.HFreeListView;

import cn.ipanel.android.widget.AdapterHost;

class HomeRecommendPageChangeListener implements ViewPager.OnPageChangeListener {
    final HomeRecommendFragment1 fragment;
    int currentPage = 0;
    HomeRecommendPageChangeListener(HomeRecommendFragment1 f) {fragment = f;};
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Holds the leftmost visible page while scrolling; onPageSelected compares it to choose
        // which way to leave a VR tab.
        currentPage = position;
    }

    @Override
    public void onPageSelected(int i) {
        // Page 0 is not reported.
        if(i > 0) {
            UserActionReporter.getInstance().reportDeviceEvent(1, fragment.tabIds.get(i) + "",
                    "1", null, null);
        }
        fragment.loadingGif.setHide();
        // A VR tab is skipped: to i+1 when arriving from a lower page and a next tab exists,
        // otherwise to i-1 if i > 0.
        if (fragment.tabTitles.get(i).equals("VR")) {
            if (currentPage != i && i+1 < fragment.tabTitles.size()) {
                fragment.tabIndicator.setCurrentItem(i + 1);
            } else if (i > 0) {
                fragment.tabIndicator.setCurrentItem(i - 1);
            }
        } else {
            // Page 0 never loads here; other pages load when channels changed or their holder is
            // ready.
            if (i > 0 && !fragment.tabTitles.get(i).equals("VR")
                    && (fragment.isChannelChanged()
                    || (fragment.holderMap.containsKey(i)
                    && fragment.holderMap.get(i) != null
                    && fragment.holderMap.get(i).needReload))) {
                HFreeListView listView = fragment.holderMap.get(i).listView;
                if (!fragment.holderMap.get(i).dataLoaded) {
                    // An empty adapter is set first when the holder has none.
                    fragment.holderMap.get(i).listView.setAdapter(new AdapterHost());
                }
                // The load runs 200 ms later.
                listView.postDelayed(new HomeRecommendLoadRunnable(this, listView, i), 200);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {}
}
