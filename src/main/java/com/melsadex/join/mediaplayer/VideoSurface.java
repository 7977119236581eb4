/*
 * Wraps one IMediaPlayer at a time behind the MediaPlayerControl interface. Each setVideoURI
 * releases the previous player, builds a new one, wires its events to the controller and the app's
 * listeners, and prepares it asynchronously. Volume, decoder choice and the general listener are
 * remembered in fields so they carry over to the next player. Buffer percentage, prepared state
 * and a pending start are reset with each new player. Calls that need a prepared player return
 * zero or do nothing until then.
 */
package com.melsadex.join.mediaplayer;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * The view that hosts a player: setVideoURI creates an IMediaPlayer through MediaPlayerFactory
 * and prepares it, the surface is handed over once it exists, and start() before the player is
 * prepared starts it as soon as it is. Keeps the video's aspect ratio when measured.
 */
public class VideoSurface extends SurfaceView implements MediaPlayerControl, SurfaceHolder.Callback {
    private static final String TAG = "VideoSurface";
    private IMediaPlayer player;
    /**
     * prepared turns true only in the player's prepared callback. startWhenPrepared records a
     * start() that came too early; pause, completion, error and release clear it.
     */
    private boolean prepared, startWhenPrepared, softDecoder;
    private int bufferPercent, videoWidth, videoHeight;
    /**
     * Kept here so a volume set before any player exists, or between videos, is applied to each
     * new player.
     */
    private float leftVolume = 1f, rightVolume = 1f;
    private Object generalListener;
    private MediaControllerCallback controller;
    private IMediaPlayer.OnPreparedListener preparedListener;
    private IMediaPlayer.OnCompletionListener completionListener;
    private IMediaPlayer.OnErrorListener errorListener;
    private IMediaPlayer.OnInfoListener infoListener;

    public VideoSurface(Context context) {
        this(context, null);
    }

    public VideoSurface(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
        setFocusable(true);
    }

    public void setVideoURI(Uri uri) {
        setVideoURI(uri, -1);
    }

    /** type: the play type handed to the player (live, vod, timeshift, http, hls...); -1 none. */
    public void setVideoURI(Uri uri, int type) {
        // Frees the previous player first, so this view holds at most one.
        release();
        prepared = false;
        bufferPercent = 0;
        player = MediaPlayerFactory.createPlayer(getContext(), null);
        // Order matters: the controller is enabled and the app's listener runs before a pending
        // start is honoured, so that listener can still call pause to cancel it.
        player.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer mp) {
                prepared = true;
                if (controller != null) controller.setEnabled(true);
                if (preparedListener != null) preparedListener.onPrepared(mp);
                if (startWhenPrepared) start();
            }
        });
        player.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(IMediaPlayer mp) {
                startWhenPrepared = false;
                if (controller != null) controller.show();
                if (completionListener != null) completionListener.onCompletion(mp);
            }
        });
        // Without an app error listener the error is reported as not handled (false).
        player.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(IMediaPlayer mp, int what, int extra) {
                startWhenPrepared = false;
                return errorListener != null && errorListener.onError(mp, what, extra);
            }
        });
        player.setOnInfoListener(new IMediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(IMediaPlayer mp, int what, int extra) {
                if (controller != null) controller.onInfo(what, extra);
                return infoListener != null && infoListener.onInfo(mp, what, extra);
            }
        });
        player.setOnBufferingUpdateListener(new IMediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(IMediaPlayer mp, int percent) {
                bufferPercent = percent;
                if (controller != null) controller.onBuffering(percent);
            }
        });
        // A new video size triggers layout so onMeasure can fit the aspect ratio.
        player.setOnVideoSizeChangedListener(new IMediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(IMediaPlayer mp, int width, int height) {
                videoWidth = width;
                videoHeight = height;
                requestLayout();
            }
        });
        if (generalListener != null) player.setGeneralListener(generalListener);
        try {
            // Decoder, play type and data source are set before the display and prepareAsync; a
            // softDecoder change takes effect only on the next setVideoURI.
            player.setUseSoftDecoder(softDecoder);
            if (type >= 0) player.setPlayType(type);
            player.setDataSource(getContext(), uri);
            // If the surface is not ready yet, surfaceCreated attaches it later.
            if (getHolder().getSurface() != null && getHolder().getSurface().isValid()) player.setDisplay(getHolder());
            player.setScreenOnWhilePlaying(true);
            player.setVolume(leftVolume, rightVolume);
            player.prepareAsync();
        } catch (Exception e) {
            Log.w(TAG, "cannot open " + uri, e);
            if (errorListener != null) errorListener.onError(player, 1, 0);
        }
        if (controller != null) controller.setMediaPlayer(this);
    }

    public void setMediaController(MediaControllerCallback controller) {
        this.controller = controller;
        if (controller != null) controller.setMediaPlayer(this);
    }

    public void setOnPreparedListener(IMediaPlayer.OnPreparedListener l) {
        preparedListener = l;
    }

    public void setOnCompletionListener(IMediaPlayer.OnCompletionListener l) {
        completionListener = l;
    }

    public void setOnErrorListener(IMediaPlayer.OnErrorListener l) {
        errorListener = l;
    }

    public void setOnInfoListener(IMediaPlayer.OnInfoListener l) {
        infoListener = l;
    }

    public void setGeneralListener(Object listener) {
        generalListener = listener;
        // Stored as well as forwarded, so the next player created in setVideoURI gets it too.
        if (player != null) player.setGeneralListener(listener);
    }

    public void setUseSoftDecoder(boolean use) {
        softDecoder = use;
    }

    public void setVolume(float left, float right) {
        leftVolume = left;
        rightVolume = right;
        if (player != null) player.setVolume(left, right);
    }

    @Override
    public void start() {
        // Before preparation the start is only remembered; the prepared callback performs it.
        if (player != null && prepared) {
            player.start();
            startWhenPrepared = false;
        } else {
            startWhenPrepared = true;
        }
    }

    @Override
    public void pause() {
        // Clears a pending start too, so pausing before preparation keeps the video from starting.
        startWhenPrepared = false;
        if (player != null && prepared && player.isPlaying()) player.pause();
    }

    @Override
    public boolean isPlaying() {
        return player != null && prepared && player.isPlaying();
    }

    @Override
    public long getCurrentPosition() {
        // Positions and duration read 0 until the player is prepared.
        return player != null && prepared ? player.getCurrentPosition() : 0;
    }

    @Override
    public long getDuration() {
        return player != null && prepared ? player.getDuration() : 0;
    }

    @Override
    public void seekTo(int msec) {
        seekTo((long) msec);
    }

    public void seekTo(long msec) {
        // Forwarded whenever a player exists, prepared or not.
        if (player != null) player.seekTo(msec);
    }

    @Override
    public int getBufferPercentage() {
        // The last value from the buffering callback; reset to 0 with each new source.
        return bufferPercent;
    }

    /** Absolute times (ms) of a live or time-shifted stream, as the player reports them. */
    public long getStartTime() {
        return player != null ? player.getStartTime() : 0;
    }

    public long getEndTime() {
        return player != null ? player.getEndTime() : 0;
    }

    public long getPresentTime() {
        return player != null ? player.getPresentTime() : 0;
    }

    public void stopPlayback() {
        if (player != null) player.stop();
        // Stopping then releasing leaves no player, so a later start only sets the pending flag.
        release();
    }

    /** lastFrame: whether the last picture stays on the surface after stopping. */
    public void stopPlayback(int lastFrame) {
        if (player != null) player.stop(lastFrame);
        release();
    }

    /**
     * Video width and height are left as they were, so the view keeps its last measured shape
     * until a new size arrives.
     */
    private void release() {
        if (player != null) {
            player.release();
            player = null;
        }
        prepared = false;
        startWhenPrepared = false;
    }

    /**
     * AT_MOST caps the wanted size, EXACTLY imposes the parent's size, and UNSPECIFIED keeps the
     * wanted one.
     */
    public int resolveAdjustedSize(int desiredSize, int measureSpec) {
        int size = MeasureSpec.getSize(measureSpec);
        switch (MeasureSpec.getMode(measureSpec)) {
            case MeasureSpec.AT_MOST:
                return Math.min(desiredSize, size);
            case MeasureSpec.EXACTLY:
                return size;
            default:
                return desiredSize;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Until the player reports a size, both values are 0 and getDefaultSize takes the parent's
        // spec size (0 where unspecified).
        int width = getDefaultSize(videoWidth, widthMeasureSpec);
        int height = getDefaultSize(videoHeight, heightMeasureSpec);
        if (videoWidth > 0 && videoHeight > 0) {
            width = resolveAdjustedSize(videoWidth, widthMeasureSpec);
            height = resolveAdjustedSize(videoHeight, heightMeasureSpec);
            // Cross-multiplying compares aspect ratios without division. Video 1920x1080 in an
            // exact 1000x1000 gives 1920000 > 1080000, so height shrinks to 1000*1080/1920 = 562
            // and width stays 1000.
            if (videoWidth * height > width * videoHeight) {
                height = width * videoHeight / videoWidth;
            } else if (videoWidth * height < width * videoHeight) {
                width = height * videoWidth / videoHeight;
            }
        }
        setMeasuredDimension(width, height);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // A player created before the surface existed gets its display here.
        if (player != null) player.setDisplay(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Detaches the surface the player was drawing to, since it is no longer valid.
        if (player != null) player.setDisplay(null);
    }
}
