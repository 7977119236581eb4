/*
 * Handles a tap on one row of the TV event list, choosing what to do from the row item's status
 * string. Status "1" either cancels an existing order or checks the order list before ordering.
 * Status "0" switches the shared VideoView_TV to live playback. Status "-1" loads the tapped event
 * into that view. All state it changes lives on the adapter's videoView, so each click works on
 * whatever channel, playType and event that view currently holds.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import android.view.View;

import cn.ipanel.android.net.cache.JSONApiHelper;
import cn.ipanel.android.net.cache.JSONApiHelper.CallbackType;

import com.melsadex.join.homed.AppSettings;
import com.melsadex.join.homed.entity.EventListObject.EventListItem;
import com.melsadex.join.homed.util.TimeUtils;
import com.melsadex.join.mobile.application.MobileApplication;

class EventOrderClickListener implements View.OnClickListener {
    /**
     * Gives access to the videoView whose playback fields this listener reads and overwrites.
     */
    final VideoView_TV.EventListAdapter videoViewHolder;
    final EventListItem item;

    EventOrderClickListener(VideoView_TV.EventListAdapter adapter, EventListItem eventItem) {
        this.videoViewHolder = adapter;
        this.item = eventItem;
    }

    @Override
    public void onClick(View v) {
        // getStatus() must be non-null because equals is called on it. Any status other than "1",
        // "0" or "-1" returns at the final else without touching the player.
        if(item.getStatus().equals("1")) {
            if(AppSettings.loginState < 0) {
                videoViewHolder.videoView.showTipDialog("登录之后才能预定，请先登录！");
                return;
            }

            // A non-negative getIs_order() takes the cancel path. The request carries the view's
            // channelId, the event id and the raw start time, and its result goes to
            // OrderCancelResponseListener.
            if(item.getIs_order() >= 0) {
                String url = AppSettings.slaveUrl + "media/event/cancel_order?" + "accesstoken=" + AppSettings.accessToken + "&chnlid=" + videoViewHolder.videoView.channelId + "&eventid=" + this.item.getEvent_id() + "&ordertime=" + this.item.getStart_time();
                JSONApiHelper.callJSONAPI(MobileApplication.instance, CallbackType.NoCache, url, null, new OrderCancelResponseListener(this));
                return;
            }

            // An order is only attempted when the start lies more than AppSettings.sessionTimeout
            // ahead of now. Otherwise a tip dialog says the program is about to play. Both
            // outcomes fall through to the startPlayback(1, "4", 0) call at the end.
            if(item.getStart_time() - TimeUtils.getCurrentTime() > AppSettings.sessionTimeout) {
                // Integer division then multiplication rounds the start time down to a multiple of
                // 60. For example, 1000 becomes 960. The same orderTime is used in the query and
                // handed to OrderCheckResponseListener.
                long orderTime = item.getStart_time() / 60L * 60L;
                String url = AppSettings.slaveUrl + "media/event/get_order_list?" + "accesstoken=" + AppSettings.accessToken + "&pageidx=1&pagenum=10&starttime=" + orderTime;
                JSONApiHelper.callJSONAPI(MobileApplication.instance, CallbackType.NoCache, url, null, new OrderCheckResponseListener(this, orderTime));
            } else {
                videoViewHolder.videoView.showTipDialog("节目即将播放，不能预定");
            }
        } else if(item.getStatus().equals("0")) {
            // When playType is already 1 or 4 the click returns at once, skipping both the restart
            // and the final startPlayback call.
            if(videoViewHolder.videoView.playType == 1 || videoViewHolder.videoView.playType == 4) {
                return;
            }

            // reportExit runs before playType is changed, so the report is made while the view
            // still holds the previous play state.
            videoViewHolder.videoView.reportExit();
            videoViewHolder.videoView.startPlayback(19, null, 7);
            videoViewHolder.videoView.playType = 1;
            videoViewHolder.videoView.rateList = videoViewHolder.videoView.getPlayRateList();
            videoViewHolder.videoView.playLive();
        } else if(item.getStatus().equals("-1")) {
            videoViewHolder.videoView.reportExit();
            videoViewHolder.videoView.startPlayback(19, null, 7);
            videoViewHolder.videoView.playType = 5;
            // eventId, currentEvent, the controller's event item and startTime are all set before
            // loadEventInfo and loadEventList run, because those loads read the view's current
            // event.
            videoViewHolder.videoView.eventId = item.getEvent_id();
            videoViewHolder.videoView.currentEvent = item;
            videoViewHolder.videoView.mediaController.setEventItem(videoViewHolder.videoView.currentEvent);
            videoViewHolder.videoView.startTime = item.getStart_time() + "";
            videoViewHolder.videoView.loadEventInfo(true);
            videoViewHolder.videoView.loadEventList();
        } else {
            return;
        }

        // Reached by the order-check path, the tip path and both playback paths. It is not reached
        // by the login, cancel, already-live or unknown-status returns.
        videoViewHolder.videoView.startPlayback(1, "4", 0);
    }
}
