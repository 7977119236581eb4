/*
 * Opens the local database that queues user action strings: one table of auto-numbered rows, each
 * holding one formatted action string.
 */
package com.melsadex.join.homed.action;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class ActionDbHelper extends SQLiteOpenHelper
{
    public ActionDbHelper(Context context) {
        super(context, "useraction.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Because id is an INTEGER PRIMARY KEY it is the rowid, which is what loadRecords and
        // clearRecords read and delete by.
        String SQL_CREATE_ENTRIES = "CREATE TABLE records (id INTEGER PRIMARY KEY AUTOINCREMENT, content TEXT NOT NULL);";
        db.execSQL(SQL_CREATE_ENTRIES);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change drops the table, so queued actions not yet sent are lost before the
        // table is recreated.
        String SQL_DELETE_ENTRIES = "DROP TABLE IF EXISTS records";
        db.execSQL(SQL_DELETE_ENTRIES);
        onCreate(db);
    }
}
