/*
 * Starts an activity by class with a plain explicit intent, and does nothing when no context is
 * given.
 */
package com.melsadex.join.homed.mobile.beifangyun.utils;

import android.content.Context;
import android.content.Intent;

public class ActivityLauncher {
    public static void startActivity(Context context, Class<?> cls) {
        if (context == null) {
            return;
        }
        context.startActivity(new Intent(context, cls));
    }
}
