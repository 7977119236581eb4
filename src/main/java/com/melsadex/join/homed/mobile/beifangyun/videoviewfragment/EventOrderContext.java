/*
 * Handles a tap on one programme row in ProgramSwitchFragment. Status "-1" opens the programme in
 * VideoView_Movie with type 3 and finishes the current activity. Status "1" orders the programme
 * or cancels its order. Any other status is ignored.
 */
package com.melsadex.join.homed.mobile.beifangyun.videoviewfragment;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import cn.ipanel.android.net.cache.JSONApiHelper;

import com.melsadex.join.homed.AppSettings;
import com.melsadex.join.homed.entity.EventListObject;
import com.melsadex.join.homed.mobile.beifangyun.VideoView_Movie;
import com.melsadex.join.homed.util.TimeUtils;
import com.melsadex.join.mobile.application.MobileApplication;

class EventOrderContext implements View.OnClickListener {
    final ProgramSwitchFragment.EventAdapter adapter;
    final EventListObject.EventListItem item;

    EventOrderContext(ProgramSwitchFragment.EventAdapter adapter, EventListObject.EventListItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        if (item.getStatus().equals("-1")) {
            Intent intent = new Intent(adapter.fragment.getActivity(), VideoView_Movie.class);
            intent.putExtra("vodid", item.getEvent_id());
            intent.putExtra("series_id", item.getSeries_id());
            intent.putExtra("type", 3);
            adapter.fragment.startActivity(intent);
            adapter.fragment.getActivity().finish();
            return;
        }
        if (!item.getStatus().equals("1")) {
            return;
        }
        // An is_order of zero or more sends a cancel request for this channel, event and start
        // time to SetOrderResponseListener.
        if (item.getIs_order() >= 0) {
            String url = AppSettings.slaveUrl + "media/event/cancel_order?accesstoken=" + AppSettings.accessToken
                    + "&chnlid=" + adapter.fragment.channelId + "&eventid="+ item.getEvent_id()
                    + "&ordertime=" + item.getStart_time();

            JSONApiHelper.callJSONAPI(MobileApplication.instance, JSONApiHelper.CallbackType.NoCache,
                    url, null,
                    new SetOrderResponseListener(this));
        } else {
            // the program starts too soon to be ordered
            if ((item.getStart_time()-TimeUtils.getCurrentTime()) <= AppSettings.sessionTimeout) {
                Toast.makeText(adapter.fragment.getActivity(), "节目即将播放，不能预定", Toast.LENGTH_SHORT).show();
                return;
            }
            // Integer division drops the seconds, so a start time of 3725 becomes 3720. The first
            // ten orders from that time are then passed with it to OrderConflictResponseListener.
            long ordertime = item.getStart_time() / 60 * 60;
            String url = AppSettings.slaveUrl + "media/event/get_order_list?accesstoken=" + AppSettings.accessToken
                    +"&pageidx=1&pagenum=10&starttime="+ordertime;
            JSONApiHelper.callJSONAPI(MobileApplication.instance, JSONApiHelper.CallbackType.NoCache,
                    url, null,
                    new OrderConflictResponseListener(this, ordertime));
        }
    }
}
