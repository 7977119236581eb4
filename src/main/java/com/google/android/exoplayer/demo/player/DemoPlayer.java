// Stand-in for ExoPlayer v1 demo's DemoPlayer (not served; the maker's fork adds buffer sizes,
// HomedHeaders and audioTrackListener). It decodes nothing: prepare opens the source through the
// renderer builder on a background thread (reading the Homed headers), then reports buffering and
// ready; the position runs with the clock while playWhenReady is set, and the ended state comes at
// the Media-Duration (none: a live stream that never ends). Listeners are called on the main thread.
package com.google.android.exoplayer.demo.player;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Surface;

import com.google.android.exoplayer.ExoPlayer;
import com.google.android.exoplayer.MediaCodecAudioTrackRenderer;
import com.google.android.exoplayer.extractor.HomedHeaders;
import com.google.android.exoplayer.util.PlayerControl;

import java.io.IOException;
import java.util.concurrent.CopyOnWriteArrayList;

public class DemoPlayer implements ExoPlayer {
    /**
     * Opens the source and returns its headers; prepare calls it on a background thread.
     */
    public interface RendererBuilder {
        HomedHeaders open() throws IOException;
    }

    public interface Listener {
        void onStateChanged(boolean playWhenReady, int playbackState);

        void onError(Exception e);

        void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio);
    }

    public interface InfoListener {
    }

    public interface InternalErrorListener {
    }

    public MediaCodecAudioTrackRenderer.AudioTrackListener audioTrackListener;
    private final RendererBuilder rendererBuilder;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Copy-on-write lets listeners be added or cleared while a notification loop iterates.
     */
    private final CopyOnWriteArrayList<Listener> listeners = new CopyOnWriteArrayList<>();
    private final PlayerControl playerControl = new PlayerControl(this);
    /**
     * Posted by scheduleEnd to run when the position reaches durationMs; it snaps the position to
     * the end first.
     */
    private final Runnable end = new Runnable() {
        @Override
        public void run() {
            positionMs = durationMs;
            setState(ExoPlayer.STATE_ENDED);
        }
    };
    private HomedHeaders homedHeaders;
    private int state = ExoPlayer.STATE_IDLE;
    /**
     * Raised by prepare and release; a prepare result whose number no longer matches is dropped.
     */
    private int generation;
    private boolean playWhenReady;
    /**
     * -1 means no known duration: the position is not capped and no end is scheduled.
     */
    private long durationMs = -1;
    /**
     * Position at startedAt; while playing and ready, the current position adds the time elapsed
     * since then.
     */
    private long positionMs;
    private long startedAt;

    public DemoPlayer(RendererBuilder rendererBuilder, int minBufferMs, int minRebufferMs) {
        this.rendererBuilder = rendererBuilder;
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    public void setInfoListener(InfoListener listener) {
    }

    public void setInternalErrorListener(InternalErrorListener listener) {
    }

    public PlayerControl getPlayerControl() {
        return playerControl;
    }

    public HomedHeaders getHomedHeaders() {
        return homedHeaders;
    }

    public void setSurface(Surface surface) {
    }

    public void prepare() {
        final int gen = ++generation;
        // An end pending from the previous source must not fire during the new prepare.
        handler.removeCallbacks(end);
        setState(ExoPlayer.STATE_PREPARING);
        new Thread("DemoPlayerPrepare") {
            @Override
            public void run() {
                HomedHeaders headers = null;
                Exception error = null;
                try {
                    headers = rendererBuilder.open();
                } catch (Exception e) {
                    error = e;
                }
                final HomedHeaders h = headers;
                final Exception err = error;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A later prepare or a release happened meanwhile, so this result is
                        // stale.
                        if (gen != generation) {
                            return;
                        }
                        if (err != null) {
                            // On failure the player returns to idle before listeners get the
                            // error.
                            setState(ExoPlayer.STATE_IDLE);
                            for (Listener l : listeners) {
                                l.onError(err);
                            }
                            return;
                        }
                        homedHeaders = h;
                        // Example: mediaDuration 90000000 gives 90000 ms; zero or less means no
                        // duration.
                        durationMs = h.mediaDuration > 0 ? h.mediaDuration / 1000 : -1;
                        positionMs = 0;
                        // Listeners see buffering then ready at once; the clock starts before
                        // ready so the position counts from there.
                        setState(ExoPlayer.STATE_BUFFERING);
                        startedAt = SystemClock.elapsedRealtime();
                        setState(ExoPlayer.STATE_READY);
                        scheduleEnd();
                    }
                });
            }
        }.start();
    }

    @Override
    public void setPlayWhenReady(boolean play) {
        if (play == playWhenReady) {
            return;
        }
        // The position is frozen up to now before playWhenReady flips, so pausing keeps it and
        // resuming counts on from it.
        positionMs = getCurrentPosition();
        startedAt = SystemClock.elapsedRealtime();
        playWhenReady = play;
        scheduleEnd();
        // Reports the unchanged state again so listeners learn the new playWhenReady.
        setState(state);
    }

    @Override
    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    public void seekTo(long positionMs) {
        // Clamped to 0 and, with a known duration, to durationMs. Example: seekTo(-5) gives 0;
        // seekTo(120000) with a 90000 ms duration gives 90000.
        this.positionMs = durationMs > 0 ? Math.min(Math.max(0, positionMs), durationMs) : Math.max(0, positionMs);
        startedAt = SystemClock.elapsedRealtime();
        // Seeking after the end returns to ready so playback can go on.
        if (state == ExoPlayer.STATE_ENDED) {
            setState(ExoPlayer.STATE_READY);
        }
        scheduleEnd();
    }

    @Override
    public long getDuration() {
        return durationMs;
    }

    @Override
    public long getCurrentPosition() {
        long ms = positionMs;
        // The clock advances the position only while playing and ready.
        if (playWhenReady && state == ExoPlayer.STATE_READY) {
            ms += SystemClock.elapsedRealtime() - startedAt;
        }
        return durationMs > 0 ? Math.min(ms, durationMs) : ms;
    }

    public void release() {
        generation++;
        handler.removeCallbacks(end);
        listeners.clear();
        // Set without notifying, since the listeners were just cleared.
        state = ExoPlayer.STATE_IDLE;
    }

    private void scheduleEnd() {
        handler.removeCallbacks(end);
        if (playWhenReady && state == ExoPlayer.STATE_READY && durationMs > 0) {
            // The delay is the remaining time; a position past the end gives 0, so the end runs at
            // once.
            handler.postDelayed(end, Math.max(0, durationMs - positionMs));
        }
    }

    private void setState(int newState) {
        state = newState;
        for (Listener l : listeners) {
            l.onStateChanged(playWhenReady, newState);
        }
    }
}
