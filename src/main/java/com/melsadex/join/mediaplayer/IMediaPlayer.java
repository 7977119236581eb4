/*
 * Declares the playback contract that MediaPlayerFactory hands out, shaped after Android's
 * MediaPlayer. It has callback interfaces for prepared, completion, buffering, seek, subtitle,
 * size, error and info events. It also has methods for data sources, surfaces, tracks, transport
 * control and timing. AbstractMediaPlayer supplies storing setters and defaults for many of these,
 * which leaves engine-specific ones such as setDataSource, start and release to each subclass.
 */
package com.melsadex.join.mediaplayer;

import android.content.Context;
import android.net.Uri;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.List;
import java.util.Map;

public interface IMediaPlayer {

    public interface OnCompletionListener {
        void onCompletion(IMediaPlayer mp);
    }

    public interface OnPreparedListener {
        void onPrepared(IMediaPlayer mp);
    }

    public interface OnBufferingUpdateListener {
        void onBufferingUpdate(IMediaPlayer mp, int percent);
    }

    public interface OnSeekCompleteListener {
        void onSeekComplete(IMediaPlayer mp);
    }

    public interface OnSubtitleUpdateListener {
        void onSubtitleUpdate(IMediaPlayer mp, String subtitle);
    }

    public interface OnVideoSizeChangedListener {
        void onVideoSizeChanged(IMediaPlayer mp, int width, int height);
    }

    public interface OnErrorListener {
        /**
         * @see android.media.MediaPlayer.OnErrorListener
         */
        boolean onError(IMediaPlayer mp, int what, int extra);
    }

    public interface OnInfoListener {
        /**
         * @see android.media.MediaPlayer.OnInfoListener
         */
        boolean onInfo(IMediaPlayer mp, int what, int extra);
    }

    /**
     * Adds an overload carrying a response string next to what and extra. Because it extends
     * OnInfoListener, an implementation must also provide the three-argument onInfo, and it can be
     * passed wherever an OnInfoListener is accepted.
     */
    public interface OnExtInfoListener extends OnInfoListener {
        boolean onInfo(IMediaPlayer mp, int what, int extra, String resp);
    }

    void setOnCompletionListener(OnCompletionListener listener);

    void setOnPreparedListener(OnPreparedListener listener);

    void setOnBufferingUpdateListener(OnBufferingUpdateListener listener);

    void setOnSeekCompleteListener(OnSeekCompleteListener listener);

    void setOnSubtitleUpdateListener(OnSubtitleUpdateListener listener);

    void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener);

    void setOnErrorListener(OnErrorListener listener);

    void setOnInfoListener(OnInfoListener listener);

    /**
     * Takes a plain Object, and AbstractMediaPlayer ignores it, so its meaning rests entirely on
     * the implementation.
     */
    void setGeneralListener(Object listener);

    void setDisplayRange(int left, int top, int width, int height);

    void setFreezeMode(int type);

    boolean isLooping();

    void setScreenOnWhilePlaying(boolean screenOn);

    int getVideoWidth();

    int getVideoHeight();

    String getAudioTrackDesc();

    String getSubtitleTrackDesc();

    List<String> getSubtitleTrackDescList();

    List<String> getAudioTrackDescList();

    void setVodServer(String hostname, int port);

    List<Integer> getAudioTracks();

    List<Integer> getSubtitleTracks();

    void selectSubtitleTrack(int index);

    void deselectSubtitleTrack(int index);

    void setAudioTrack(int index);

    void setDisplay(SurfaceHolder sh);

    void setAudioStreamType(int streamtype);

    void setUseSoftDecoder(boolean use);

    int getAudioSessionId();

    int getPlayMode();

    /**
     * Positions and durations are longs, while seekTo also has an int form. AbstractMediaPlayer
     * forwards the long seek to the int one and builds getEndTime and getPresentTime from these
     * two getters.
     */
    long getCurrentPosition();

    long getDuration();

    void setDataSource(Context context, Uri uri) throws IOException;

    void setDataSource(String path) throws IOException;

    void setDataSource(Context context, Uri uri, Map<String, String> headers) throws IOException;

    boolean setPlayMode(int mode);

    boolean setLiveDataSource(String url);

    void setSurface(Surface surface);

    void prepareAsync();

    void start();

    void stop();

    /**
     * This overload takes an int for last-frame handling, whose accepted values are defined by
     * each implementation.
     */
    void stop(int lastFrame);

    void setKeepLastFrame(boolean keepLastFrame);

    void setUseSoftDecoderFor(String protocol, boolean on);

    void pause();

    /**
     * Properties are read and written as strings keyed by a numeric id; the valid ids belong to
     * each implementation.
     */
    String getProp(int propId);

    void setProp(int propId, String value);

    void setVolume(float leftVolume, float rightVolume);

    void setLooping(boolean looping);

    void seekTo(int msec);

    void seekTo(long msec);

    void reset();

    void release();

    boolean isPlaying();

    String getExtData(String name);

    void setPlayType(int playtype);

    /**
     * AbstractMediaPlayer defaults these to 0, getDuration and getCurrentPosition respectively.
     */
    long getStartTime();

    long getEndTime();

    long getPresentTime();

    long getVideoCachedDuration();

    void setSameVideoSwitch(boolean sameVideoSwitch, int switchTime);
}
