/*
 * Wraps an Android MediaPlayer and sends Homed http play URLs, those with playtype and playtoken,
 * through a local ProxyServer. Most calls pass straight to the wrapped player. When a proxy is
 * active, duration, start and end times come from its streamInfo. Seeking then works by resetting
 * the player onto a new proxy URI that starts at the target position, and seekTime records that
 * offset so reported positions stay on the full timeline. reset and release close the proxy
 * session and drop the proxy, so the next setDataSource starts a new one.
 */
package com.melsadex.join.homed.proxy;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.melsadex.join.mediaplayer.AbstractMediaPlayer;

import java.io.IOException;
import java.util.List;
import java.util.Map;

public class HomedProxyMediaPlayer extends AbstractMediaPlayer {
	final static String TAG = HomedProxyMediaPlayer.class.getSimpleName();
	MediaPlayer mMediaPlayer;
	ProxyServer homedProxy;
	boolean mPrepared = false;
	boolean mSeeking = false;
	SurfaceHolder surfaceHolder;
	Surface surface;
	/**
	 * Offset in milliseconds where the current proxy stream begins; it is added to the player's
	 * own position.
	 */
	long seekTime;

	Context mCtx;
	/**
	 * The URI before proxy rewriting. seekTo builds each ranged proxy URI from it.
	 */
	Uri mUri;

	public HomedProxyMediaPlayer() {
		mMediaPlayer = new MediaPlayer();
		mMediaPlayer.setOnPreparedListener(new OnPreparedForwarder(this));
		mMediaPlayer.setOnCompletionListener(new OnCompletionForwarder(this));
		mMediaPlayer.setOnErrorListener(new OnErrorForwarder(this));
		mMediaPlayer.setOnBufferingUpdateListener(new OnBufferingForwarder(this));
		mMediaPlayer.setOnVideoSizeChangedListener(new VideoSizeForwarder(this));
		mMediaPlayer.setOnInfoListener(new InfoForwarder(this));
	}

	@Override
	public void deselectSubtitleTrack(int trackindex) {

	}

	@Override
	public List<Integer> getAudioTracks() {
		return null;
	}

	// Homed play URLs (http with playtype and playtoken) are routed through the local proxy.
	Uri handleHomedDataSource(Uri oldUri) {
		Uri uri = oldUri;
		if ("http".equalsIgnoreCase(uri.getScheme()) && uri.getQueryParameter("playtype") != null
				&& uri.getQueryParameter("playtoken") != null) {
			// The proxy is created on first use with ProxyServer(0). A failed start is only
			// printed, and the URI is still rewritten.
			if (homedProxy == null) {
				homedProxy = new ProxyServer(0);
				try {
					homedProxy.start();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			uri = homedProxy.toProxyUri(uri);
			Log.d(TAG, "proxy uri = " + uri);
		}
		return uri;
	}

	protected void initPlay() {

	}

	@Override
	public long getCurrentPosition() {
		// After a seek, the player restarts at zero on the ranged stream. With seekTime 50000 and
		// a player position of 2000, this returns 52000.
		return seekTime + mMediaPlayer.getCurrentPosition();
	}

	@Override
	public long getDuration() {
		if (homedProxy != null) {
			long dur = homedProxy.streamInfo.duration;
			// A non-positive duration from the proxy falls back to the player's own duration. A
			// positive one is divided by 1000 before it is returned.
			if (dur > 0) {
				return dur / 1000;
			}
		}
		return mMediaPlayer.getDuration();
	}

	@Override
	public int getPlayMode() {
		return 0;
	}

	@Override
	public String getProp(int id) {
		return null;
	}

	@Override
	public List<Integer> getSubtitleTracks() {
		return null;
	}

	@Override
	public int getVideoHeight() {
		return mMediaPlayer.getVideoHeight();
	}

	@Override
	public int getVideoWidth() {
		return mMediaPlayer.getVideoWidth();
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
		if (homedProxy != null) {
			homedProxy.closeSession();
			homedProxy = null;
		}
		mPrepared = false;
		mSeeking = false;
	}

	@Override
	public void reset() {
		mMediaPlayer.reset();
		if (homedProxy != null) {
			homedProxy.closeSession();
			homedProxy = null;
		}
		mPrepared = false;
		mSeeking = false;
		seekTime = 0;
	}

	@Override
	public void seekTo(int msec) {
		seekTo((long) msec);
	}

	@Override
	public void seekTo(long msec) {
		Log.d(TAG, "seekTo " + msec);
		if (homedProxy == null) {
			mMediaPlayer.seekTo((int) msec);
		} else {
			// With timeshift, a target at or past tsStart*1000 is taken as absolute, and one below
			// it as an offset from the start. For tsStart 100: 150000 gives seekTime 50000 and
			// requests 150000, while 30000 gives seekTime 30000 and requests 130000.
			if (homedProxy.streamInfo.isTimeshift()) {
				long tsStart = homedProxy.streamInfo.tsStart;
				if (msec >= tsStart * 1000) {
					seekTime = msec - tsStart * 1000;
				}
				else {
					seekTime = msec;
					msec += tsStart * 1000;
				}
			}
			else {
				seekTime = msec;
			}
			Log.d(TAG, "seekTo seekTime=" + seekTime + ", seek=" + msec);
			// A player still re-preparing from an earlier seek is not prepared, so it is not stopped.
			boolean stoppable = mPrepared && !mSeeking;
			// Stays set while the new source prepares. A setup failure below clears it again, and
			// start() does nothing while it is set.
			mSeeking = true;
			// Seeking restarts playback from a proxy URI that starts at the requested position.
			if (mCtx == null) {
				try {
					if (stoppable) {
						mMediaPlayer.stop();
					}
					mMediaPlayer.reset();
					mMediaPlayer.setDataSource(homedProxy.toProxyUriWithRange(mUri, msec).toString());
					// reset() detaches the display, so the remembered surface, or else the holder,
					// is attached again before preparing.
					if (surface != null) {
						mMediaPlayer.setSurface(surface);
					} else {
						mMediaPlayer.setDisplay(surfaceHolder);
					}
					mMediaPlayer.prepareAsync();
				} catch (Exception e) {
					e.printStackTrace();
					mSeeking = false;
					// Failures are reported through the error listener as MEDIA_ERROR_UNKNOWN with
					// extra 0.
					if (mOnErrorListener != null) {
						mOnErrorListener.onError(this, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
					}
				}
			} else {
				try {
					if (stoppable) {
						mMediaPlayer.stop();
					}
					mMediaPlayer.reset();
					mMediaPlayer.setDataSource(mCtx, homedProxy.toProxyUriWithRange(mUri, msec));
					if (surface != null) {
						mMediaPlayer.setSurface(surface);
					} else {
						mMediaPlayer.setDisplay(surfaceHolder);
					}
					mMediaPlayer.prepareAsync();

				} catch (Exception e) {
					e.printStackTrace();
					mSeeking = false;
					if (mOnErrorListener != null) {
						mOnErrorListener.onError(this, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
					}
				}
			}
		}
	}

	@Override
	public void selectSubtitleTrack(int trackindex) {

	}

	@Override
	public void setAudioStreamType(int streamtype) {
		mMediaPlayer.setAudioStreamType(streamtype);
	}

	@Override
	public void setAudioTrack(int trackindex) {

	}

	@Override
	public void setDataSource(Context context, Uri uri) throws IOException {
		setDataSource(context, uri, null);
	}

	@Override
	public void setDataSource(Context context, Uri uri, Map<String, String> headers) throws IOException {
		mUri = uri;
		mCtx = context;
		uri = handleHomedDataSource(uri);
		// The headers overload is used only from API level 14; on older releases the headers are
		// dropped.
		if (Build.VERSION.SDK_INT >= 14)
			mMediaPlayer.setDataSource(context, uri, headers);
		else
			mMediaPlayer.setDataSource(context, uri);
	}

	@Override
	public void setDataSource(String url) throws IOException {
		mUri = Uri.parse(url);
		Uri uri = handleHomedDataSource(mUri);
		mMediaPlayer.setDataSource(uri.toString());
	}

	@Override
	public void setDisplay(SurfaceHolder sh) {
		surfaceHolder = sh;
		mMediaPlayer.setDisplay(sh);
	}

	@Override
	public void setLooping(boolean looping) {
		mMediaPlayer.setLooping(looping);
	}

	@Override
	public boolean setPlayMode(int mode) {
		return false;
	}

	@Override
	public void setPlayType(int type) {

	}

	@Override
	public void setProp(int id, String value) {

	}

	@Override
	public void setScreenOnWhilePlaying(boolean screenOn) {
		mMediaPlayer.setScreenOnWhilePlaying(screenOn);
	}

	@Override
	public void setSurface(Surface surface) {
		this.surface = surface;
		mMediaPlayer.setSurface(surface);
	}

	@Override
	public void setUseSoftDecoder(boolean decoder) {

	}

	@Override
	public void setVolume(float left, float right) {
		mMediaPlayer.setVolume(left, right);
	}

	@Override
	public void start() {
		Log.d(TAG, "start mSeeking=" + mSeeking);
		if (!mSeeking)
			mMediaPlayer.start();
	}

	@Override
	public void stop() {
		// Stop is only passed on when mPrepared is set.
		if (mPrepared)
			mMediaPlayer.stop();
	}

	@Override
	public void stop(int flag) {
		stop();
	}

	@Override
	public long getStartTime() {
		if (homedProxy != null) {
			// tsStart and tsEnd are multiplied by 1000 to give milliseconds.
			return homedProxy.streamInfo.tsStart * 1000L;
		} else {
			return super.getStartTime();
		}
	}

	@Override
	public long getEndTime() {
		if (homedProxy != null) {
			return homedProxy.streamInfo.tsEnd * 1000L;
		} else {
			return super.getEndTime();
		}
	}

	@Override
	public long getPresentTime() {
		// Present time is the stream start plus the seek-adjusted position.
		return getStartTime() + getCurrentPosition();
	}
}
