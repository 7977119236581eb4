/*
 * Wraps the session SharedPreferences with one shared editor. Puts from any caller accumulate and
 * are written together by commit, or by saveLoginInfo and saveUserInfo, which commit themselves.
 * Reads go straight to prefs and do not see puts still held in the editor. setUserInfo changes
 * only AppSettings in memory.
 */
package com.melsadex.join.homed.api;

import android.content.Context;
import android.content.SharedPreferences;

import com.melsadex.join.homed.AppSettings;
import com.melsadex.join.homed.entity.Logininfo;
import com.melsadex.join.homed.entity.UserInfoObject;

/** The session preferences (AppSettings.prefsName); puts are kept until commit or a save. */
public class PreferenceStore {
	private static PreferenceStore instance;
	private final SharedPreferences prefs;
	/**
	 * Because the editor is shared, clear() followed by puts and commit removes the old values
	 * first: SharedPreferences applies a clear before the puts on commit.
	 */
	private final SharedPreferences.Editor editor;

	private PreferenceStore(Context context) {
		prefs = context.getApplicationContext().getSharedPreferences(AppSettings.prefsName, Context.MODE_PRIVATE);
		editor = prefs.edit();
	}

	public static synchronized PreferenceStore getInstance(Context context) {
		if (instance == null)
			instance = new PreferenceStore(context);
		return instance;
	}

	public boolean isLoggedIn() {
		// Only a positive login value counts. A missing key reads as 0, so a fresh install is not
		// logged in.
		return prefs.getInt("login", 0) > 0;
	}

	public int getInt(String key, int defValue) {
		return prefs.getInt(key, defValue);
	}

	public void putInt(String key, int value) {
		editor.putInt(key, value);
	}

	public void putString(String key, String value) {
		editor.putString(key, value);
	}

	public void clear() {
		editor.clear();
	}

	public void commit() {
		editor.commit();
	}

	/** Stores the session of a login, as the login screen does. */
	public void saveLoginInfo(Logininfo info) {
		editor.putString("username", info.getUser_name());
		editor.putString("nickname", info.getNick_name());
		// Long.parseLong throws NumberFormatException for a null or non-numeric user id, leaving
		// the puts made so far pending in the shared editor.
		editor.putLong("userid", Long.parseLong(info.getUser_id()));
		editor.putInt("homeid", info.getHome_id());
		editor.putLong("deviceid", info.getDevice_id());
		editor.putString("access_token", info.getAccess_token());
		editor.putInt("is_super_user", info.getIs_super_user());
		editor.putString("icon_url", info.getIcon_url().getIcon_140());
		editor.commit();
	}

	/** Takes the user's name and icon into the running session. */
	public void setUserInfo(UserInfoObject info) {
		AppSettings.username = info.getUser_name();
		AppSettings.iconUrl = info.getIcon_url().getIcon_140();
	}

	public void saveUserInfo(UserInfoObject info) {
		editor.putString("username", info.getUser_name());
		editor.putString("nickname", info.getNick_name());
		editor.putString("icon_url", info.getIcon_url().getIcon_140());
		// The theme saved is AppSettings.currentTheme at the time of the call, not a value from
		// info.
		editor.putInt("current_theme", AppSettings.currentTheme);
		editor.commit();
	}
}
