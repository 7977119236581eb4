/*
 * Formats a byte count in binary (1024) steps, with one decimal above bytes.
 */
package com.melsadex.join.homed.util;

import java.util.Locale;

public class SizeUtils {

	/** A byte count as "512B", "1.5K", "20.3M" or "1.2G". */
	public static String formatSize(double bytes) {
		if (bytes < 1024)
			return String.format(Locale.US, "%.0fB", bytes);
		// 1536 gives 1.5K; 1023 stays 1023B; 1048576 moves to 1.0M.
		if (bytes < 1024 * 1024)
			return String.format(Locale.US, "%.1fK", bytes / 1024);
		if (bytes < 1024 * 1024 * 1024)
			return String.format(Locale.US, "%.1fM", bytes / (1024 * 1024));
		return String.format(Locale.US, "%.1fG", bytes / (1024 * 1024 * 1024));
	}
}
