/*
 * Thin wrappers over android.util.Log. The one-argument methods use the fixed tag below, and the
 * two-argument log and debug take the caller's tag. log and info both write at info level, and the
 * error variants can attach a Throwable's stack trace.
 */
package base.app.common.log;

import android.util.Log;

/** The app's log helper: one tag unless the caller gives its own. */
public class Logger {
    private static final String TAG = "homed";

    public static void log(String msg) {
        Log.i(TAG, msg);
    }

    public static void log(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void debug(String msg) {
        Log.d(TAG, msg);
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void info(String msg) {
        Log.i(TAG, msg);
    }

    public static void error(String msg) {
        Log.e(TAG, msg);
    }

    public static void error(String msg, Throwable t) {
        Log.e(TAG, msg, t);
    }
}
