package com.melsadex.join.homed.api;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import java.io.File;

public class BuildInfo {

	/** The H (hardware) field of the launch action report. */
	public static String getHomedVersion() {
		return Build.HARDWARE;
	}

	/** A uri other apps (camera, crop) may write or read: a FileProvider uri from Android 7 on. */
	public static Uri getUriForFile(Context context, File file) {
		if (Build.VERSION.SDK_INT < 24)
			return Uri.fromFile(file);
		return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
	}

	/** The file path of a file: uri, or of a media content: uri. */
	public static String getFilePath(Context context, Uri uri) {
		if (!"content".equals(uri.getScheme()))
			return uri.getPath();
		String path = null;
		Cursor c = context.getContentResolver().query(uri, new String[] { MediaStore.MediaColumns.DATA }, null, null, null);
		if (c != null) {
			if (c.moveToFirst())
				path = c.getString(0);
			c.close();
		}
		return path;
	}
}
