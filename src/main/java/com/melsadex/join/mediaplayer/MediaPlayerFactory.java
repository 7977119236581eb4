/*
 * Builds an IMediaPlayer by trying back ends in a fixed order. It tries a class registered under
 * the requested name, then an ijk wrapper, the proxy player, an ExoPlayer wrapper, the native
 * player, and last MediaPlayerWrap. The static block probes the native and ijk libraries once. A
 * failed ExoPlayer lookup disables that back end for good, while ijk loading is retried on later
 * calls. setOptions changes this shared static state, so options should be set before
 * createPlayer.
 */
package com.melsadex.join.mediaplayer;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.melsadex.join.homed.media.HomedPlayerWrap;
import com.melsadex.join.homed.proxy.HomedProxyMediaPlayer;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class MediaPlayerFactory {
    static final String TAG = "MediaPlayerFactory";
    public static final int MIN_EXO_PLAYER_API = 16;

    /**
     * Assumed present until loading the wrapper class throws; nothing sets it back to true.
     */
    private static boolean hasExoPlayer = true;

    private static boolean hasHomedPlayer;

    private static boolean hasIjkPlayer;

    public static boolean sUseHomedProxyPlayer;

    static boolean sSurfaceFixedSize = true;

    /**
     * Maps a player name to a class name, and also holds ijk.codec.* entries applied whenever an
     * ijk player is built.
     */
    private static Map<String, String> sPlayers;

    // ---------default config------//

    public static boolean sUseExoPlayer = true;

    public static int sUseExoPlayerApiLevel = MIN_EXO_PLAYER_API;

    private static boolean sUseHomedPlayer = true;

    public static boolean sUseIjkPlayer = true;

    public static boolean sUseProviderPlayer;

    static {
        try {
            System.loadLibrary("ipanel_homed_player_jni");
            hasHomedPlayer = true;
        } catch (UnsatisfiedLinkError ex) {
            Log.d(TAG, "No nativemedia player: " + ex.getMessage());
        }

        Log.d(TAG, "hasHomedPlayer = " + hasHomedPlayer);

        loadIjkPlayer();

        sPlayers = new HashMap<>();
    }

    public static IMediaPlayer createPlayer() {
        // Passing no name skips the registry, and the null Context only reaches registry-built
        // players.
        return createPlayer(null, null);
    }

    public static IMediaPlayer createPlayer(Context context, String player) {
        Log.d(TAG, "createPlayer sUseIjkPlayer===" + sUseIjkPlayer + "---hasIjkPlayer===" + hasIjkPlayer
                + ", player=" + player);
        // A named player is built through its public constructor that takes a Context. An unknown
        // name or a throwing constructor falls through to the built-in chain.
        if (!TextUtils.isEmpty(player)) {
            String impl = sPlayers.get(player);
            Log.d(TAG, "createPlayer impl = " + impl);
            if (!TextUtils.isEmpty(impl)) {
                try {
                    Constructor<?> constructor = Class.forName(impl).getConstructor(Context.class);
                    return (IMediaPlayer) constructor.newInstance(context);
                } catch (Throwable e) {
                    Log.d(TAG, "failed to init " + impl, e);
                }
            }
        }
        // Retries loading on each call while ijk is wanted but absent, so an earlier failure is
        // not permanent.
        if (sUseIjkPlayer && !hasIjkPlayer) {
            loadIjkPlayer();
        }
        if (sUseIjkPlayer && hasIjkPlayer) {
            try {
                Log.d(TAG, "sUseHomedProxyPlayer===" + sUseHomedProxyPlayer);
                IMediaPlayer ijkPlayer = (IMediaPlayer) Class.forName("com.melsadex.join.mediaplayer.ijk." +
                        (sUseHomedProxyPlayer
                                ? "HomedProxyIjkPlayer"
                                : "IjkPlayerWrapper")).newInstance();

                // Each ijk.codec.<protocol> entry with a non-empty value toggles the soft decoder
                // for that protocol. For example, key ijk.codec.rtsp with value true becomes
                // setUseSoftDecoderFor("rtsp", true). Any value other than a case-insensitive true
                // parses as false.
                for (String key : sPlayers.keySet()) {
                    if (key != null && key.startsWith("ijk.codec.")) {
                        String value = sPlayers.get(key);
                        if (!TextUtils.isEmpty(value)) {
                            key = key.substring("ijk.codec.".length());
                            Log.d(TAG, "setCodec options " + key + "=" + value);
                            ijkPlayer.setUseSoftDecoderFor(key, Boolean.parseBoolean(value));
                        }
                    }
                }
                return ijkPlayer;
            } catch (Throwable e) {
                e.printStackTrace();
                // The rest of this call continues down the chain, and the next call reloads the
                // ijk libraries before trying again.
                hasIjkPlayer = false;
            }
        }
        Log.d(TAG, "sUseHomedProxyPlayer===" + sUseHomedProxyPlayer);
        if (sUseHomedProxyPlayer) {
            return new HomedProxyMediaPlayer();
        }

        int apiLevel = Build.VERSION.SDK_INT;
        if (hasExoPlayer) {
            try {
                Class<?> exoWrapper = Class.forName("com.google.android.exoplayer.demo.player.ExoPlayerWrap");
                Log.d(TAG, "sUseExoPlayerApiLevel===" + sUseExoPlayerApiLevel + "---sUseExoPlayer===" + sUseExoPlayer);
                // If the SDK level or the flag rules Exo out, selection falls through without
                // clearing hasExoPlayer. For example, with the default 16 and SDK_INT 15, the
                // native player is tried next.
                if (apiLevel >= sUseExoPlayerApiLevel && sUseExoPlayer) {
                    return (IMediaPlayer) exoWrapper.newInstance();
                }
            } catch (Throwable e) {
                Log.w(TAG, "No exo player: " + e.getMessage());
                hasExoPlayer = false;
            }
        }

        Log.d(TAG, "hasHomedPlayer===" + hasHomedPlayer);
        // Requires the loaded library, the sUseHomedPlayer option and SDK 14 or later; otherwise
        // MediaPlayerWrap is the last resort.
        if (hasHomedPlayer && sUseHomedPlayer && apiLevel >= 14) {
            return new HomedPlayerWrap();
        } else {
            return new MediaPlayerWrap();
        }
    }

    private static void loadIjkPlayer() {
        try {
            Log.d(TAG, "loadIjkPlayer");
            Class<?> loaderClass = Class.forName("tv.danmaku.ijk.media.player.IjkMediaPlayer");
            Method loadLibrariesOnce = loaderClass.getDeclaredMethod("loadLibrariesOnce");
            loadLibrariesOnce.invoke(null);
            hasIjkPlayer = true;
        } catch (Throwable e) {
            Log.d(TAG, "No ijk wrapper or lib: " + e.getMessage(), e);
        }
    }

    /**
     * The four flag keys need a Boolean value, because the unboxing cast throws otherwise. Any
     * other key registers a player, stored by class name when the value is a String or by getName
     * when it is a Class. Other value types are ignored, and reusing a key replaces its entry.
     */
    public static void setOptions(String key, Object value) {
        if ("sUseIjkPlayer".equals(key)) {
            sUseIjkPlayer = (boolean) value;
        } else if ("sUseHomedProxyPlayer".equals(key)) {
            sUseHomedProxyPlayer = (boolean) value;
        } else if ("sUseHomedPlayer".equals(key)) {
            sUseHomedPlayer = (boolean) value;
        } else if ("sSurfaceFixedSize".equals(key)) {
            sSurfaceFixedSize = (boolean) value;
        } else if (value instanceof String) {
            Log.d(TAG, "register player key = " + key + ", class = " + value);
            sPlayers.put(key, (String) value);
        } else if (value instanceof Class) {
            Log.d(TAG, "register player key = " + key + ", value = " + value);
            sPlayers.put(key, ((Class<?>) value).getName());
        }
    }
}
