/*
 * Opens the local period.db SQLite file and creates its one period table, with one row per stored
 * period holding the user, start and end times and weekday text.
 */
package com.melsadex.join.homed.mobile.beifangyun.parent;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class PeriodDbHelper extends SQLiteOpenHelper {
	private final static String DROP="DROP TABLE IF EXISTS period";
	private final static String TABLE_NAME = "period";
	private final static String TABLE_CREATE = "CREATE TABLE "
			+ TABLE_NAME
			+ " (id INTEGER PRIMARY KEY AUTOINCREMENT, user_id TEXT, start_time INTEGER, end_time INTEGER, weekday TEXT); ";
	
	public PeriodDbHelper(Context context) {
		// Schema version 2; an older installed version goes through onUpgrade, which drops the
		// table and rebuilds it, so all stored rows are lost.
		super(context, "period.db", null, 2);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		Log.i("PeriodDB", TABLE_CREATE);
		db.execSQL(TABLE_CREATE);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL(DROP);
        onCreate(db);
	}
}
