/*
 * Drives the master all-day switch. Turning it on moves every valid period into the local table as
 * switched off, then locks the switch and submits. Turning it off only clears the loaded flag, so
 * the next turn-on can run again.
 */
package com.melsadex.join.homed.mobile.beifangyun.parent;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.melsadex.join.homed.mobile.beifangyun.widget.SlideSwitch;

class PeriodSwitchSaveListener implements SlideSwitch.SlideSwitchListener {
	final PeriodListActivity activity;
	
	PeriodSwitchSaveListener(PeriodListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void open() {
		if (!activity.loaded) {
			activity.loaded = true;
			SQLiteDatabase db = activity.dbHelper.getWritableDatabase();
			ContentValues values;
			for (PeriodListActivity.PeriodItem item : activity.periodItems) {
				if (item.isValid()) {
					// Clearing valid before inserting keeps each in-memory item in line with the
					// table of switched-off periods.
					item.setValid(false);
					values = new ContentValues();
					values.put("user_id", activity.userId);
					values.put("start_time", item.startTime);
					values.put("end_time", item.endTime);
					values.put("weekday", activity.formatWeekdays(item));
					db.insertOrThrow("period", null, values);
				}
			}
			db.close();
			activity.slideSwitch.setSlideEnable(false);
			activity.submitGlobalRight();
		}
	}

	@Override
	public void close() {
		activity.loaded = false;
	}
}
