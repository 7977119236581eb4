/*
 * When run, calls the event list fragment's showEvents for one date page position and its list
 * view. Once started as a thread, that work happens off the caller's thread.
 */
package com.melsadex.join.homed.mobile.beifangyun.media;

import android.widget.ListView;

class ListViewUpdateThread extends Thread{
    final int position;
    final ListView listView;
    final EventListFragment.DatePagerAdapter owner;

    ListViewUpdateThread(EventListFragment.DatePagerAdapter owner, int position, ListView listView){
        this.owner = owner;
        this.position = position;
        this.listView = listView;
    }

    @Override
    public void run() {
        owner.outer.showEvents(position, listView);
    }
}
