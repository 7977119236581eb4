/*
 * Shows toasts, optionally placed by gravity.
 */
package com.melsadex.join.homed.api;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

	public static void show(Context context, CharSequence text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	public static void show(int gravity, Context context, CharSequence text) {
		show(gravity, context, text, Toast.LENGTH_SHORT);
	}

	/** duration: Toast.LENGTH_SHORT / LENGTH_LONG, or milliseconds (above 2000 shows long). */
	public static void show(int gravity, Context context, CharSequence text, int duration) {
		// Any other duration maps to short, including LENGTH_SHORT and millisecond values up to
		// 2000. For example, 3000 shows long and 1500 shows short.
		Toast toast = Toast.makeText(context, text,
				duration == Toast.LENGTH_LONG || duration > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
		toast.setGravity(gravity, 0, 0);
		toast.show();
	}
}
