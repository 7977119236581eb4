/*
 * Adapts ProtocolPlayer to the AbstractMediaPlayer interface. setDataSource only records a URL,
 * and setSurface or setDisplay records the output target; prepareAsync opens the stream once both
 * are present. Lifecycle calls are forwarded to the player, and isPlaying is tracked locally
 * rather than queried. Playback events return through the PlayerMessageListener attached in the
 * constructor, which fires the superclass listener fields. Track, volume, looping and property
 * methods do nothing or return 0, false or null.
 */
package com.melsadex.join.homed.media;

import android.content.Context;
import android.net.Uri;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.melsadex.join.mediaplayer.AbstractMediaPlayer;

import java.util.List;
import java.util.Map;

public class HomedPlayerWrap extends AbstractMediaPlayer {
	final static String TAG = HomedPlayerWrap.class.getSimpleName();
	/**
	 * Created once per wrapper and never replaced, so reset, stop and release all act on the same
	 * instance.
	 */
	ProtocolPlayer mMediaPlayer;
	String url;
	Surface surface;
	SurfaceHolder surfaceHolder;
	/**
	 * Set by start and seekTo, and cleared by pause, both stop overloads, reset and release; it is
	 * never read back from the player.
	 */
	boolean isPlaying = false;
	/**
	 * Sent as the third argument to open, so it must be set before prepareAsync to take effect.
	 */
	private int playType = 3;

	public HomedPlayerWrap() {
		mMediaPlayer = new ProtocolPlayer();
		// The listener keeps a back-reference so player messages can reach this wrapper's
		// prepared, error, completion and info listeners.
		mMediaPlayer.setMessageListener(new PlayerMessageListener(this));
	}

	@Override
	public void setDataSource(Context context, Uri uri) {
		url = uri.toString();
	}

	@Override
	public void setDataSource(String path) {
		url = path;
	}

	@Override
	public void setDataSource(Context context, Uri uri, Map<String, String> headers) {
		// The context and headers are ignored; only the URI's string form is kept.
		url = uri.toString();
	}

	@Override
	public void setPlayType(int playType) {
		this.playType = playType;
	}

	@Override
	public void reset() {
		mMediaPlayer.close();
		isPlaying = false;
	}

	@Override
	public void prepareAsync() {
		// If the URL or both surface targets are missing, this returns without opening anything
		// and without any error callback.
		if (url != null && (surface != null || surfaceHolder != null)) {
			// An explicit Surface takes priority over the holder when both are set.
			if (surface == null) {
				mMediaPlayer.open(url, surfaceHolder.getSurface(), playType);
			}
			else {
				mMediaPlayer.open(url, surface, playType);
			}
			if (surfaceHolder != null) {
				surfaceHolder.setKeepScreenOn(true);
			}
		}
	}

	@Override
	public void start() {
		mMediaPlayer.play();
		isPlaying = true;
		if (surfaceHolder != null) {
			surfaceHolder.setKeepScreenOn(true);
		}
	}

	@Override
	public void pause() {
		mMediaPlayer.pause();
		isPlaying = false;
	}

	@Override
	public void stop() {
		mMediaPlayer.stop();
		isPlaying = false;
		if (surfaceHolder != null) {
			surfaceHolder.setKeepScreenOn(false);
		}
	}

	@Override
	public void stop(int flag) {
		mMediaPlayer.stop(flag);
		isPlaying = false;
		if (surfaceHolder != null) {
			surfaceHolder.setKeepScreenOn(false);
		}
	}

	/**
	 * The value is in milliseconds; ProtocolPlayer divides by 1000, so 1500 ms seeks to second 1.
	 */
	@Override
	public void seekTo(int msec) {
		mMediaPlayer.seek(msec);
		isPlaying = true;
	}

	@Override
	public void seekTo(long msec) {
		mMediaPlayer.seek(msec);
		isPlaying = true;
	}

	@Override
	public void release() {
		mMediaPlayer.release();
		isPlaying = false;
		if (surfaceHolder != null) {
			surfaceHolder.setKeepScreenOn(false);
		}
	}

	@Override
	public boolean isPlaying() {
		return isPlaying;
	}

	@Override
	public long getCurrentPosition() {
		return mMediaPlayer.getCurrentPosition();
	}


	@Override
	public long getDuration() {
		return mMediaPlayer.getDuration();
	}

	/**
	 * Always reports 0 regardless of the stream.
	 */
	@Override
	public int getVideoWidth() {
		return 0;
	}

	@Override
	public int getVideoHeight() {
		return 0;
	}

	@Override
	public void setAudioStreamType(int streamtype) {

	}

	@Override
	public void setLooping(boolean looping) {
	}

	@Override
	public boolean isLooping() {
		return false;
	}

	@Override
	public void setVolume(float leftVolume, float rightVolume) {

	}

	/**
	 * Ignored; the screen-on flag is set on the holder in prepareAsync and start, and cleared in
	 * stop and release.
	 */
	@Override
	public void setScreenOnWhilePlaying(boolean screenOn) {
	}

	@Override
	public void setProp(int key, String value) {

	}

	@Override
	public String getProp(int key) {
		return null;
	}

	@Override
	public long getEndTime() {
		return mMediaPlayer.getEndTime();
	}

	@Override
	public long getPresentTime() {
		return mMediaPlayer.getPresentTime();
	}

	@Override
	public void setSurface(Surface surface) {
		this.surface = surface;
	}

	@Override
	public void setDisplay(SurfaceHolder surfaceHolder) {
		this.surfaceHolder = surfaceHolder;
	}

	/**
	 * Always reports success, whatever the player does with the speed.
	 */
	@Override
	public boolean setPlayMode(int speed) {
		mMediaPlayer.setSpeed(speed);
		return true;
	}

	@Override
	public long getStartTime() {
		return mMediaPlayer.getStartTime();
	}

	@Override
	public int getPlayMode() {
		return mMediaPlayer.getPlayMode();
	}

	@Override
	public void setUseSoftDecoder(boolean useSoftDecoder) {

	}

	@Override
	public List<Integer> getAudioTracks() {
		return null;
	}

	@Override
	public List<Integer> getSubtitleTracks() {
		return null;
	}

	@Override
	public void selectSubtitleTrack(int index) {

	}

	@Override
	public void deselectSubtitleTrack(int index) {

	}

	@Override
	public void setAudioTrack(int index) {

	}
}
