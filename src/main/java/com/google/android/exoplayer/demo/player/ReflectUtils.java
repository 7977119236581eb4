package com.google.android.exoplayer.demo.player;

import android.app.Application;

/**
 * Reaches the running Application through ActivityThread, for callers that hold no Context.
 */
class ReflectUtils {
    static Application currentApplication() {
        try {
            return (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }
}
