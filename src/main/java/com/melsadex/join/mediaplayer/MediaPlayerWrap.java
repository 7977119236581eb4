/*
 * Adapts android.media.MediaPlayer to the AbstractMediaPlayer contract. Most calls pass straight
 * to one wrapped platform player. The constructor bridges each platform callback to the matching
 * inherited listener field, passing the wrapper rather than the platform player. On prepare,
 * initPlay refreshes the audio and subtitle language summaries from the track list. Track features
 * need API 16 and do nothing on older versions, while play type, props, play mode and the soft
 * decoder have no effect here.
 */
package com.melsadex.join.mediaplayer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MediaPlayerWrap extends AbstractMediaPlayer {

    /**
     * Created once and never replaced, so the wrapper cannot be used again after release().
     */
    MediaPlayer mMediaPlayer = new MediaPlayer();

    public MediaPlayerWrap() {
        super();

        mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

            @Override
            public void onPrepared(MediaPlayer mp) {

                // Runs before the client listener, so the track summaries are ready when the
                // client's onPrepared fires.
                initPlay();

                if (mOnPreparedListener != null)
                    mOnPreparedListener.onPrepared(MediaPlayerWrap.this);

            }
        });

        mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer mp) {
                if (mOnCompletionListener != null)
                    mOnCompletionListener.onCompletion(MediaPlayerWrap.this);

            }
        });

        mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {

            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // Passes on the listener's verdict; returning false when there is no listener lets
                // the platform player go on to its completion callback.
                if (mOnErrorListener != null)
                    return mOnErrorListener.onError(MediaPlayerWrap.this, what, extra);

                return false;
            }

        });

        mMediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {

            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
                if (mOnBufferingUpdateListener != null)
                    mOnBufferingUpdateListener.onBufferingUpdate(MediaPlayerWrap.this, percent);

            }
        });

        mMediaPlayer.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {

            @Override
            public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                if (mOnVideoSizeChangedListener != null)
                    mOnVideoSizeChangedListener.onVideoSizeChanged(MediaPlayerWrap.this, width, height);

            }
        });

        mMediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {

            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                // Returns false when no listener is set, so the info counts as not handled.
                if (mOnInfoListener != null)
                    return mOnInfoListener.onInfo(MediaPlayerWrap.this, what, extra);

                return false;
            }

        });

    }

    @Override
    @SuppressLint("NewApi")
    public void deselectSubtitleTrack(int index) {
        if (android.os.Build.VERSION.SDK_INT >= 16) {

            mMediaPlayer.deselectTrack(index);

            // Clears the summary, because no subtitle track is selected after this call.
            mSubtitleInfo = "";
        }
    }

    @Override
    public int getAudioSessionId() {

        return mMediaPlayer.getAudioSessionId();
    }

    @Override
    @SuppressLint("NewApi")
    public List<Integer> getAudioTracks() {

        // Holds positions in the full getTrackInfo array, not an audio-only count: tracks [video,
        // audio, text, audio] give [1, 3].
        List<Integer> list = new ArrayList<Integer>();

        if (android.os.Build.VERSION.SDK_INT >= 16) {

            try {
                MediaPlayer.TrackInfo[] tracks = mMediaPlayer.getTrackInfo();

                for (int i = 0; i < tracks.length; i++) {
                    if (tracks[i].getTrackType() == MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_AUDIO) {
                        list.add(i);
                    }
                }
            } catch (Throwable e) {

                e.printStackTrace();
            }
        }

        return list;
    }

    @Override
    public long getCurrentPosition() {

        // The platform int is widened to long.
        return mMediaPlayer.getCurrentPosition();
    }

    @Override
    public long getDuration() {

        return mMediaPlayer.getDuration();
    }

    @Override
    public int getPlayMode() {

        return 0;
    }

    @Override
    public String getProp(int key) {
        return null;
    }

    @Override
    @SuppressLint("NewApi")
    public List<Integer> getSubtitleTracks() {
        List<Integer> list = new ArrayList<Integer>();

        if (android.os.Build.VERSION.SDK_INT >= 16) {
            try {
                MediaPlayer.TrackInfo[] tracks = mMediaPlayer.getTrackInfo();

                for (int i = 0; i < tracks.length; i++) {
                    // Uses the same full-array positions as getAudioTracks, for timed-text tracks.
                    if (tracks[i].getTrackType() == MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_TIMEDTEXT) {
                        list.add(i);
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();

            }

        }

        return list;

    }

    @Override
    public int getVideoHeight() {

        return mMediaPlayer.getVideoHeight();
    }

    @Override
    public int getVideoWidth() {
        return mMediaPlayer.getVideoWidth();
    }

    @SuppressLint("NewApi")
    protected void initPlay() {
        // Clears the old summaries first, so below API 16 they stay empty for the new source.
        mAudioInfo = "";
        mSubtitleInfo = "";
        mAudioInfoList.clear();
        mSubtitleInfoList.clear();

        if (android.os.Build.VERSION.SDK_INT >= 16) {

            List<Integer> aList = getAudioTracks();

            if (aList.size() > 0)
                mAudioInfo = mMediaPlayer.getTrackInfo()[aList.get(0)].getLanguage();

            try {
                MediaPlayer.TrackInfo[] tracks = mMediaPlayer.getTrackInfo();

                for (int i = 0; i < tracks.length; i++) {
                    if (tracks[i].getTrackType() == MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_AUDIO) {

                        // Each entry is a language plus a trailing space, in track order.
                        mAudioInfoList.add(tracks[i].getLanguage() + " ");

                    } else if (tracks[i].getTrackType() == MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_TIMEDTEXT) {

                        mSubtitleInfoList.add(tracks[i].getLanguage() + " ");

                    }
                }
            } catch (Throwable e) {

                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean isLooping() {

        return mMediaPlayer.isLooping();
    }

    @Override
    public boolean isPlaying() {

        return mMediaPlayer.isPlaying();
    }

    @Override
    public void pause() {

        mMediaPlayer.pause();
    }

    @Override
    public void prepareAsync() {
        mMediaPlayer.prepareAsync();

    }

    @Override
    public void release() {
        // Resets before releasing the platform player.
        mMediaPlayer.reset();
        mMediaPlayer.release();
    }

    @Override
    public void reset() {
        mMediaPlayer.reset();
    }

    @Override
    public void seekTo(int msec) {
        mMediaPlayer.seekTo(msec);

    }

    @Override
    @SuppressLint("NewApi")
    public void selectSubtitleTrack(int index) {
        if (android.os.Build.VERSION.SDK_INT >= 16) {

            // index is a position in the full track array, as returned by getSubtitleTracks.
            mMediaPlayer.selectTrack(index);

            mSubtitleInfo = mMediaPlayer.getTrackInfo()[index].getLanguage();
        }
    }

    @Override
    public void setAudioStreamType(int streamtype) {
        mMediaPlayer.setAudioStreamType(streamtype);
    }

    @Override
    @SuppressLint("NewApi")
    public void setAudioTrack(int index) {
        if (android.os.Build.VERSION.SDK_INT >= 16) {
            mMediaPlayer.selectTrack(index);
            // Records the chosen language; index follows the getAudioTracks convention.
            mAudioInfo = mMediaPlayer.getTrackInfo()[index].getLanguage();
        }
    }

    @Override
    public void setDataSource(Context context, Uri uri) throws IOException {

        mMediaPlayer.setDataSource(context, uri);
    }

    @Override
    public void setDataSource(Context context, Uri uri, Map<String, String> headers) throws IOException {
        // Below API 14 the headers are dropped and only the URI is used.
        if (android.os.Build.VERSION.SDK_INT >= 14) {

            mMediaPlayer.setDataSource(context, uri, headers);

        } else {
            mMediaPlayer.setDataSource(context, uri);
        }

    }

    @Override
    public void setDataSource(String path) throws IOException {
        mMediaPlayer.setDataSource(path);
    }

    @Override
    public void setDisplay(SurfaceHolder sh) {
        mMediaPlayer.setDisplay(sh);

    }

    @Override
    public void setLooping(boolean looping) {
        mMediaPlayer.setLooping(looping);

    }

    @Override
    public boolean setPlayMode(int type) {
        return false;
    }

    @Override
    public void setPlayType(int type) {

    }

    @Override
    public void setProp(int key, String value) {

    }

    @Override
    public void setScreenOnWhilePlaying(boolean screenOn) {

        mMediaPlayer.setScreenOnWhilePlaying(screenOn);
    }

    @Override
    public void setSurface(Surface surface) {

        mMediaPlayer.setSurface(surface);
    }

    @Override
    public void setUseSoftDecoder(boolean use) {
    }

    @Override
    public void setVolume(float leftVolume, float rightVolume) {

        mMediaPlayer.setVolume(leftVolume, rightVolume);

    }

    @Override
    public void start() {
        mMediaPlayer.start();

    }

    @Override
    public void stop() {
        mMediaPlayer.stop();

    }

    /**
     * usedReset is ignored, so this behaves exactly like stop().
     */
    @Override
    public void stop(int usedReset) {
        mMediaPlayer.stop();

    }

}
