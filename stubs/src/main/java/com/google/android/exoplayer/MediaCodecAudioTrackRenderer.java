// Stand-in for ExoPlayer v1's MediaCodecAudioTrackRenderer (not served): only its listener type is
// named; the stand-in player plays no audio, so it never calls one.
package com.google.android.exoplayer;

public class MediaCodecAudioTrackRenderer {
    public interface AudioTrackListener {
    }
}
