package com.melsadex.join.homed.mobile.beifangyun;

import com.melsadex.join.homed.widget.HFreeListView;

/**
 * Posted with a 200 ms delay from page selection to load one page.
 */
class HomeRecommendLoadRunnable implements Runnable {
    final HomeRecommendPageChangeListener owner;
    final HFreeListView listView;
    final int position;
    HomeRecommendLoadRunnable(HomeRecommendPageChangeListener o, HFreeListView l, int p) {owner = o; listView = l; position = p;}
    @Override
    public void run() {
        owner.fragment.loadTabPrograms(listView, position);
    }
}
