// Stand-in for ijkplayer's IjkMediaPlayer (tv.danmaku.ijk, not served; the maker's fork counts
// seconds and has TSTV and VOD-server calls). It decodes nothing: prepareAsync checks the source
// (HTTP status, or that the file exists) on a background thread and reports prepared or error; once
// started the position runs with the clock, the first start reports rendering start, and completion
// comes at the duration taken from the source's X-Content-Duration header (none: a live stream
// that never completes). Callbacks run on the main thread.
package tv.danmaku.ijk.media.player;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

import tv.danmaku.ijk.media.player.misc.IjkTrackInfo;

public class IjkMediaPlayer implements IMediaPlayer {
    public static final int OPT_CATEGORY_CODEC = 2;
    public static final int OPT_CATEGORY_PLAYER = 4;
    private static final int IDLE = 0, INITIALIZED = 1, PREPARING = 2, PREPARED = 3, STARTED = 4,
            PAUSED = 5, COMPLETED = 6, STOPPED = 7, END = 8;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable completion = new Runnable() {
        @Override
        public void run() {
            if (looping) {
                positionMs = 0;
                startedAt = SystemClock.elapsedRealtime();
                scheduleCompletion();
            } else {
                positionMs = durationMs;
                state = COMPLETED;
                if (onCompletionListener != null) {
                    onCompletionListener.onCompletion(IjkMediaPlayer.this);
                }
            }
        }
    };
    private OnPreparedListener onPreparedListener;
    private OnCompletionListener onCompletionListener;
    private OnErrorListener onErrorListener;
    private OnInfoListener onInfoListener;
    private volatile int state = IDLE;
    private volatile int generation;
    private String dataSource;
    private Map<String, String> headers;
    private boolean looping;
    private boolean rendered;
    private float speed = 1f;
    private long durationMs;
    private long positionMs;
    private long startedAt;

    public static void loadLibrariesOnce() {
        // no native libraries to load
    }

    public static void native_setLogLevel(int level) {
    }

    public void setOnPreparedListener(OnPreparedListener l) {
        onPreparedListener = l;
    }

    public void setOnCompletionListener(OnCompletionListener l) {
        onCompletionListener = l;
    }

    public void setOnBufferingUpdateListener(OnBufferingUpdateListener l) {
        // nothing is buffered or decoded, so neither is reported
    }

    /**
     * The listener is never called, as no video size is known; getVideoWidth and getVideoHeight
     * give 0.
     */
    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener l) {
    }

    public void setOnErrorListener(OnErrorListener l) {
        onErrorListener = l;
    }

    public void setOnInfoListener(OnInfoListener l) {
        onInfoListener = l;
    }

    /**
     * Options are ignored, where ijkplayer passes them to its native player.
     */
    public void setOption(int category, String name, long value) {
    }

    public void setOption(int category, String name, String value) {
    }

    public void setWakeMode(Context context, int mode) {
    }

    public void setDataSource(Context context, Uri uri) {
        setDataSource(context, uri, null);
    }

    public void setDataSource(Context context, Uri uri, Map<String, String> headers) {
        setDataSource(uri.toString());
        this.headers = headers;
    }

    public void setDataSource(String path) {
        dataSource = path;
        headers = null;
        state = INITIALIZED;
    }

    public String getDataSource() {
        return dataSource;
    }

    public void changeVodServer(String host, int port) {
        if (dataSource != null) {
            dataSource = Uri.parse(dataSource).buildUpon().encodedAuthority(host + ":" + port).build().toString();
        }
    }

    public void prepareAsync() {
        if (state != INITIALIZED && state != STOPPED) {
            throw new IllegalStateException("prepareAsync in state " + state);
        }
        state = PREPARING;
        final int gen = generation;
        final String source = dataSource;
        final Map<String, String> requestHeaders = headers;
        new Thread("IjkPrepare") {
            @Override
            public void run() {
                final long[] duration = {0};
                final int error = probe(source, requestHeaders, duration);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (gen != generation || state != PREPARING) {
                            return;
                        }
                        if (error != 0) {
                            state = IDLE;
                            if (onErrorListener != null) {
                                // Only the probe can fail here: extra is minus the HTTP status for
                                // 400 or above, -2 for a missing file, or -1004 if the probe
                                // throws.
                                onErrorListener.onError(IjkMediaPlayer.this, 1, error);
                            }
                            return;
                        }
                        durationMs = duration[0];
                        positionMs = 0;
                        rendered = false;
                        state = PREPARED;
                        if (onPreparedListener != null) {
                            onPreparedListener.onPrepared(IjkMediaPlayer.this);
                        }
                    }
                });
            }
        }.start();
    }

    public void _prepareAsync() {
        prepareAsync();
    }

    private static int probe(String source, Map<String, String> headers, long[] duration) {
        try {
            Uri uri = Uri.parse(source);
            String scheme = uri.getScheme() == null ? "file" : uri.getScheme();
            // Schemes starting with http and file sources are checked; any other scheme is taken
            // as playable.
            if (scheme.startsWith("http")) {
                HttpURLConnection conn = (HttpURLConnection) new URL(source).openConnection();
                conn.setConnectTimeout(10000);
                if (headers != null) {
                    for (Map.Entry<String, String> h : headers.entrySet()) {
                        conn.setRequestProperty(h.getKey(), h.getValue());
                    }
                }
                int code = conn.getResponseCode();
                String seconds = conn.getHeaderField("X-Content-Duration");
                conn.disconnect();
                if (code >= 400) {
                    return -code;
                }
                if (seconds != null) {
                    // Duration comes only from this header, in seconds, so "12.5" gives 12500 ms;
                    // without it the duration stays 0 and completion is never scheduled.
                    duration[0] = (long) (Double.parseDouble(seconds) * 1000);
                }
            } else if (scheme.equals("file") && !new File(uri.getPath()).exists()) {
                return -2;
            }
            return 0;
        } catch (Exception e) {
            return -1004;
        }
    }

    @Override
    public void start() {
        if (state != PREPARED && state != PAUSED && state != COMPLETED) {
            return;
        }
        if (state == COMPLETED) {
            positionMs = 0;
        }
        startedAt = SystemClock.elapsedRealtime();
        state = STARTED;
        scheduleCompletion();
        if (!rendered) {
            rendered = true;
            if (onInfoListener != null) {
                // Rendering start is reported on the first start after preparing, though no frame
                // exists; ijkplayer reports it when the first video frame is drawn.
                onInfoListener.onInfo(this, 3, 0);
            }
        }
    }

    public void pause() {
        if (state == STARTED) {
            positionMs = currentMs();
            state = PAUSED;
            handler.removeCallbacks(completion);
        }
    }

    public void stop() {
        if (state >= PREPARING && state <= COMPLETED) {
            positionMs = 0;
            state = STOPPED;
        }
        handler.removeCallbacks(completion);
    }

    public void reset() {
        generation++;
        handler.removeCallbacks(completion);
        state = IDLE;
        dataSource = null;
        durationMs = 0;
        positionMs = 0;
    }

    public void release() {
        reset();
        state = END;
        onPreparedListener = null;
        onCompletionListener = null;
        onErrorListener = null;
        onInfoListener = null;
    }

    public boolean isPlaying() {
        return state == STARTED;
    }

    public void seekTo(long seconds) {
        long ms = Math.max(0, seconds * 1000);
        positionMs = durationMs > 0 ? Math.min(ms, durationMs) : ms;
        if (state == STARTED) {
            startedAt = SystemClock.elapsedRealtime();
            scheduleCompletion();
        }
    }

    public long getCurrentPosition() {
        return currentMs() / 1000;
    }

    public long getDuration() {
        return durationMs / 1000;
    }

    private long currentMs() {
        long ms = positionMs;
        if (state == STARTED) {
            // Position follows the clock, not decoded frames: from 10000 ms at speed 2, 5000 ms of
            // clock gives 20000 ms, capped at the duration.
            ms += (long) ((SystemClock.elapsedRealtime() - startedAt) * speed);
        }
        return durationMs > 0 ? Math.min(ms, durationMs) : ms;
    }

    private void scheduleCompletion() {
        handler.removeCallbacks(completion);
        if (durationMs > 0) {
            // Completion is timed, not detected at stream end: duration 60000 ms, position 20000
            // ms and speed 2 post it after 20000 ms.
            handler.postDelayed(completion, (long) (Math.max(0, durationMs - positionMs) / speed));
        }
    }

    public void setSpeed(float speed) {
        if (speed > 0) {
            positionMs = currentMs();
            startedAt = SystemClock.elapsedRealtime();
            this.speed = speed;
            if (state == STARTED) {
                scheduleCompletion();
            }
        }
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    public boolean isLooping() {
        return looping;
    }

    public void setDisplay(SurfaceHolder sh) {
    }

    public void setSurface(Surface surface) {
    }

    public int getVideoWidth() {
        return 0;
    }

    public int getVideoHeight() {
        return 0;
    }

    public void setAudioStreamType(int streamType) {
    }

    public void setVolume(float left, float right) {
    }

    public void setScreenOnWhilePlaying(boolean screenOn) {
    }

    public int getAudioSessionId() {
        return 0;
    }

    /**
     * Always empty, where ijkplayer lists the stream's tracks.
     */
    public IjkTrackInfo[] getTrackInfo() {
        return new IjkTrackInfo[0];
    }

    public int getSelectedTrack(int trackType) {
        return -1;
    }

    public void selectTrack(int track) {
    }

    public void deselectTrack(int track) {
    }

    public String getPropertyBandwidthInfo() {
        return "0";
    }

    public long getTSTVStartTime() {
        return 0;
    }

    public long getTSTVPresentTime() {
        return getCurrentPosition();
    }

    public long getTSTVEndTime() {
        return getDuration();
    }

    public void setProxyAudioAddress(String address) {
    }

    public int _pushEncodedVideoFrame(byte[] data, int offset, int length, long time, int v1, int v2, int v3,
            int v4, float rate, int v5, long time2, int v6) {
        return 0;
    }

    public void _flushEncodedVideoFrame() {
    }

    public long getVideoCachedDuration() {
        return 0;
    }
}
