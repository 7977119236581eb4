package com.melsadex.join.homed.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/** Times are epoch seconds unless a name says otherwise. */
public class TimeUtils {

	public static long getCurrentTime() {
		return System.currentTimeMillis() / 1000;
	}

	/** Local midnight, in seconds, of today plus the given number of days. */
	public static long getDayStart(int dayOffset) {
		Calendar c = Calendar.getInstance();
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		c.add(Calendar.DAY_OF_MONTH, dayOffset);
		return c.getTimeInMillis() / 1000;
	}

	/** Start, in seconds, of the first day of the month five months back: the last six months. */
	public static long getRecentStartTime() {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(getDayStart(0) * 1000);
		c.set(Calendar.DAY_OF_MONTH, 1);
		c.add(Calendar.MONTH, -5);
		return c.getTimeInMillis() / 1000;
	}

	private static String format(String pattern, long seconds) {
		return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(seconds * 1000));
	}

	/** A clock time ("HH:mm") for an epoch time; values below a year are durations ("mm:ss"). */
	public static String formatTime(long seconds) {
		if (seconds < 365L * 24 * 3600)
			return seconds < 3600 ? formatShortDuration(seconds) : formatLongDuration(seconds);
		return format("HH:mm", seconds);
	}

	/** A day offset from today (small values) or an epoch time, as a date. */
	public static String formatDate(long value) {
		if (Math.abs(value) < 100000)
			return format("MM-dd", getDayStart((int) value));
		return format("yyyy-MM-dd", value);
	}

	public static String formatDateTime(long seconds) {
		return format("yyyy-MM-dd HH:mm:ss", seconds);
	}

	public static String formatCompactDate(long seconds) {
		return format("yyyyMMdd", seconds);
	}

	/** Minutes of the day as "HH:mm". */
	public static String formatMinutes(int minutes) {
		return String.format(Locale.US, "%02d:%02d", minutes / 60, minutes % 60);
	}

	public static String formatShortDuration(long seconds) {
		return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
	}

	public static String formatLongDuration(long seconds) {
		return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
	}

	public static String formatDuration(long seconds) {
		return seconds < 3600 ? formatShortDuration(seconds) : formatLongDuration(seconds);
	}

	public static String formatCountdown(long seconds) {
		return formatShortDuration(seconds);
	}

	/** An index of 12 or more digits (yyyyMMddHHmm...) as "MM-dd HH:mm". */
	public static String formatShortIdx(long idx) {
		String s = String.valueOf(idx);
		return s.length() < 12 ? s : s.substring(4, 6) + "-" + s.substring(6, 8) + " " + s.substring(8, 10) + ":" + s.substring(10, 12);
	}

	/** An index of 12 or more digits as "yyyy-MM-dd HH:mm". */
	public static String formatIdx(long idx) {
		String s = String.valueOf(idx);
		return s.length() < 12 ? s : s.substring(0, 4) + "-" + formatShortIdx(idx);
	}
}
