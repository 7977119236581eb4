/*
 * Sets a new RankItemAdapter with the filtered list on the rank ListView. It is passed to
 * View.post, so run executes on the UI thread and no thread is started.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import java.util.List;

class RankListAdapterThread extends Thread {
    final RankListResponseListener outer;
    final List list;

    RankListAdapterThread(RankListResponseListener outer, List list) {
        this.outer = outer;
        this.list = list;
    }

    @Override
    public void run() {
        this.outer.listView.setAdapter(this.outer.activity.new RankItemAdapter(this.outer.activity,
                this.list, this.outer.position, this.outer.children));
    }
}
