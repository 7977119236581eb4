// Stand-in for ExoPlayer v1's SeekMap (not served): maps a time to a byte position.
package com.google.android.exoplayer.extractor;

public interface SeekMap {
    boolean isSeekable();

    long getPosition(long timeUs);
}
