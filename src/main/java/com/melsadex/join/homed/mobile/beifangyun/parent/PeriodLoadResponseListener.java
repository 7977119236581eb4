/*
 * Handles the period query reply. The JSON is parsed with Gson into the activity's globalRight,
 * and its worktime list becomes periodItems. An empty worktime list, or a single period spanning
 * the whole day, turns the master switch on and locks it; anything else turns it off and unlocks
 * it. The loaded flag makes each switch change happen only when that state actually flips.
 */
package com.melsadex.join.homed.mobile.beifangyun.parent;

import cn.ipanel.android.net.cache.JSONApiHelper;

import com.google.gson.Gson;
import com.melsadex.join.homed.entity.GlobalRightObject;

class PeriodLoadResponseListener implements JSONApiHelper.StringResponseListener {
	final PeriodListActivity activity;
	
	PeriodLoadResponseListener(PeriodListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onResponse(String response) {
		if (null != response) {
			Gson gson = new Gson();
			activity.globalRight = gson.fromJson(response, GlobalRightObject.class);
			if (null != activity.globalRight.getWorktimeList() && activity.globalRight.getWorktimeList().size() > 0) {
				activity.periodItems = PeriodListActivity.toPeriodItems(activity.globalRight.getWorktimeList());
				// Times count minutes of the day, so start 0 and end 1440 with a weekday set
				// containing 0 is the whole day; a single period from 480 to 1020 instead falls to
				// the unlock branch.
				if (activity.periodItems.size() == 1) {
					// a single period covering the whole day
					if (activity.periodItems.get(0).startTime == 0
							&& activity.periodItems.get(0).endTime == (24 * 60)
							&& activity.periodItems.get(0).weekday.contains(0)) {
						activity.periodItems.clear();
						if (!activity.loaded) {
							activity.loaded = true;
							activity.slideSwitch.setState(true);
							activity.slideSwitch.setSlideEnable(false);
						}
					} else if (activity.loaded) {
						activity.loaded = false;
						activity.slideSwitch.setState(false);
						activity.slideSwitch.setSlideEnable(true);
					}
				} else if (activity.loaded) {
					// more than one period items here
					activity.loaded = false;
					activity.slideSwitch.setState(false);
					activity.slideSwitch.setSlideEnable(true);
				}
				// Runs for any non-empty worktime list, including the case where the whole-day
				// item was just cleared.
				activity.loadPeriodsFromDb();
			} else {
				if (!activity.loaded) {
					activity.loaded = true;
					activity.slideSwitch.setState(true);
					activity.slideSwitch.setSlideEnable(false);
				}
			}
		}
	}
}
