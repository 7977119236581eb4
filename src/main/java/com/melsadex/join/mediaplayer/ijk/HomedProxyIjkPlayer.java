/*
 * Wraps an IjkMediaPlayer behind AbstractMediaPlayer and routes every data source through a
 * ProxyServer that the constructor starts. URIs are rewritten with toProxyUri, and a seek reopens
 * the stream with toProxyUriWithRange at the target offset instead of seeking inside the player.
 * The ijk callbacks are forwarded to the inherited listeners with this wrapper as the source.
 * Reported positions add the seekTime offset kept by seekTo to the player's own position, and
 * start and end times come from the proxy's streamInfo.
 */
package com.melsadex.join.mediaplayer.ijk;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.melsadex.join.homed.proxy.ProxyServer;
import com.melsadex.join.mediaplayer.AbstractMediaPlayer;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class HomedProxyIjkPlayer extends AbstractMediaPlayer {
    static final String TAG = "HomedProxyIjkPlayer";
    /**
     * The caller's URI before proxy rewriting, kept so that seekTo can build a ranged proxy URI
     * from it.
     */
    Uri mUri;
    /**
     * Only the Context overloads of setDataSource set this, and seekTo uses it to choose which
     * setDataSource form reopens the stream.
     */
    Context mCtx;
    /**
     * Kept because reset detaches the display, and seekTo attaches this holder again after each
     * reset.
     */
    SurfaceHolder surfaceHolder;
    IjkMediaPlayer mMediaPlayer = null;
    /**
     * Separates the first prepare after a data source is set from the prepares that follow a seek;
     * reset and release clear it.
     */
    boolean mPrepared = false;
    /**
     * 代理服务器实例
     */
    ProxyServer homedProxy;
    public HomedProxyIjkPlayer() {
        mMediaPlayer = new IjkMediaPlayer();
        mMediaPlayer.setOnPreparedListener(new IjkMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer player) {
                // A prepare after a seek finds mPrepared already true, so playback resumes without
                // notifying the prepared listener a second time.
                if (mPrepared) {
                    player.start();
                } else {
                    // On the first prepare, seekTime takes the proxy-reported timeshift offset
                    // divided by 1000, so getCurrentPosition counts from that offset instead of
                    // zero.
                    HomedProxyIjkPlayer.this.seekTime = homedProxy.streamInfo.getTimeshiftOffset() / 1000;
                    if (mOnPreparedListener != null) {
                        mOnPreparedListener.onPrepared(HomedProxyIjkPlayer.this);
                    }
                    mPrepared = true;
                }
            }
        });
        mMediaPlayer.setOnCompletionListener(new IjkMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(IMediaPlayer player) {
                if (mOnCompletionListener != null) {
                    mOnCompletionListener.onCompletion(HomedProxyIjkPlayer.this);
                }
            }
        });
        mMediaPlayer.setOnErrorListener(new IjkMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(IMediaPlayer player, int what, int extra) {
                if (mOnErrorListener != null) {
                    return mOnErrorListener.onError(HomedProxyIjkPlayer.this, what, extra);
                }
                // With no listener registered, the error is reported as unhandled.
                return false;
            }
        });
        mMediaPlayer.setOnBufferingUpdateListener(new IjkMediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(IMediaPlayer player, int percent) {
                if (mOnBufferingUpdateListener != null) {
                    mOnBufferingUpdateListener.onBufferingUpdate(HomedProxyIjkPlayer.this, percent);
                }
            }
        });
        mMediaPlayer.setOnVideoSizeChangedListener(new IjkMediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(IMediaPlayer player, int width, int height,
                                           int sar_num, int sar_den) {
                if (mOnVideoSizeChangedListener != null) {
                    mOnVideoSizeChangedListener.onVideoSizeChanged(HomedProxyIjkPlayer.this, width, height);
                }
            }
        });
        mMediaPlayer.setOnInfoListener(new IjkMediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(IMediaPlayer player, int what, int extra) {
                if (mOnInfoListener != null) {
                    return mOnInfoListener.onInfo(HomedProxyIjkPlayer.this, what, extra);
                }
                return false;
            }
        });
        // The proxy is created and started before any data source can be set, and a failed start
        // is only printed, so construction still succeeds.
        homedProxy = new ProxyServer(0);
        try {
            homedProxy.start();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    @Override
    public void setAudioStreamType(int audiostreamtype) {
        mMediaPlayer.setAudioStreamType(audiostreamtype);
    }
    @Override
    public void setLooping(boolean looping) {
        mMediaPlayer.setLooping(looping);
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
        mMediaPlayer.release();
        // The proxy is stopped along with the player, and nothing in this class starts it again.
        homedProxy.stop();
        mPrepared = false;
    }
    @Override
    public void reset() {
        mMediaPlayer.reset();
        // The proxy keeps running, and the next prepare is treated as a first prepare.
        mPrepared = false;
    }
    @Override
    public void setDataSource(String path) {
        // This overload leaves mCtx as it was, so seekTo reopens with the string form unless a
        // Context overload was called earlier.
        mUri = Uri.parse(path);
        mMediaPlayer.setDataSource(homedProxy.toProxyUri(mUri).toString());
    }
    @Override
    public void setDataSource(Context context, Uri uri) throws IOException {
        setDataSource(context, uri, null);
    }
    @Override
    public void setDataSource(Context context, Uri uri, Map<String, String> headers) throws IOException {
        mUri = uri;
        mCtx = context;
        uri = homedProxy.toProxyUri(mUri);
        // Headers are passed on only from API 14 on; on older versions they are dropped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
            mMediaPlayer.setDataSource(context, uri, headers);
        else
            mMediaPlayer.setDataSource(context, uri);
    }
    @Override
    public void setDisplay(SurfaceHolder sh) {
        surfaceHolder = sh;
        mMediaPlayer.setDisplay(sh);
    }
    @Override
    public void start() {
        mMediaPlayer.start();
    }
    @Override
    public void stop() {
        mMediaPlayer.stop();
    }
    @Override
    public void stop(int mode) {
        mMediaPlayer.stop();
    }
    /**
     * Milliseconds added to the player's position in getCurrentPosition, so the reported position
     * counts from the requested offset rather than from the start of the reopened stream.
     */
    long seekTime;
    @Override
    public void seekTo(int msec) {
        seekTo((long)msec);
    }
    @Override
    public void seekTo(long msec) {
        Log.d(TAG, "seekTo " + msec);
        // 时移流：seekTime 保存相对起始时间的偏移，msec 为传给代理的绝对位置
        if (homedProxy.streamInfo.isTimeshift()) {
            // startTime is scaled by 1000 to share msec's unit. A value below that is read as
            // relative and shifted to absolute. With startTime 100: msec=5000 gives seekTime 5000 and
            // msec 105000, while msec=150000 gives seekTime 50000 and msec stays 150000.
            if (msec >= homedProxy.streamInfo.tsStart * 1000L) {
                seekTime = msec - homedProxy.streamInfo.tsStart * 1000L;
            } else {
                seekTime = msec;
                msec += homedProxy.streamInfo.tsStart * 1000L;
            }
        } else {
            // Outside timeshift, msec goes to the proxy unchanged and is also the display offset.
            seekTime = msec;
        }
        Log.d(TAG, "seekTo seekTime=" + seekTime + ", seek=" + msec);
        // A null context means the source came from the string overload, so the reopen uses the
        // string form of the ranged proxy URI; otherwise the steps are the same.
        if (mCtx == null) {
            try {
                mMediaPlayer.stop();
                mMediaPlayer.reset();
                mMediaPlayer.setDataSource(homedProxy.toProxyUriWithRange(mUri, msec).toString());
                mMediaPlayer.setDisplay(surfaceHolder);
                mMediaPlayer.prepareAsync();
            } catch (Exception e) {
                e.printStackTrace();
                if (mOnErrorListener != null) {
                    mOnErrorListener.onError(this, IMediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
                }
            }
        } else {
            try {
                // Seeking reopens the stream through the proxy at offset msec rather than seeking
                // inside the player. The player must be stopped and reset before it accepts a new
                // data source, and the surface is attached again after the reset. Any failure is
                // printed and reported to the error listener, and leaves the player reset.
                mMediaPlayer.stop();
                mMediaPlayer.reset();
                mMediaPlayer.setDataSource(mCtx, homedProxy.toProxyUriWithRange(mUri, msec));
                mMediaPlayer.setDisplay(surfaceHolder);
                mMediaPlayer.prepareAsync();
            } catch (Exception e) {
                e.printStackTrace();
                if (mOnErrorListener != null) {
                    mOnErrorListener.onError(this, IMediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
                }
            }
        }
    }
    @Override
    public int getVideoWidth() {
        return mMediaPlayer.getVideoWidth();
    }
    @Override
    public int getVideoHeight() {
        return mMediaPlayer.getVideoHeight();
    }
    @Override
    public long getCurrentPosition() {
        // For example, seekTime 50000 and a player position of 2000 give 52000.
        return seekTime + mMediaPlayer.getCurrentPosition();
    }
    @Override
    public long getDuration() {
        // A positive duration from the proxy wins and is divided by 1000 (3600000 gives 3600);
        // otherwise the player's own duration is used.
        if (homedProxy.streamInfo.duration > 0) {
            return homedProxy.streamInfo.duration / 1000;
        } else {
            return mMediaPlayer.getDuration();
        }
    }
    @Override
    public void setScreenOnWhilePlaying(boolean screenOn) {
        mMediaPlayer.setScreenOnWhilePlaying(screenOn);
    }
    @Override
    public void setVolume(float leftVolume, float rightVolume) {
        mMediaPlayer.setVolume(leftVolume, rightVolume);
    }
    @Override
    public long getStartTime() {
        // tsStart is scaled by 1000, as in seekTo, so a tsStart of 100 gives 100000.
        return homedProxy.streamInfo.tsStart * 1000L;
    }
    @Override
    public long getEndTime() {
        return homedProxy.streamInfo.tsEnd * 1000L;
    }
    /**
     * The play mode is fixed at 0, and setPlayMode reports failure without changing anything.
     */
    @Override
    public int getPlayMode() {
        return 0;
    }
    @Override
    public boolean setPlayMode(int playmode) {
        return false;
    }
    @Override
    public void setAudioTrack(int index) {
    }
    /**
     * Returns null rather than an empty list, as getSubtitleTracks does, so callers must check for
     * null.
     */
    @Override
    public List<Integer> getAudioTracks() {
        return null;
    }
    @Override
    public List<Integer> getSubtitleTracks() {
        return null;
    }
    @Override
    public void selectSubtitleTrack(int trackIndex) {
    }
    @Override
    public void deselectSubtitleTrack(int trackIndex) {
    }
    @Override
    public long getPresentTime() {
        // After seekTo(150000) with tsStart 100, seekTime is 50000, so at player position 0 this
        // gives 100000 + 50000 = 150000, the absolute position that was requested.
        return getStartTime() + getCurrentPosition();
    }
    @Override
    public void setSurface(Surface surface) {
        mMediaPlayer.setSurface(surface);
    }
    protected void initPlay() {
    }
    @Override
    public void setPlayType(int mediatype) {
    }
    @Override
    public void setUseSoftDecoder(boolean enable) {
    }
    @Override
    public void setProp(int optcategory, String optname) {
    }
    /**
     * No properties are supported, so every id returns null and setProp does nothing.
     */
    @Override
    public String getProp(int propId) {
        return null;
    }
}
