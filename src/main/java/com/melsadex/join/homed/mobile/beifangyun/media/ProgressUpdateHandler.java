/*
 * Moves the current-event marker of an EPG fragment along the running event's time span. Message 1
 * repositions the marker and queues the next message 1 after 2000 ms, so the loop continues while
 * the current event is airing. Message 2 removes the pending tick. When the event ends while the
 * pager is on page 2, the adapter's selection advances.
 */
package com.melsadex.join.homed.mobile.beifangyun.media;

import android.os.Handler;
import android.os.Message;
import android.view.ViewGroup;

class ProgressUpdateHandler extends Handler {
    final EpgFragment.EventListAdapter owner;

    ProgressUpdateHandler(EpgFragment.EventListAdapter owner){
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what){
            case 1:

                // Dividing milliseconds by 1000 gives seconds, the unit compared against the
                // event's start and end times.
                long now = System.currentTimeMillis()/1000l;
                if (owner.outer.currentEvent == null ||
                        now < owner.outer.currentEvent.getStart_time() ||
                        now > owner.outer.currentEvent.getEnd_time()){
                    // With no current event, or with now outside start..end, the pending tick is
                    // dropped and the loop ends until message 1 is sent again.
                    owner.outer.handler.removeMessages(1);
                    return;
                }
                // abs(...) <= 1 holds in the last two seconds, which one 2 s tick reaches. Then, on
                // pager page 2, the selection advances.
                if (Math.abs(now - owner.outer.currentEvent.getEnd_time()) <= 1)
                    if (owner.outer.viewPager.getCurrentItem() == 2) {
                        System.out.println("uodate upodate update");
                        owner.advanceSelection();
                        owner.outer.handler.removeMessages(1);
                    }
                // The duration is in seconds. The elapsed share of it scales the marker offset
                // below.
                long duration = owner.outer.currentEvent.getEnd_time() - owner.outer.currentEvent.getStart_time();
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) owner.outer.currentStatusView.getLayoutParams();
                // move the marker in proportion to the elapsed part of the current event
                double topMargin = Math.max(0, Math.min(((double)(now-owner.outer.currentEvent.getStart_time()))
                        /duration * 55.0 * (double)owner.outer.density,
                        owner.outer.currentStatusView.getResources().getDisplayMetrics().widthPixels - owner.outer.currentStatusView.getWidth()/2)
                        - (double)(owner.outer.currentStatusView.getWidth()/2));
                params.topMargin = (int)topMargin;
                owner.outer.currentStatusView.setLayoutParams(params);
                // Re-posting every 2000 ms keeps the marker moving. The check at the top ends the
                // loop once the event is over.
                owner.outer.handler.sendEmptyMessageDelayed(1, 2000);
                break;
            case 2:
                // Message 2 cancels the pending tick, which stops the loop until message 1 is sent
                // again.
                owner.outer.handler.removeMessages(1);
                break;
        }

        super.handleMessage(msg);
    }
}
