/*
 * Runs the delayed reload for one home tab on behalf of HomeRefreshHandler, then tells the
 * pull-to-refresh frame that the refresh is finished.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import cn.ipanel.android.widget.AdapterHost;

class HomeRefreshRunnable implements Runnable {

    final HomeRefreshHandler task;

    HomeRefreshRunnable(HomeRefreshHandler task) {
        this.task = task;
    }

    @Override
    public void run() {
        // isLoaded is true only while this run lasts; it is reset before the frame completes.
        task.fragment.isLoaded = true;
        if (task.fragment.holderMap.containsKey(task.index) ) {
            task.fragment.holderMap.get(task.index).hostAdapter = null;
        }
        // A tab whose data never loaded gets an empty AdapterHost while its content is fetched
        // again.
        if (task.fragment.holderMap.containsKey(task.index) && task.fragment.holderMap.get(task.index).listView != null) {
            if (!task.fragment.holderMap.get(task.index).dataLoaded) {
                task.fragment.holderMap.get(task.index).listView.setAdapter(new AdapterHost());
            }
        }

        // Index 0 restarts the recommendations from page 1; any other index reloads that tab's
        // programs.
        if (task.index == 0) {
            task.fragment.pageNum = 1;
            task.fragment.loadRecommend(task.listView, task.index);
        } else {
            task.fragment.loadTabPrograms(task.listView, task.index);
        }
        // Requires holderMap to hold an entry for this index at this point.
        task.fragment.holderMap.get(task.index).needReload = false;
        task.fragment.isLoaded = false;
        task.frame.refreshComplete();
    }

}
