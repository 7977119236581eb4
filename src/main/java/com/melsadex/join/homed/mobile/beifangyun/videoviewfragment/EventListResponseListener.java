/*
 * Parses a channel's event-list JSON with Gson and passes the events that remain to
 * ProgramSwitchFragment.showEvents. A null response, or a payload without an event list, makes no
 * call at all, so the fragment keeps what it last showed.
 */
package com.melsadex.join.homed.mobile.beifangyun.videoviewfragment;

import cn.ipanel.android.net.cache.JSONApiHelper;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.melsadex.join.homed.entity.EventListObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Filters a channel's events against endTime before showing them.
 */
class EventListResponseListener implements JSONApiHelper.StringResponseListener {

    final ProgramSwitchFragment fragment;
    final Long endTime;

    EventListResponseListener(ProgramSwitchFragment fragment, Long endTime) {
        super();
        this.fragment = fragment;
        this.endTime = endTime;
    }

    @Override
    public void onResponse(String response) {
        if (response != null) {
            Gson gson = new GsonBuilder().create();
            EventListObject eventListObject = gson.fromJson(response, EventListObject.class);
            if (eventListObject.getEvent_list() != null && eventListObject.getEvent_list().size() >= 0) {
                List<EventListObject.EventListItem> eventList = eventListObject.getEvent_list();
                // Rejected items are collected first and removed after the loop, because removing
                // from eventList inside the for-each loop would throw
                // ConcurrentModificationException.
                List<EventListObject.EventListItem> rejected = new ArrayList<EventListObject.EventListItem>();
                // remove events with status "-1" or starting after endTime
                for (EventListObject.EventListItem item : eventList) {
                    // Example: with endTime 1000, an event starting at 1000 is kept and one
                    // starting at 1001 is dropped.
                    if (item.getStatus().equals("-1") || item.getStart_time() > endTime) {
                        rejected.add(item);
                    }
                }
                // removeAll edits the parsed list in place and matches items by equals.
                eventList.removeAll(rejected);
                fragment.showEvents(eventList);
            }
        }
    }
}
