/*
 * Acts on a tap on one EPG event row, chosen by the event's status string. Status "1" works with
 * orders. When is_order is 0 or more, the order is cancelled through cancel_order. Otherwise the
 * user's orders at the event's start minute are fetched and handed to OrderListResponseListener2,
 * which either books the event or offers to replace a clashing order. Status "0" opens live
 * playback of the channel in VideoView_TV, and "-1" opens the event in VideoView_Movie. Any other
 * status does nothing.
 */
package com.melsadex.join.homed.mobile.beifangyun.media;

import android.content.Intent;
import android.view.View;

import cn.ipanel.android.net.cache.JSONApiHelper;

import com.melsadex.join.homed.AppSettings;
import com.melsadex.join.homed.entity.EventListObject;
import com.melsadex.join.homed.mobile.beifangyun.VideoView_Movie;
import com.melsadex.join.homed.mobile.beifangyun.VideoView_TV;
import com.melsadex.join.homed.util.TimeUtils;
import com.melsadex.join.mobile.application.MobileApplication;

class EventItemClickListener implements View.OnClickListener {
    final EventListObject.EventListItem item;
    final EpgFragment.EventListAdapter owner;

    EventItemClickListener(EpgFragment.EventListAdapter owner, EventListObject.EventListItem item){
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // getStatus() must be non-null here, or the equals call throws.
        if (item.getStatus().equals("1")){
            if (item.getIs_order() >= 0) {
                String url = AppSettings.slaveUrl + "media/event/cancel_order?accesstoken=" + AppSettings.accessToken +
                        "&chnlid=" + owner.outer.channelId + "&eventid=" + item.getEvent_id() +
                        "&ordertime=" + item.getStart_time();
                // CancelOrderCallback receives this listener, so it can reach the item and the
                // fragment.
                JSONApiHelper.callJSONAPI(MobileApplication.instance, JSONApiHelper.CallbackType.NoCache,
                        url,null,
                        new CancelOrderCallback(this));
            }else
            {
                // Events starting too soon cannot be booked. For example, start 1000, now 950 and
                // sessionTimeout 60 gives 50 <= 60, so the message dialog is shown and no request
                // is made.
                if (item.getStart_time() - TimeUtils.getCurrentTime() <= AppSettings.sessionTimeout){
                    owner.outer.showMessageDialog("节目即将播放，不能预定");
                }else{
                    // Integer division truncates to a whole minute. For example, 1234567 / 60 * 60
                    // = 1234560. The order list is queried from that minute.
                    long startTime = item.getStart_time()/60l*60l;
                    // Only the first page of up to 10 orders is requested, starting at that
                    // minute.
                    String url = AppSettings.slaveUrl + "media/event/get_order_list?accesstoken=" + AppSettings.accessToken +
                            "&pageidx=" +"1" + "&pagenum=" +"10" + "&starttime=" +startTime;
                    JSONApiHelper.callJSONAPI(MobileApplication.instance, JSONApiHelper.CallbackType.NoCache,
                            url,null,
                            new OrderListResponseListener2(this, startTime));
                }
            }
        }else if (item.getStatus().equals("0")){
            Intent intent = new Intent(owner.outer.getActivity(), VideoView_TV.class);
            // The extras channelid, type 1 and action_param 4 are keys and values read by
            // VideoView_TV.
            intent.putExtra("channelid", owner.outer.channelId);
            intent.putExtra("type", 1);
            intent.putExtra("action_param", 4);
            owner.outer.startActivity(intent);
        }else if (item.getStatus().equals("-1")){
            Intent intent = new Intent(owner.outer.getActivity(), VideoView_Movie.class);
            // For a status "-1" event, the event id is passed as the vodid, alongside its series
            // id and type 3.
            intent.putExtra("vodid", item.getEvent_id());
            intent.putExtra("series_id", item.getSeries_id());
            intent.putExtra("type", 3);
            owner.outer.startActivity(intent);
        }
    }
}
