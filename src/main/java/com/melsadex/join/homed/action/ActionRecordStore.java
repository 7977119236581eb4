/*
 * Keeps the queue of formatted action strings in SQLite. saveRecord appends one row and reports
 * the queue length, loadRecords reads a batch and remembers its row ids, and clearRecords deletes
 * exactly those remembered ids. clearRecords must therefore follow the load whose rows it should
 * delete; a second load in between replaces the remembered ids.
 */
package com.melsadex.join.homed.action;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ActionRecordStore
{
    private ActionDbHelper dbHelper;
    private static ActionRecordStore instance = null;
    private SQLiteDatabase database;
    private Context context;
    /**
     * Replaced as a whole list rather than changed in place, so a reader always sees one complete
     * batch of ids.
     */
    private volatile List<Long> loadedIds = new ArrayList<>();

    public ActionRecordStore(Context context)
    {
        dbHelper = new ActionDbHelper(context);
        database = dbHelper.getWritableDatabase();
        this.context = context;
    }

    /**
     * Lazily creates one shared store; the first caller's context is kept for its lifetime.
     */
    public static ActionRecordStore getInstance(Context context)
    {
        if (instance == null)
            instance = new ActionRecordStore(context);
        return instance;
    }

    /**
     * Returns the row count after the insert, e.g. 10 when nine rows were already queued;
     * insertOrThrow throws on failure instead of returning -1, so the exception reaches the
     * caller.
     */
    public int saveRecord(String value) {
        ContentValues cv = new ContentValues();
        cv.put("content", value);
        long id = -1;
        Cursor cursor = null;
        int size = -1;
        id = database.insertOrThrow("records", null, cv);
        if(id == -1)
            return -1;
        // 返回当前记录总数
        cursor = database.rawQuery("select * from records", null);
        if(cursor != null)
        {
            size = cursor.getCount();
            cursor.close();
        }
        return size;
    }

    public List<String> loadRecords(int count) {
        List<String> list = new ArrayList<>();
        List<Long> ids = new ArrayList<>();
        String sql = "select rowid, * from records limit " + count;
        Cursor cursor = null;
        try {
            cursor = database.rawQuery(sql, null);
            while (cursor != null && cursor.moveToNext())
            {
                String value = cursor.getString(cursor.getColumnIndexOrThrow("content"));
                list.add(value);
                ids.add(cursor.getLong(0));
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        finally {
            if (cursor != null)
                cursor.close();
        }

        // Set only after reading, so rows read before an exception are still remembered for
        // clearRecords.
        loadedIds = ids;
        return list;
    }

    /**
     * Deletes the rows returned by the last loadRecords. Returns false if the SQL
     * fails.
     */
    public boolean clearRecords() {
        List<Long> ids = loadedIds;
        if (ids.isEmpty())
            return true;
        // One placeholder per id, e.g. ids [4, 5, 9] give rowid IN (?,?,?) bound to those values.
        String sql = "DELETE FROM records WHERE rowid IN (" + TextUtils.join(",", Collections.nCopies(ids.size(), "?")) + ")";
        try {
            database.execSQL(sql, ids.toArray());
        }
        catch (SQLException ex)
        {
            // On failure the ids are kept, so a later call can try the same delete again.
            return false;
        }

        loadedIds = new ArrayList<>();
        return true;
    }
}
