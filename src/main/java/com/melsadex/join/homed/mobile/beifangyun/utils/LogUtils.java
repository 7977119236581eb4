/*
 * Wraps android.util.Log in static methods. The two-argument methods pass the caller's tag
 * through, and the one-argument print, debug, trace and error use TAG. Several names share a
 * level: i, log and info log at info level, d and debug at debug level, e and error at error
 * level, and trace at verbose level.
 */
package com.melsadex.join.homed.mobile.beifangyun.utils;

import android.util.Log;

/** Log helper: one tag unless the caller gives its own. */
public class LogUtils {
	private static final String TAG = "homed";

	public static void i(String tag, String msg) {
		Log.i(tag, msg);
	}

	public static void d(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void e(String tag, String msg) {
		Log.e(tag, msg);
	}

	public static void log(String tag, String msg) {
		Log.i(tag, msg);
	}

	public static void info(String tag, String msg) {
		Log.i(tag, msg);
	}

	public static void print(String msg) {
		Log.i(TAG, msg);
	}

	public static void debug(String msg) {
		Log.d(TAG, msg);
	}

	public static void debug(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void trace(String msg) {
		Log.v(TAG, msg);
	}

	public static void trace(String tag, String msg) {
		Log.v(tag, msg);
	}

	public static void error(String msg) {
		Log.e(TAG, msg);
	}

	public static void error(String tag, String msg) {
		Log.e(tag, msg);
	}
}
