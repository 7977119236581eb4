/*
 * Handles an event-list response for VideoView_TV. It parses the events, trims them in live and
 * time-shift modes, gives them to the event adapter and finds the current event. When no event was
 * chosen in playType 5, it picks the first one and starts playback. Afterwards it saves the action
 * state and runs any playback that was waiting for this list. A null response does nothing, not
 * even the state save.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import android.text.TextUtils;
import android.widget.Toast;

import cn.ipanel.android.net.cache.JSONApiHelper;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.melsadex.join.homed.action.HeartBeat;
import com.melsadex.join.homed.entity.EventListObject;

import java.util.ArrayList;
import java.util.List;

class EventListResponseListener implements JSONApiHelper.StringResponseListener{

    private final VideoView_TV tv;
    /**
     * In playType 1 and 4, events whose start_time is greater than this are removed; it is unboxed
     * in that comparison, so it must not be null on that path.
     */
    private final Long startTime;

    EventListResponseListener(VideoView_TV tv, Long startTime)
    {
        this.tv = tv;
        this.startTime = startTime;
    }

    @Override
    public void onResponse(String response) {
        if (response != null) {
            GsonBuilder builder = new GsonBuilder();
            Gson gson = builder.create();
            EventListObject eventListObject = gson.fromJson(response, EventListObject.class);
            List<EventListObject.EventListItem> eventList = eventListObject.getEvent_list();

            List<EventListObject.EventListItem> deleteItems = new ArrayList<>();
            if (eventList != null && (tv.playType == 1 || tv.playType == 4))
            {
                // drop deleted events and events that start after the given time
                for (EventListObject.EventListItem eventListItem : eventList)
                {
                    if (eventListItem.getStatus().equals("-1") || eventListItem.getStart_time() > startTime)
                    {
                        deleteItems.add(eventListItem);
                    }
                }
                // Items are collected first and removed after the loop, since removing during a
                // for-each throws ConcurrentModificationException.
                eventList.removeAll(deleteItems);
            }

            if (eventList != null && eventList.size() > 0) {
                tv.eventAdapter.setItems(eventList);
                boolean startNow = false;
                String eventId;
                // With no event chosen in playType 5, the first listed event becomes current. If
                // its status is "0", the mode switches to live (1), so the search below then looks
                // for a status "0" event.
                if (TextUtils.isEmpty(tv.eventId) && tv.playType == 5)
                {
                    eventId = eventList.get(0).getEvent_id();
                    tv.eventId = eventId;
                    startNow = true;
                    if (eventList.get(0).getStatus().equals("0"))
                    {
                        tv.playType = 1;
                    }
                }
                search:
                for (EventListObject.EventListItem event : eventListObject.getEvent_list()) {
                    switch (tv.playType) {
                        case 1:
                        case 4:
                            if (event.getStatus().equals("0")) {
                                tv.currentEvent = event;
                                eventId = tv.currentEvent.getEvent_id();
                                tv.eventId = eventId;
                                tv.mediaController.setEventItem(tv.currentEvent);
                                HeartBeat.secondaryId = eventId;
                                break search;
                            }
                            break;
                        case 5:
                            if (event.getEvent_id().equals(tv.eventId)) {
                                tv.currentEvent = event;
                                tv.mediaController.setEventItem(tv.currentEvent);
                                break search;
                            }
                            break;
                    }
                }
                // startNow is set only on the mode-5 first-event path, so this plays live if that
                // event's status was "0" and otherwise loads event info.
                if (startNow)
                {
                    if (tv.playType == 1)
                    {
                        tv.playLive();
                    } else if (tv.playType == 5) {
                        tv.loadEventInfo(true);
                    }
                }
            } else {
                if (tv.playType == 4 || tv.playType == 5) {
                    Toast.makeText(tv, "获取频道节目信息失败", Toast.LENGTH_SHORT).show();
                }
            }

            tv.saveActionState();

            if (tv.hasPendingPlayback)
            {
                tv.startPlayback(tv.pendingAction, tv.pendingParam, 0);
                // The flag is cleared only after startPlayback returns, so the pending request
                // runs once per response.
                tv.hasPendingPlayback = false;
            }
        }
    }
}
