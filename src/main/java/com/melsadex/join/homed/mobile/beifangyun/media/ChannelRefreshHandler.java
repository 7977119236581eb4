/*
 * Keeps a repeating two-minute timer on the fragment's handler. Each what-0 message queues the
 * next what-0 message 120000 ms later. Other message codes go straight to the base Handler.
 */
package com.melsadex.join.homed.mobile.beifangyun.media;

import android.os.Handler;
import android.os.Message;

class ChannelRefreshHandler extends Handler {
    final ChannelListFragment_2 fragment;
    ChannelRefreshHandler(ChannelListFragment_2 fragment){
        this.fragment = fragment;
    }
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what){
            case 0:
                fragment.viewPager.getCurrentItem();
                // Pending what-0 messages are removed first, so repeated triggers leave only one
                // timer queued rather than stacking several.
                fragment.handler.removeMessages(0);
                fragment.handler.sendEmptyMessageDelayed(0, 120000l);
                break;
        }

        super.handleMessage(msg);
    }
}
