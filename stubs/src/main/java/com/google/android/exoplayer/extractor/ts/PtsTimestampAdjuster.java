// Stand-in for ExoPlayer v1's PtsTimestampAdjuster (not served): MPEG-TS 90 kHz clock to microseconds.
package com.google.android.exoplayer.extractor.ts;

public final class PtsTimestampAdjuster {
    public static long ptsToUs(long pts) {
        return pts * 1000000 / 90000;
    }
}
