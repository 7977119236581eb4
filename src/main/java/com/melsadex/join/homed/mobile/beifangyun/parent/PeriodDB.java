/*
 * SQLiteOpenHelper for period.db with a single table, period. Each row holds a user id, an integer
 * start and end time and a weekday text, keyed by an autoincrement id. The framework calls
 * onCreate when the file is first created and onUpgrade when the stored version is older than
 * DATABASE_VERSION.
 */
package com.melsadex.join.homed.mobile.beifangyun.parent;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class PeriodDB extends SQLiteOpenHelper 
{
    private static final String TAG = "PeriodDB";
    private static final String DATABASE_NAME = "period.db";
    private static final int DATABASE_VERSION = 2;
    public static final String TABLE_NAME = "period";
    public static final String ID = "id";
    public static final String USER_ID = "user_id";
    public static final String START_TIME = "start_time";
    public static final String END_TIME = "end_time";
    public static final String WEEKDAY = "weekday";

    public PeriodDB(Context context) 
    {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) 
    {
        String sql = "CREATE TABLE " + TABLE_NAME + " (" + ID
                + " INTEGER PRIMARY KEY AUTOINCREMENT, " + USER_ID + " TEXT, "
                + START_TIME + " INTEGER, " + END_TIME + " INTEGER, "
                + WEEKDAY + " TEXT); ";
        Log.i(TAG, sql);
        db.execSQL(sql);
    }
    
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) 
    {
        // Upgrading drops the table and recreates it, so every stored row is lost on a version
        // change.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        onCreate(db);
    }
}
