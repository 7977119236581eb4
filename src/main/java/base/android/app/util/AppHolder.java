package base.android.app.util;

import android.content.Context;

/** Holds the application context for code that has no context of its own. */
public class AppHolder {
    private static Context appContext;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }
}
