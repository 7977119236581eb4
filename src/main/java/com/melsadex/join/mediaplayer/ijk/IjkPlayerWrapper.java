/*
 * Adapts an IjkMediaPlayer to the program's AbstractMediaPlayer and IMediaPlayerExt interfaces,
 * forwarding most calls straight to the wrapped native player. The constructor creates the player,
 * installs listeners that pass events on as coming from this wrapper, and sets decoder, buffering
 * and log-level options read from system properties. A shared mutex and the volatile player field
 * coordinate release with the prepared callback and with the background thread that prepareAsync
 * can start. After release the field is null, and only some methods check for that. Times cross
 * the boundary scaled by 1000 in each direction.
 */
package com.melsadex.join.mediaplayer.ijk;

import android.content.Context;
import android.net.Uri;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.melsadex.join.mediaplayer.AbstractMediaPlayer;
import com.melsadex.join.mediaplayer.IMediaPlayerExt;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;
import tv.danmaku.ijk.media.player.misc.IMediaFormat;
import tv.danmaku.ijk.media.player.misc.ITrackInfo;
import tv.danmaku.ijk.media.player.misc.IjkTrackInfo;

public class IjkPlayerWrapper extends AbstractMediaPlayer implements IMediaPlayerExt {

    static final String TAG = IjkPlayerWrapper.class.getSimpleName();
    /**
     * Its initializer runs before the constructor body, so the constructor always takes the
     * device-decoder branch; only setUseSoftDecoder changes this afterwards.
     */
    private boolean useSoftDecoder = false;
    /**
     * Non-zero means that once playback is prepared, AC3 and EAC3 audio tracks are switched away
     * from; it is read from the ijk.audioTrackPref system property and must be numeric.
     */
    public int audioTrackPref = 0;
    /**
     * Guards the release of the player against the prepared callback and the delayed prepare on
     * the proxy thread, so neither uses a player that release has just freed.
     */
    private final Object mutex = new Object();

    long seekTime;

    /**
     * Volatile because the player is read from native callback threads and the proxy thread, and
     * release sets it to null.
     */
    volatile IjkMediaPlayer ijkMediaPlayer;

    public IjkPlayerWrapper(Context context) {
        this();
    }

    public IjkPlayerWrapper() {
        // A non-numeric property value makes Integer.parseInt throw out of the constructor.
        String pref = System.getProperty("ijk.audioTrackPref");
        Log.d(TAG, "audioTrackPref = " + pref);
        if (!TextUtils.isEmpty(pref)) {
            audioTrackPref = Integer.parseInt(pref);
        }

        ijkMediaPlayer = new IjkMediaPlayer();

        ijkMediaPlayer.setOnPreparedListener(new IjkMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer player) {
                synchronized (mutex) {
                    Log.d(TAG, "onPrepared arg0 = " + player + ", local = " + ijkMediaPlayer);
                    // Ignores callbacks once the wrapper has been released or that come from a
                    // player other than the current one; holding the mutex keeps release from
                    // running in between.
                    if (ijkMediaPlayer == null || ijkMediaPlayer != player) return;
                    if (audioTrackPref != 0) {
                        disableAc3();
                    }
                    if (mOnPreparedListener != null) {
                        mOnPreparedListener.onPrepared(IjkPlayerWrapper.this);
                    }
                }
            }
        });

        ijkMediaPlayer.setOnCompletionListener(new IjkMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(IMediaPlayer player) {

                // Completion, error, info, buffering and size events only check for null, without
                // the mutex or the identity check the prepared callback uses.
                if (ijkMediaPlayer == null) return;
                if (mOnCompletionListener != null) {
                    mOnCompletionListener.onCompletion(IjkPlayerWrapper.this);
                }

            }
        });

        ijkMediaPlayer.setOnErrorListener(new IjkMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(IMediaPlayer player, int what, int extra) {

                // After release the error counts as handled, so the native player takes no further
                // action for it.
                if (ijkMediaPlayer == null) return true;
                if (mOnErrorListener != null) {
                    return mOnErrorListener.onError(IjkPlayerWrapper.this, what, extra);
                }
                return false;

            }
        });

        ijkMediaPlayer.setOnInfoListener(new IjkMediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(IMediaPlayer player, int what, int extra) {
                Log.i(TAG, "onInfo arg1=" + what + ",arg2=" + extra);
                if (ijkMediaPlayer == null)
                    return true;
                if (mOnInfoListener != null) {
                    return mOnInfoListener.onInfo(IjkPlayerWrapper.this, what, extra);
                }
                return false;

            }
        });

        ijkMediaPlayer.setOnBufferingUpdateListener(new IjkMediaPlayer.OnBufferingUpdateListener() {

            @Override
            public void onBufferingUpdate(IMediaPlayer player, int percent) {

                if (ijkMediaPlayer == null) return;
                if (mOnBufferingUpdateListener != null) {
                    mOnBufferingUpdateListener.onBufferingUpdate(IjkPlayerWrapper.this, percent);
                }

            }
        });

        ijkMediaPlayer.setOnVideoSizeChangedListener(new IMediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(IMediaPlayer player, int width, int height, int sarNum, int sarDen) {

                if (ijkMediaPlayer == null) return;
                if (mOnVideoSizeChangedListener != null) {
                    Log.d(TAG, "onVideoSizeChanged"
                            + " width = " + width
                            + ", height = " + height
                            + ", sarNum = " + sarNum
                            + ", sarDen = " + sarDen);
                    // Widens the width by the sample aspect ratio when both parts exceed 1, e.g.
                    // width 720 with sar 4:3 becomes 4 * 720 / 3 = 960; ratios such as 1:1 leave
                    // the width unchanged.
                    if (sarNum > 1 && sarDen > 1) {
                        width = sarNum * width / sarDen;
                        Log.d(TAG, "onVideoSizeChanged new width = " + width);
                    }
                    mOnVideoSizeChangedListener.onVideoSizeChanged(IjkPlayerWrapper.this, width, height);
                }

            }
        });

        // Category 4 is also what setDataSource uses for packet-buffering on live sources.
        ijkMediaPlayer.setOption(4, "packet-buffering", 0L);

        // The property falls back to "4", and getProperty returns an empty string when the
        // reflective lookup fails, which the check below turns into the default level 4.
        String DEFAULT_OPEN_LOG_LEVEL = getProperty("persist.ipanel.player.loglevel", "4");
        Log.i(TAG, "logLevelStr=" + DEFAULT_OPEN_LOG_LEVEL);
        int logLevel = 4;
        if (DEFAULT_OPEN_LOG_LEVEL != null && !DEFAULT_OPEN_LOG_LEVEL.equalsIgnoreCase("")) {
            // ijk log level = 8 - persist.ipanel.player.loglevel
            int tempLevel = 8 - Integer.parseInt(DEFAULT_OPEN_LOG_LEVEL);
            // Keeps the default 4 when the result falls outside 0..8, e.g. "6" gives 2 but "10"
            // gives -2 and is rejected; a non-numeric value makes parseInt throw instead.
            if (tempLevel >= 0 && tempLevel <= 8) {
                logLevel = tempLevel;
            }
        }
        IjkMediaPlayer.native_setLogLevel(logLevel);

        // default use device decoder
        if (!useSoftDecoder) {
            Log.i("IjkPlayerWrap", "set device decoder:h264/h265/mpeg2");
            ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec", 1);
            // mpeg2 use device decoder
            ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-mpeg2", 1);
            // h265 use device decoder
            ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-hevc", 1);
        }
        // Frame dropping and skipping options are applied whatever decoder is chosen.
        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "framedrop", 1);
        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_CODEC, "skip_frame", 1);
        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "skip-calc-frame-rate", 1);
    }

    @Override
    public void setDataSource(Context context, Uri uri) throws IOException {
        if (context != null) {
            // The wake lock is requested before the source hook, so it applies even when the hook
            // takes over the source.
            ijkMediaPlayer.setWakeMode(context, PowerManager.FULL_WAKE_LOCK);
        }
        // The hook returns false here, so the package name option and the real setDataSource
        // always follow.
        if (handleHomedDataSource(uri)) return;
        if (context != null) {
            ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "packagename", context
                    .getPackageName());
        }
        ijkMediaPlayer.setDataSource(context, uri);
    }

    @Override
    public void setDataSource(Context context, Uri uri, Map<String, String> headers) throws IOException {
        if (context != null) {
            ijkMediaPlayer.setWakeMode(context, PowerManager.FULL_WAKE_LOCK);
        }
        if (handleHomedDataSource(uri)) return;
        if (context != null) {
            ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "packagename", context
                    .getPackageName());
        }
        ijkMediaPlayer.setDataSource(context, uri, headers);
    }

    /**
     * Hook that lets a subclass in this package take over loading a URI; returning true makes the
     * calling setDataSource return without touching the player.
     */
    boolean handleHomedDataSource(Uri uri) {
        return false;
    }

    @Override
    public void setLooping(boolean looping) {
        ijkMediaPlayer.setLooping(looping);
    }

    @Override
    public void start() {
        ijkMediaPlayer.start();
    }

    @Override
    public void pause() {
        ijkMediaPlayer.pause();
    }

    @Override
    public void stop() {
        // stop and reset do nothing after release, whereas start, pause and most getters call the
        // player directly.
        if (ijkMediaPlayer == null) return;
        ijkMediaPlayer.stop();
    }

    @Override
    public void stop(int type) {
        stop();
    }

    @Override
    public void prepareAsync() {
        // A value of the form host:port routes preparation through a background thread that first
        // asks a local service for an audio proxy address.
        String proxy = System.getProperty("audio.proxy");
        Log.d(TAG, "prepareAsync audio.proxy=" + proxy + ", player = " + ijkMediaPlayer);
        if (!TextUtils.isEmpty(proxy)) {
            new Thread() {
                @Override
                public void run() {
                    try {
                        // A value without a colon makes arr[1] throw, which the catch logs before
                        // the finally still prepares the player.
                        String[] arr = proxy.split(":");
                        getProxy(arr[0], arr[1]);
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        Log.d(TAG, "call player prepareAsync");
                        // The player may have been released while the proxy lookup was running, so
                        // the null check is made under the same mutex that release holds.
                        synchronized (mutex) {
                            if (ijkMediaPlayer != null) {
                                ijkMediaPlayer._prepareAsync();
                            }
                        }
                    }
                }
            }.start();
        } else {
            // Without a proxy property, preparation starts on the calling thread.
            ijkMediaPlayer.prepareAsync();
        }
    }

    @Override
    public boolean isPlaying() {
        return ijkMediaPlayer.isPlaying();
    }

    @Override
    public void seekTo(long msec) {
        // The argument is divided by 1000 before it reaches the player, e.g. 5000 becomes 5;
        // getCurrentPosition and getDuration multiply by 1000 the other way.
        ijkMediaPlayer.seekTo(msec / 1000);
    }

    @Override
    public void seekTo(int msec) {
        seekTo((long) msec);
    }

    @Override
    public void reset() {
        if (ijkMediaPlayer == null) return;
        ijkMediaPlayer.reset();
    }

    @Override
    public void release() {
        synchronized (mutex) {
            if (ijkMediaPlayer == null) return;
            Log.d(TAG, "release player = " + ijkMediaPlayer);
            // Released and cleared under the mutex so that callbacks and the proxy thread see
            // either a live player or null.
            ijkMediaPlayer.release();
            ijkMediaPlayer = null;
        }
    }


    @Override
    public long getCurrentPosition() {
        return ijkMediaPlayer.getCurrentPosition() * 1000;
    }

    @Override
    public long getDuration() {
        return ijkMediaPlayer.getDuration() * 1000;
    }

    @Override
    public void setDisplay(SurfaceHolder sh) {
        ijkMediaPlayer.setDisplay(sh);
    }

    @Override
    public void setSurface(Surface surface) {
        ijkMediaPlayer.setSurface(surface);
    }

    @Override
    public int getVideoWidth() {
        if (ijkMediaPlayer == null) return 0;
        return ijkMediaPlayer.getVideoWidth();
    }

    @Override
    public int getVideoHeight() {
        if (ijkMediaPlayer == null) return 0;
        return ijkMediaPlayer.getVideoHeight();
    }

    @Override
    public void setAudioStreamType(int streamtype) {
        ijkMediaPlayer.setAudioStreamType(streamtype);
    }

    @Override
    public void setScreenOnWhilePlaying(boolean screenOn) {
    }

    @Override
    public void setVolume(float leftVolume, float rightVolume) {
        ijkMediaPlayer.setVolume(leftVolume, rightVolume);
    }


    @Override
    public boolean isLooping() {
        return ijkMediaPlayer.isLooping();
    }

    @Override
    public void setDataSource(String source) {
        if (handleHomedDataSource(Uri.parse(source))) return;
        // Only a match after the first character counts, since indexOf returning 0 fails the > 0
        // test.
        if (source.indexOf("playtype=live") > 0) {
            ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-handle-resolution-change", 1);
            ijkMediaPlayer.setOption(4, "packet-buffering", 0);// set packet-buffering to 0 for live playback
        }
        ijkMediaPlayer.setDataSource(source);
    }

    @Override
    public boolean setLiveDataSource(String source) {
        return super.setLiveDataSource(source);
    }

    /**
     * Walks the tracks in order, deselecting any AC3 or EAC3 audio track that is currently
     * selected and selecting the first other audio track that has a codec name, then stops. Audio
     * tracks without a format or codec name are passed over; if every named audio track is AC3 or
     * EAC3, nothing new is selected.
     */
    private void disableAc3() {
        Log.d(TAG, "try to switch to none ac3 audio track");
        IjkTrackInfo[] trackInfos = ijkMediaPlayer.getTrackInfo();
        if (trackInfos != null) {
            int selectedAudioTrack = ijkMediaPlayer.getSelectedTrack(ITrackInfo.MEDIA_TRACK_TYPE_AUDIO);
            for (int i = 0; i < trackInfos.length; i++) {
                IjkTrackInfo trackInfo = trackInfos[i];
                if (trackInfo != null) {
                    Log.d(TAG, "track " + i + ", " + trackInfo.getInfoInline());
                    if (trackInfo.getTrackType() == ITrackInfo.MEDIA_TRACK_TYPE_AUDIO) {
                        IMediaFormat format = trackInfo.getFormat();
                        if (format != null) {
                            String name = format.getString("ijk-codec-name-ui");
                            if (name != null) {
                                if (name.startsWith("ac3") || name.startsWith("eac3")) {
                                    if (selectedAudioTrack == i) {
                                        Log.d(TAG, "deselect audio track " + i);
                                        ijkMediaPlayer.deselectTrack(i);
                                    }
                                    // Keeps searching past AC3 and EAC3 tracks for a different
                                    // audio track.
                                    continue;
                                } else {
                                    if (i != selectedAudioTrack) {
                                        Log.d(TAG, "select audio track " + i);
                                        // Goes through setAudioTrack, which also refuses the index
                                        // when it equals the selected video track.
                                        setAudioTrack(i);
                                    }
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Reads an Android system property through reflection on android.os.SystemProperties,
     * returning defaultValue when the property is unset and an empty string when the reflective
     * call fails.
     */
    public static String getProperty(String name, String defaultValue) {
        String value;
        try {
            value = (String) Class.forName("android.os.SystemProperties")
                    .getMethod("get", String.class, String.class)
                    .invoke(null, name, defaultValue);
        } catch (Exception e) {
            Log.e(TAG, "getProperty failed. " + name);
            e.printStackTrace();
            value = "";
        }
        Log.i(TAG, "getProperty name = " + name + " value = " + value);

        return value;
    }

    @Override
    public void setProp(int optCategory, String propVal) {
        // Only codes 10001 to 10999 are handled; the code minus 10000 is the player option
        // category, e.g. 10004 with "packet-buffering = 0" calls setOption(4, "packet-buffering",
        // 0L).
        if (optCategory > 10000 && optCategory < 11000) {
            if (propVal == null)
                return;
            Log.d(TAG, "setProp op = " + optCategory + ", val = " + propVal);
            // Splits on every "=", so only the text between the first and second "=" becomes the
            // value; a string without "=" is ignored.
            String[] val = propVal.split("=");
            if (val.length >= 2) {
                String v = val[1].trim();
                // All-digit values go in as long options, anything else such as "fast" or "-1" as
                // a string option.
                if (TextUtils.isDigitsOnly(v)) {
                    ijkMediaPlayer.setOption(optCategory - 10000, val[0].trim(), Long.parseLong(v));
                } else {
                    ijkMediaPlayer.setOption(optCategory - 10000, val[0].trim(), v);
                }
            }
        }
    }

    @Override
    public String getProp(int op) {
        // The string "released" marks a call made after release, as opposed to null for an
        // unsupported code.
        if (ijkMediaPlayer == null)
            return "released";
        // Code 7002 returns bandwidth information, 9001 the current data source; any other code
        // returns null.
        if (op == 7002) {
            return ijkMediaPlayer.getPropertyBandwidthInfo();
        } else if(op == 9001){
            return ijkMediaPlayer.getDataSource();
        }
        return null;
    }

    @Override
    public int setSpeed(float speed) {
        ijkMediaPlayer.setSpeed(speed);
        // Always reports 0, whatever speed was applied.
        return 0;
    }

    @Override
    public void setPlayType(int playType) {

    }

    @Override
    public void setVodServer(String hostname, int port) {
        ijkMediaPlayer.changeVodServer(hostname, port);
    }

    @Override
    public void setUseSoftDecoder(boolean useSoftDecoder) {
        this.useSoftDecoder = useSoftDecoder;
        // Only switching to software decoding changes options here; passing false does not turn
        // the device-decoder options back on.
        if (this.useSoftDecoder) {
            ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec", 0);
            // mpeg2 use soft decoder
            ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-mpeg2", 0);
            // h265 use soft decoder
            ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-hevc", 0);
        }
    }

    @Override
    public void setUseSoftDecoderFor(String type, boolean useSoft) {
        // The type names a player option such as mediacodec-hevc; a soft decoder sets it to 0, a
        // device decoder to 1.
        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, type, useSoft ? 0 : 1);
    }

    @Override
    public int getAudioSessionId() {
        return ijkMediaPlayer.getAudioSessionId();
    }

    @Override
    public List<Integer> getSubtitleTracks() {
        return null;
    }

    @Override
    public List<Integer> getAudioTracks() {

        // Returns one entry per track, not only per audio track, so list positions match track
        // indexes.
        Log.i(IjkPlayerWrapper.class.getSimpleName(), "getAudioTracks");
        IjkTrackInfo[] trackInfos = ijkMediaPlayer.getTrackInfo();
        List<Integer> list = new ArrayList<>();
        if (trackInfos == null) {
            return list;
        }

        for (IjkTrackInfo trackInfo : trackInfos) {
            // Non-audio tracks, and audio tracks without stream metadata, contribute 0 at their
            // position.
            Integer pid = 0;
            if (trackInfo.getTrackType() == ITrackInfo.MEDIA_TRACK_TYPE_AUDIO) {

                if (trackInfo.mStreamMeta != null) {
                    Log.i(IjkPlayerWrapper.class.getSimpleName(), "trackInfo = " + trackInfo.mStreamMeta.pid + ", type=" + trackInfo.getTrackType());
                    pid = Integer.valueOf(trackInfo.mStreamMeta.pid);
                } else {
                    Log.i(IjkPlayerWrapper.class.getSimpleName(), "trackInfo = " + trackInfo.getTrackType());

                }
            }
            list.add(pid);
        }
        return list;
    }

    @Override
    public void setAudioTrack(int trackId) {
        // Holds the selected video track index despite its name; the request is skipped when
        // trackId equals it or the current audio track.
        int selectAudioTrack = ijkMediaPlayer.getSelectedTrack(ITrackInfo.MEDIA_TRACK_TYPE_VIDEO);
        int currentAudioTrack = ijkMediaPlayer.getSelectedTrack(ITrackInfo.MEDIA_TRACK_TYPE_AUDIO);


        Log.i(IjkPlayerWrapper.class.getSimpleName(), "selectTrack = " + trackId + ", current=" + currentAudioTrack + ", current video=" + selectAudioTrack);

        if (currentAudioTrack != trackId && trackId != selectAudioTrack) {
            ijkMediaPlayer.selectTrack(trackId);
        }
    }

    @Override
    public boolean setPlayMode(int mode) {
        return false;
    }

    @Override
    public int getPlayMode() {
        return 0;
    }

    @Override
    public long getStartTime() {
        // Each TSTV time is scaled by 1000 before being returned, like position and duration.
        long startTime = 0;
        startTime = ijkMediaPlayer.getTSTVStartTime();
        return startTime * 1000;
    }

    @Override
    public long getPresentTime() {
        long presentTime = 0;
        presentTime = ijkMediaPlayer.getTSTVPresentTime();
        return presentTime * 1000;
    }

    @Override
    public long getEndTime() {
        long endTime = 0;
        endTime = ijkMediaPlayer.getTSTVEndTime();
        return endTime * 1000;
    }

    @Override
    public void selectSubtitleTrack(int index) {

    }

    @Override
    public void deselectSubtitleTrack(int index) {

    }

    /**
     * Asks a local HTTP service on the loopback interface for a proxy for the given host and port,
     * and on a 200 reply hands the first address from the "ips" array plus the "port" value to the
     * player as its audio proxy. Any failure, including bad JSON or an empty list, is logged and
     * leaves the player without a proxy.
     */
    private void getProxy(String host, String port) {
        Log.d(TAG, "getProxy: host=" + host + ":" + port);
        HttpURLConnection conn = null;
        try {
            String addr = "http://127.0.0.1:34816?Host=" + host + "&Port=" + port;
            URL strUrl = new URL(addr);
            Log.d(TAG, "url:" + strUrl.toString());
            conn = (HttpURLConnection) strUrl.openConnection();
            // A one-second connect timeout keeps a missing local service from holding up the
            // delayed prepare for long.
            conn.setConnectTimeout(1000);
            conn.setRequestMethod("GET");
            int code = conn.getResponseCode();
            if (code == 200) {
                String json;
                InputStream stream = conn.getInputStream();
                ByteArrayOutputStream outSteam = new ByteArrayOutputStream();
                try {
                    byte[] buffer = new byte[1024];
                    int len = -1;
                    // Reads the whole response body in 1024-byte chunks before parsing it as UTF-8
                    // JSON.
                    while ((len = stream.read(buffer)) != -1) {
                        outSteam.write(buffer, 0, len);
                    }
                } finally {
                    stream.close();
                }
                byte[] data = outSteam.toByteArray();
                json = new String(data, "UTF-8");
                Log.d(TAG, "json: " + json);
                JSONObject jsonObject = new JSONObject(json);
                JSONArray ipList = jsonObject.getJSONArray("ips");
                if (ipList.length() > 0) {
                    String proxyHost = ipList.getString(0);
                    int proxyPort = jsonObject.getInt("port");
                    Log.d(TAG, "getProxy: proxyHost = " + proxyHost + "  ,proxyPort = " + proxyPort);
                    // Runs on the proxy thread without the mutex, before the prepare in the
                    // caller's finally block.
                    ijkMediaPlayer.setProxyAudioAddress(proxyHost + ":" + proxyPort);
                }
            }else {
                Log.d(TAG,"getProxy failed responseCode: " + conn.getResponseCode() + "  message:" +conn.getResponseMessage());
            }
        } catch (Exception e) {
            Log.w(TAG, e);
        } finally {
            // The connection is disconnected on every path, including failed lookups.
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    @Override
    public int pushEncodedVideoFrame(byte[] data, int offset, int length, long time, int value1, int value2, int value3, int value4, float rate, int value5, long time2, int value6) {
        // Passes encoded video data and its parameters to the player unchanged and returns the
        // player's result.
        return ijkMediaPlayer._pushEncodedVideoFrame(data, offset, length, time, value1, value2, value3, value4, rate, value5, time2, value6);
    }

    @Override
    public void flushEncodedVideoFrame() {
        ijkMediaPlayer._flushEncodedVideoFrame();
    }

    @Override
    public long getVideoCachedDuration() {
        return ijkMediaPlayer.getVideoCachedDuration();
    }
}
