/*
 * Holds two unrelated helpers: an MD5 hex digest for passwords, and hiding the soft keyboard.
 * showHelp, showFaq and handle each hide the keyboard and do nothing more.
 */
package com.melsadex.join.homed.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class PasswordHasher {

	/** The lower-case hex MD5 of the text (UTF-8): the form the server takes passwords in. */
	public static String hash(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest)
				sb.append(String.format("%02x", b & 0xff));
			return sb.toString();
		} catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
			// Java platforms must provide MD5 and UTF-8, so this is not expected to run.
			throw new IllegalStateException(e);
		}
	}

	/** Hides the soft keyboard of the activity's focused view. */
	public static void open(Activity activity) {
		View focus = activity == null ? null : activity.getCurrentFocus();
		if (focus != null)
			((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(focus.getWindowToken(), 0);
	}

	public static void showHelp(Activity activity) {
		open(activity);
	}

	public static void showFaq(Activity activity) {
		open(activity);
	}

	public static void handle(Activity activity) {
		open(activity);
	}
}
