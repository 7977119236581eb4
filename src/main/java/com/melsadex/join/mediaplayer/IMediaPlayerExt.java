/*
 * Optional extra contract for players fed already-encoded video frames one at a time with timing
 * and format data, plus calls to flush queued frames and set speed.
 */
package com.melsadex.join.mediaplayer;

public interface IMediaPlayerExt {
    /**
     * Pushes one encoded video frame to the player.
     */
    int pushEncodedVideoFrame(byte[] data, final int offset, final int size,
                              final long pts, final int key, final int channelId,
                              final int width, final int height,
                              final float speed, final int codec,
                              final long loopStartPts, final int streamId);

    void flushEncodedVideoFrame();

    int setSpeed(float speed);
}
