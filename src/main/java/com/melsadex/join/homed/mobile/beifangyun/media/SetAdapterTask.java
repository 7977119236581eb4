/*
 * Attaches a prepared poster adapter to a list view when run. setAdapter touches the view, so the
 * task must run on the UI thread.
 */
package com.melsadex.join.homed.mobile.beifangyun.media;

import android.widget.ListView;

class SetAdapterTask implements Runnable{
    final ListView listView;
    final EventListFragment.EventPosterAdapter adapter;
    final EventListFragment fragment;

    SetAdapterTask(EventListFragment fragment, ListView listView, EventListFragment.EventPosterAdapter adapter){
        this.fragment = fragment;
        this.listView = listView;
        this.adapter = adapter;
    }
    @Override
    public void run() {
        listView.setAdapter(adapter);
    }
}
