package com.melsadex.join.homed.mobile.beifangyun.utils;

import com.melsadex.join.homed.util.SizeUtils;

import java.io.File;

public class CacheSizeUtils {

	/** The bytes of all files under the folder. */
	public static double getFolderSize(File folder) {
		File[] files = folder.listFiles();
		if (files == null)
			return folder.length();
		double size = 0;
		for (File f : files)
			size += f.isDirectory() ? getFolderSize(f) : f.length();
		return size;
	}

	/** The size of the folder as text, e.g. "20.3M". */
	public static String getCacheSize(File folder) {
		return SizeUtils.formatSize(getFolderSize(folder));
	}
}
