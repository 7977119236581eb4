// Stand-in for xUtils 2's DbUtils (not served): keeps each saved object as Gson JSON in a SQLite
// table, keyed by its class name and its "id" field.
package com.lidroid.xutils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.DbException;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Unlike xUtils, which maps each class to its own table of columns, this keeps every object as
 * JSON in one entity table; the id must be declared by the class itself.
 */
public class DbUtils {
    private final SQLiteDatabase db;
    private final Gson gson = new Gson();

    private DbUtils(SQLiteDatabase db) {
        this.db = db;
    }

    public static DbUtils create(Context context) {
        SQLiteDatabase db = context.openOrCreateDatabase("xUtils.db", Context.MODE_PRIVATE, null);
        db.execSQL("CREATE TABLE IF NOT EXISTS entity (cls TEXT, id TEXT, json TEXT, PRIMARY KEY (cls, id))");
        return new DbUtils(db);
    }

    public <T> List<T> findAll(Class<T> entityType) throws DbException {
        List<T> list = new ArrayList<>();
        try (Cursor c = db.rawQuery("SELECT json FROM entity WHERE cls = ?", new String[]{entityType.getName()})) {
            while (c.moveToNext()) {
                list.add(gson.fromJson(c.getString(0), entityType));
            }
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
        return list;
    }

    public void saveOrUpdate(Object entity) throws DbException {
        try {
            Field id = entity.getClass().getDeclaredField("id");
            id.setAccessible(true);
            ContentValues values = new ContentValues();
            values.put("cls", entity.getClass().getName());
            values.put("id", String.valueOf(id.get(entity)));
            values.put("json", gson.toJson(entity));
            db.insertWithOnConflict("entity", null, values, SQLiteDatabase.CONFLICT_REPLACE);
        } catch (Exception e) {
            throw new DbException(e);
        }
    }
}
