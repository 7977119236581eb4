/*
 * Runnable that installs a new program list adapter, built from the parsed channel list, on the
 * response listener's list view; ChannelResponseListener posts it with View.post so the adapter is
 * set on the UI thread.
 */
package com.melsadex.join.homed.mobile.beifangyun.parent;

import android.widget.ListView;

import java.util.List;

class ChannelListUpdater implements Runnable {
  final ChannelResponseListener owner;
  final List channels;

  ChannelListUpdater(ChannelResponseListener responseListener, List list) {
    this.owner = responseListener;
    this.channels = list;
  }

  @Override
  public void run() {
    this.owner.listView.setAdapter(this.owner.activity.new ProgramListAdapter(this.owner.activity, this.channels, this.owner.listView));
  }
}
