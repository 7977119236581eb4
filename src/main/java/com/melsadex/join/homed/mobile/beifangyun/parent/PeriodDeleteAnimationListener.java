/*
 * Finishes deleting a period row once its collapse animation ends. The row is hidden and its size
 * restored, and the item leaves both the adapter and the activity's list. A valid item is then
 * pushed to the server through submitGlobalRight. An invalid one lives in the local period table,
 * so its row is deleted there and the global right is reloaded.
 */
package com.melsadex.join.homed.mobile.beifangyun.parent;

import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.view.animation.Animation;

import com.melsadex.join.homed.mobile.beifangyun.b.ViewResizeAnimation;

class PeriodDeleteAnimationListener implements Animation.AnimationListener {
	final PeriodListActivity.PeriodItemAdapter.PeriodViewHolder holder;
	final ViewResizeAnimation callback;
	
	PeriodDeleteAnimationListener(PeriodListActivity.PeriodItemAdapter.PeriodViewHolder holder, ViewResizeAnimation callback) {
		this.holder = holder;
		this.callback = callback;
	}
	
	@Override
	public void onAnimationEnd(Animation anim) {
		holder.swipeLayout.setVisibility(View.GONE);
		callback.restoreSize();
		holder.adapter.activity.adapter.remove(holder.item);
		holder.adapter.activity.periodItems.remove(holder.item);
		if (holder.item.isValid()) {
			holder.adapter.activity.submitGlobalRight();
		} else {
			SQLiteDatabase db = holder.adapter.activity.dbHelper.getWritableDatabase();
			final String userId = holder.adapter.activity.userId;
			final int startTime = holder.item.startTime;
			final int endTime = holder.item.endTime;
			// Times are concatenated as numbers, while the user and weekday text are bound; for
			// start 480 and end 1020 the clause reads user_id = ? and start_time = 480 and
			// end_time = 1020 and weekday = ?.
			String where = "user_id = ?"
					+ " and "
					+ "start_time = " + startTime
					+ " and "
					+ "end_time = " + endTime
					+ " and "
					+ "weekday = ?";
			String[] whereArgs = new String[] {
					String.valueOf(userId),
					String.valueOf(holder.adapter.activity.formatWeekdays(holder.item)) };
			db.delete("period", where, whereArgs);
			db.close();
			holder.adapter.activity.loadGlobalRight();
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {}

	@Override
	public void onAnimationStart(Animation animation) {}

}
