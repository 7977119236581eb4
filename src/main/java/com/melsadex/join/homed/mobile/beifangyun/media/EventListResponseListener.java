/*
 * Handles the event-list reply for the EPG fragment by parsing the JSON with Gson and keeping only
 * events that start inside the half-open window from startTime to endTime. The item whose status
 * is "0" becomes the fragment's current event. A new EventListAdapter is then built on the
 * fragment and set on the list view when one was given. For type 7, the list scrolls so the
 * current event sits up to four rows below the top. A null response or a missing event list leaves
 * the fragment unchanged.
 */
package com.melsadex.join.homed.mobile.beifangyun.media;

import android.widget.ListView;

import cn.ipanel.android.net.cache.JSONApiHelper;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.melsadex.join.homed.entity.EventListObject;
import com.melsadex.join.homed.entity.EventListObject.EventListItem;

import java.util.ArrayList;
import java.util.List;

class EventListResponseListener implements JSONApiHelper.StringResponseListener {
	final EpgFragment fragment;
	final Long startTime;
	final Long endTime;
	final ListView listView;
	final int type;

	EventListResponseListener(EpgFragment fragment, Long startTime, Long endTime, ListView listView, int type){
		this.fragment = fragment;
		this.startTime = startTime;
		this.endTime = endTime;
		this.listView = listView;
		this.type = type;
	}

	@Override
	public void onResponse(String response) {
		if (response != null) {
			Gson gson = new GsonBuilder().create();
			EventListObject eventListObject = gson.fromJson(response, EventListObject.class);
			List<EventListItem> eventList;
			List<EventListItem> removeEvent;
			if (eventListObject.getEvent_list() != null) {
				eventList = eventListObject.getEvent_list();
				removeEvent = new ArrayList<EventListItem>();
				for (EventListItem item : eventList) {
					// An event starting exactly at startTime is kept and one starting at endTime
					// belongs to the next day.
					if (item.getStart_time() >= startTime && item.getStart_time() < endTime) {
						continue;
					} else {
						removeEvent.add(item);
					}
				}
				// Items are collected first and removed after the loop, because removing inside
				// the for-each would throw ConcurrentModificationException.
				eventList.removeAll(removeEvent);

				for (EventListItem item : eventList) {
					if (item.getStatus().equals("0")) {
						// When several items have status "0", the last one wins, and pending
						// message 1 is cleared from the fragment's handler.
						fragment.currentEvent = item;
						if(fragment.handler != null) {
							fragment.handler.removeMessages(1);
						}
					}
				}
				if (eventList.size() > 0) {
					eventList.add(eventList.get(eventList.size() - 1));
				}
				fragment.eventAdapter = fragment.new EventListAdapter(eventList);

				if (listView != null) {
					listView.setAdapter(fragment.eventAdapter);
				}
				if (type == 7) {
					if (fragment.currentEvent != null) {
						// Example: a current event at index 10 gives selection 6, and index 2
						// gives -2, which is raised to 0. If currentEvent still holds an item from
						// an earlier reply, indexOf returns -1 and selection also falls to 0.
						int selection = eventList.indexOf(fragment.currentEvent) - 4;

						if (selection <= 0)
							selection = 0;
						listView.setSelection(selection);

					}
				}
				System.out.println("ProgramListFragment,mEventList:" + eventList.size());
			}
		}
	}
}
