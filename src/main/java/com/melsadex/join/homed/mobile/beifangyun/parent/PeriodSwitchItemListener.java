/*
 * Reacts to the on/off switch of a single period row, using the local period table to hold the
 * periods that are switched off. Turning a row off marks it invalid and inserts its user, times
 * and weekday text. Turning it on marks it valid and deletes that same row. Both paths then call
 * submitGlobalRight, and each does nothing if the item is already in the requested state.
 */
package com.melsadex.join.homed.mobile.beifangyun.parent;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import com.melsadex.join.homed.mobile.beifangyun.widget.SlideSwitch;

class PeriodSwitchItemListener implements SlideSwitch.SlideSwitchListener {
	final PeriodListActivity.PeriodItemAdapter adapter;
	final PeriodListActivity.PeriodItem item;
	final int position;
	
	PeriodSwitchItemListener(PeriodListActivity.PeriodItemAdapter adapter, PeriodListActivity.PeriodItem item, int position) {
		this.adapter = adapter;
		this.item = item;
		this.position = position;
	}
	
	@Override
	public void open() {
		Log.i("PeriodListActivity", "slideSwitch open");
		if (!item.isValid()) {
			// The flag is set on the list entry at the stored position, so position must still
			// index this period in periodItems.
			adapter.activity.periodItems.get(position).setValid(true);
			SQLiteDatabase db = adapter.activity.dbHelper.getWritableDatabase();
			String whereClause = "user_id = ?"
					+ " and "
					+ "start_time = " + item.startTime
					+ " AND "
					+ "end_time = " + item.endTime
					+ " AND "
					+ "weekday = ?";
			String[] whereArgs = new String[] {
					String.valueOf(adapter.activity.userId),
					String.valueOf(adapter.activity.formatWeekdays(item)) };
			// The delete runs in a transaction; an SQLite error is only printed, and the server
			// submission still follows.
			db.beginTransaction();
			try {
				db.delete("period", whereClause, whereArgs);
				db.setTransactionSuccessful();
			} catch (SQLiteException e) {
				e.printStackTrace();
			} finally {
				db.endTransaction();
			}
			adapter.activity.submitGlobalRight();
		}
	}

	@Override
	public void close() {
		Log.i("PeriodListActivity", "slideSwitch close");
		if (item.isValid()) {
			adapter.activity.periodItems.get(position).setValid(false);
			SQLiteDatabase db = adapter.activity.dbHelper.getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put("user_id", adapter.activity.userId);
			values.put("start_time", item.startTime);
			values.put("end_time", item.endTime);
			values.put("weekday", adapter.activity.formatWeekdays(item));
			db.beginTransaction();
			try {
				// insertOrThrow raises on failure so the catch can log it; the transaction then
				// ends without commit and the submission still goes ahead.
				db.insertOrThrow("period", null, values);
				db.setTransactionSuccessful();
			} catch (SQLiteException e) {
				e.printStackTrace();
			} finally {
				db.endTransaction();
			}
			db.close();
			adapter.activity.submitGlobalRight();
		}
	}
}
