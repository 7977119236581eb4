/*
 * Keeps the app's local SQLite state in homed.db through one shared helper that getInstance builds
 * on first use. Each call asks getWritableDatabase or getReadableDatabase for the database, and
 * every reader closes its cursor before it returns. Lists come back in insertion order, by rowid
 * or by the history id. The keyed tables rely on their primary keys, so CONFLICT_REPLACE inserts
 * overwrite an existing row instead of adding a duplicate. Users, list update marks, viewed items,
 * picked images and search keywords each live in their own table, created in onCreate.
 */
package com.melsadex.join.homed.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.melsadex.join.homed.photo.ImageItem;

import java.util.ArrayList;
import java.util.List;

/** The app's local database: login history, list update marks, viewed items, picked images, searches. */
public class dbHelper extends SQLiteOpenHelper {
	/**
	 * UpdateType and DataType are stored by name() in the type columns, so renaming a constant
	 * leaves rows saved under the old name unreachable.
	 */
	public enum UpdateType { UpdateFavorite, UpdateOrder, UpdateApplyRelevance, UpdateDownload }

	public enum DataType { DataNews }

	/**
	 * The single helper shared by every caller.
	 */
	private static dbHelper instance;

	private dbHelper(Context context) {
		// Schema version 1. onCreate runs only when homed.db does not exist yet, so an existing
		// file keeps the tables it already has.
		super(context, "homed.db", null, 1);
	}

	/**
	 * synchronized so two threads cannot each build a helper. The application context keeps the
	 * helper from holding on to an activity.
	 */
	public static synchronized dbHelper getInstance(Context context) {
		if (instance == null)
			instance = new dbHelper(context.getApplicationContext());
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE table_user (user_id TEXT PRIMARY KEY, user_name TEXT, password TEXT, birthday TEXT, home_id TEXT, icon_url TEXT, auto_login INTEGER, login_status INTEGER, save_password INTEGER, token TEXT)");
		// One row per list type and user, so updateRecord overwrites the previous mark. table_data
		// is keyed on type, user and item, and the AUTOINCREMENT id of table_history gives the
		// search order.
		db.execSQL("CREATE TABLE table_update (type TEXT, user_id TEXT, id TEXT, time TEXT, state INTEGER, PRIMARY KEY (type, user_id))");
		db.execSQL("CREATE TABLE table_data (type TEXT, user_id TEXT, id TEXT, time TEXT, PRIMARY KEY (type, user_id, id))");
		db.execSQL("CREATE TABLE table_image (image_id TEXT PRIMARY KEY, image_path TEXT, thumbnail_path TEXT)");
		db.execSQL("CREATE TABLE table_history (id INTEGER PRIMARY KEY AUTOINCREMENT, keyword TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/** The users in the order of their first save: the last is the newest login. */
	public List<UserRecord> getUsers() {
		return readUsers(null, null);
	}

	public UserRecord getUser(String userId) {
		List<UserRecord> users = readUsers("user_id=?", new String[] { userId });
		// Null when no row matches. user_id is the primary key, so at most one row comes back.
		return users.isEmpty() ? null : users.get(0);
	}

	private List<UserRecord> readUsers(String where, String[] args) {
		List<UserRecord> users = new ArrayList<UserRecord>();
		// With null columns, the cursor returns every column in CREATE TABLE order: 0 user_id, 1
		// user_name, 2 password and so on up to 9 token. The constructor call below depends on
		// that order.
		Cursor c = getReadableDatabase().query("table_user", null, where, args, null, null, "rowid");
		while (c.moveToNext()) {
			UserRecord u = new UserRecord(c.getString(1), c.getString(0), c.getString(2), c.getString(3), c.getString(4),
					c.getString(5), c.getInt(6), c.getInt(7), c.getInt(8));
			u.token = c.getString(9);
			users.add(u);
		}
		c.close();
		return users;
	}

	/** Updates the user's row, or adds it as the newest when there is none. */
	public void saveUser(UserRecord u) {
		ContentValues v = new ContentValues();
		v.put("user_id", u.userId);
		v.put("user_name", u.userName);
		v.put("password", u.password);
		v.put("birthday", u.birthday);
		v.put("home_id", u.homeId);
		v.put("icon_url", u.iconUrl);
		v.put("auto_login", u.autoLogin);
		v.put("login_status", u.loginStatus);
		v.put("save_password", u.savePassword);
		v.put("token", u.token);
		SQLiteDatabase db = getWritableDatabase();
		// Updates first and inserts only when no row changed. An existing user therefore keeps its
		// rowid and its place in getUsers, while a new user gets the next rowid and becomes the
		// last entry.
		if (db.update("table_user", v, "user_id=?", new String[] { u.userId }) == 0)
			db.insert("table_user", null, v);
	}

	public void deleteUser(String userId) {
		getWritableDatabase().delete("table_user", "user_id=?", new String[] { userId });
	}

	public FavoriteRecord getUpdateRecord(UpdateType type, String userId) {
		Cursor c = getReadableDatabase().query("table_update", new String[] { "id", "time", "state" },
				"type=? AND user_id=?", new String[] { type.name(), userId }, null, null, null);
		// Null when this type and user have no mark yet.
		FavoriteRecord r = c.moveToFirst() ? new FavoriteRecord(c.getString(0), c.getString(1), c.getInt(2)) : null;
		c.close();
		return r;
	}

	public void updateRecord(UpdateType type, String userId, String id, String time, int state) {
		ContentValues v = new ContentValues();
		v.put("type", type.name());
		v.put("user_id", userId);
		v.put("id", id);
		v.put("time", time);
		v.put("state", state);
		// Replaces any row with the same type and user, so only the newest mark per list and user
		// is kept.
		getWritableDatabase().insertWithOnConflict("table_update", null, v, SQLiteDatabase.CONFLICT_REPLACE);
	}

	public void insertRecord(DataType type, String userId, String id, String time) {
		ContentValues v = new ContentValues();
		v.put("type", type.name());
		v.put("user_id", userId);
		v.put("id", id);
		v.put("time", time);
		// Viewing the same item again replaces its row, and with it the stored time.
		getWritableDatabase().insertWithOnConflict("table_data", null, v, SQLiteDatabase.CONFLICT_REPLACE);
	}

	public DataViewInfo queryData(DataType type, String userId, String id) {
		Cursor c = getReadableDatabase().query("table_data", new String[] { "id", "time" },
				"type=? AND user_id=? AND id=?", new String[] { type.name(), userId, id }, null, null, null);
		// Null when the item was never recorded for this user and type.
		DataViewInfo info = c.moveToFirst() ? new DataViewInfo(c.getString(0), c.getString(1)) : null;
		c.close();
		return info;
	}

	public void addImage(ImageItem item) {
		ContentValues v = new ContentValues();
		v.put("image_id", item.imageId);
		v.put("image_path", item.imagePath);
		v.put("thumbnail_path", item.thumbnailPath);
		// Re-adding an image id replaces its row. SQLite's REPLACE deletes the old row and inserts
		// a new one, so the image moves to the end of getImageItems.
		getWritableDatabase().insertWithOnConflict("table_image", null, v, SQLiteDatabase.CONFLICT_REPLACE);
	}

	public void deleteImage(String imageId) {
		getWritableDatabase().delete("table_image", "image_id=?", new String[] { imageId });
	}

	public ImageItem queryImage(String imageId) {
		List<ImageItem> items = readImages("image_id=?", new String[] { imageId });
		// Null when the id is not stored.
		return items.isEmpty() ? null : items.get(0);
	}

	public List<ImageItem> getImageItems() {
		return readImages(null, null);
	}

	private List<ImageItem> readImages(String where, String[] args) {
		List<ImageItem> items = new ArrayList<ImageItem>();
		Cursor c = getReadableDatabase().query("table_image", new String[] { "image_id", "image_path", "thumbnail_path" },
				where, args, null, null, "rowid");
		while (c.moveToNext()) {
			ImageItem item = new ImageItem();
			item.imageId = c.getString(0);
			item.imagePath = c.getString(1);
			item.thumbnailPath = c.getString(2);
			items.add(item);
		}
		c.close();
		return items;
	}

	public int getImageCount() {
		// queryNumEntries returns a long, which is narrowed to int here.
		return (int) DatabaseUtils.queryNumEntries(getReadableDatabase(), "table_image");
	}

	/** Empties one of this database's tables, e.g. "table_image". */
	public void clearTable(String table) {
		// A null where clause removes every row. The table name goes straight into the statement,
		// so it must be one of the tables created in onCreate.
		getWritableDatabase().delete(table, null, null);
	}

	public long getHistoryCount() {
		return DatabaseUtils.queryNumEntries(getReadableDatabase(), "table_history");
	}

	/** Up to limit keywords from the offset on, oldest first. */
	public List<SearchHistory> queryHistory(int limit, int offset) {
		List<SearchHistory> list = new ArrayList<SearchHistory>();
		// SQLite's "offset,limit" form: offset 20 and limit 10 give "20,10", the 21st to 30th
		// keywords by id.
		Cursor c = getReadableDatabase().query("table_history", new String[] { "keyword" }, null, null, null, null,
				"id", offset + "," + limit);
		while (c.moveToNext()) {
			SearchHistory h = new SearchHistory();
			h.keyword = c.getString(0);
			list.add(h);
		}
		c.close();
		return list;
	}

	/** Stores the keyword as the newest search, dropping an older entry of the same keyword. */
	public void insertHistory(SearchHistory history) {
		SQLiteDatabase db = getWritableDatabase();
		// Deleting first gives a repeated keyword a new, larger id, so it sorts last. Without the
		// delete, the same keyword would be listed twice.
		db.delete("table_history", "keyword=?", new String[] { history.keyword });
		ContentValues v = new ContentValues();
		v.put("keyword", history.keyword);
		db.insert("table_history", null, v);
	}

	public void clearHistory() {
		// Removes every stored keyword, so getHistoryCount returns 0 afterwards.
		clearTable("table_history");
	}
}
