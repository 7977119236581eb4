// Stand-in for ExoPlayer v1's VerboseLogUtil (not served): the switch for verbose logging, which
// the stand-in player reads.
package com.google.android.exoplayer.util;

public final class VerboseLogUtil {
    private static volatile boolean enableAllTags;

    public static void setEnableAllTags(boolean enable) {
        enableAllTags = enable;
    }

    public static boolean areAllTagsEnabled() {
        return enableAllTags;
    }
}
