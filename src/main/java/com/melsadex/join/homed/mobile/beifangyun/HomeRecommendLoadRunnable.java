/*
 * Delayed task holding a list view and a tab position; when run, it asks the page-change
 * listener's fragment to load that tab's programs into the view.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import com.melsadex.join.homed.widget.HFreeListView;

class HomeRecommendLoadRunnable implements Runnable {
    final HomeRecommendPageChangeListener owner;
    final HFreeListView listView;
    final int position;
    HomeRecommendLoadRunnable(HomeRecommendPageChangeListener owner, HFreeListView listView, int position) {this.owner = owner; this.listView = listView; this.position = position;}
    @Override
    public void run() {
        owner.fragment.loadTabPrograms(listView, position);
    }
}
