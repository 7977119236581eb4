/*
 * Presents a player, through AbstractMediaPlayer, whose work is done behind MediaPlayerProvider's
 * content authority. Each command becomes a ContentResolver query: the method name is the URI
 * path, arguments are query parameters, and any result is read from the "val" column of the first
 * row. Events come back as change notifications on the same authority, which the observer turns
 * into listener calls on the main looper. release sets a flag that mutes the observer, then sends
 * its query on a background thread. Several methods are empty or return fixed values.
 */
package com.melsadex.join.mediaplayer;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.util.List;
import java.util.Map;

public class ProviderPlayerWrap extends AbstractMediaPlayer {

	Context ctx;
	String authority = MediaPlayerProvider.AUTHORITY;
	static final String TAG = ProviderPlayerWrap.class.getSimpleName();
	public ProviderPlayerWrap(Context ctx)
	{
		this.ctx = ctx;
		// Registered for descendants so that child paths such as /onError reach the observer.
		ctx.getContentResolver().registerContentObserver(Uri.parse("content://"+authority), true, observer);
	}
	@Override
	public void deselectSubtitleTrack(int trackNum) {

	}

	@Override
	public List<Integer> getAudioTracks() {
		return null;
	}
	
	@Override
	public long getCurrentPosition() {
		// The provider must return a decimal string. An empty or missing result reaches
		// Integer.parseInt as null and throws NumberFormatException.
		return Integer.parseInt(getPropValue("getCurrentPosition"));
	}

	@Override
	public int getPlayMode() {
		return 0;
	}

	@Override
	public long getDuration() {
		return Integer.parseInt(getPropValue("getDuration"));
	}

	@Override
	public String getProp(int prop) {
		// Example: prop 7 queries path "getProp" with op=7 and returns the row's "val" string.
		return getPropValue(getUri("getProp").buildUpon()
				.appendQueryParameter("op", String.valueOf(prop))
				.build());
	}
	/**
	 * Every command runs through here as a blocking query on the caller's thread. It returns null
	 * when there is no cursor or no row.
	 */
	public String getPropValue(Uri uri)
	{
		Cursor c = ctx.getContentResolver().query(uri, new String[]{"val"}, null, null, null);
		String ret = null;
		if(c!=null)
		{
			if(c.moveToFirst())
				ret = c.getString(c.getColumnIndex("val"));
			c.close();
		}
		return ret;
	}
	public String getPropValue(String methodType)
	{
		return getPropValue(getUri(methodType));
	}
	
	@Override
	public List<Integer> getSubtitleTracks() {
		return null;
	}
	Uri getUri(String method)
	{
		return Uri.parse("content://"+authority+"/"+method);
	}
	@Override
	public int getVideoHeight() {
		return 0;
	}

	@Override
	public int getVideoWidth() {
		return 0;
	}

	@Override
	public boolean isLooping() {
		return false;
	}

	@Override
	public boolean isPlaying() {
		// Any result other than "true" (case ignored), including null, reads as not playing.
		return Boolean.parseBoolean(getPropValue("isPlaying"));
	}

	@Override
	public void pause() {
		// Commands use the same query; their returned value is simply ignored.
		getPropValue("pause");
	}

	@Override
	public void prepareAsync() {
		
	}
	boolean released = false;
	@Override
	public void release() {
		Log.d(TAG, "release");
		// The flag is set before unregistering, so notifications already queued on the main looper
		// are dropped.
		released = true;
		try
		{
			ctx.getContentResolver().unregisterContentObserver(observer);
		}
		catch(Throwable e){}
		// The provider call runs on a new thread, so release returns before the provider has
		// finished.
		new Thread()
		{
			@Override
			public void run()
			{
				getPropValue("release");
				Log.d(TAG,"release done");
			}
		}.start();
		Log.d(TAG, "release end");
	}

	@Override
	public void reset() {
		// Unlike stop, reset sends "stop" on the caller's thread and waits for it.
		getPropValue("stop");
	}

	@Override
	public void seekTo(int msec) 
	{
		seekTo((long)msec);
	}
	@Override
	public void seekTo(long msec) 
	{
		getPropValue(getUri("seekTo").buildUpon()
				.appendQueryParameter("seek", String.valueOf(msec))
				.build());
	}
	@Override
	public void selectSubtitleTrack(int trackNum) {

	}

	@Override
	public void setAudioStreamType(int streamtype) {

	}

	@Override
	public void setAudioTrack(int index) {

	}

	@Override
	public void setDataSource(Context context, Uri uri) {
		setDataSource(uri.toString());
	}

	@Override
	public void setDataSource(Context context, Uri uri,
			Map<String, String> headers) {
		setDataSource(uri.toString());
	}

	@Override
	public void setDataSource(String path) {
		getPropValue(getUri("setDataSource").buildUpon()
				.appendQueryParameter("path", String.valueOf(path))
				.build());
	}

	@Override
	public void setDisplay(SurfaceHolder sh) {
		// The holder goes straight to a static method on MediaPlayerProvider, not through a query.
		MediaPlayerProvider.setPlayerDisplay(sh);
	}

	@Override
	public void setDisplayRange(int x, int y, int w, int h) {
		// Uses path "setDisplay", with the rectangle as left, top, width and height.
		getPropValue(getUri("setDisplay").buildUpon()
				.appendQueryParameter("left", String.valueOf(x))
				.appendQueryParameter("top", String.valueOf(y))
				.appendQueryParameter("width", String.valueOf(w))
				.appendQueryParameter("height", String.valueOf(h))
				.build());
	}

	@Override
	public void setLooping(boolean looping) {
	}

	@Override
	public boolean setPlayMode(int playMode) {
		return false;
	}

	@Override
	public void setPlayType(int playType) {
		getPropValue(getUri("setPlayType").buildUpon()
				.appendQueryParameter("type", String.valueOf(playType))
				.build());
	}

	@Override
	public void setProp(int prop, String param) {
		getPropValue(getUri("setProp").buildUpon()
				.appendQueryParameter("op", String.valueOf(prop))
				.appendQueryParameter("value", param)
				.build());
	}

	@Override
	public void setSameVideoSwitch(boolean cycle, int cycleTime) {
		getPropValue(getUri("setSameVideoSwitch").buildUpon()
				.appendQueryParameter("switch", String.valueOf(cycle))
				.appendQueryParameter("delay", String.valueOf(cycleTime))
				.build());
	}

	@Override
	public void setScreenOnWhilePlaying(boolean screenOn) {
	}

	@Override
	public void setSurface(Surface surface) {
	}

	@Override
	public void setUseSoftDecoder(boolean use) {

	}

	@Override
	public void setVodServer(String server, int port) {
		// The port travels as "f" and the server as "name".
		getPropValue(getUri("setVodServer").buildUpon()
				.appendQueryParameter("f", String.valueOf(port))
				.appendQueryParameter("name", server)
				.build());
	}

	@Override
	public void setVolume(float leftVolume, float rightVolume) {

	}

	@Override
	public void start() {
		getPropValue("start");
	}

	@Override
	public void stop() {
		Log.d(TAG, "stop");
		// Same pattern as release: the query runs on a new thread without waiting.
		new Thread()
		{
			@Override
			public void run()
			{
				getPropValue("stop");
				Log.d(TAG,"stop done");
			}
		}.start();
		Log.d(TAG, "stop end");
	}
	@Override
	public void stop(int flag) {
		stop();
	}

	// 监听provider端播放器的回调通知，转发给本地的监听器
	ContentObserver observer = new ContentObserver(new Handler(Looper.getMainLooper())) 
	{
		@Override
		public void onChange(boolean selfChange, Uri uri) 
		{
			// Runs on the main looper because of the Handler passed to the constructor.
			Log.d(TAG,"onChange uri = "+uri.toString()+", released="+released);
			if(released)
				return ;
			// The path excludes the query, so "/onError?what=1&extra=2" still matches "/onError".
			// The what and extra values are then parsed as ints.
			String path = uri.getEncodedPath();
			if("/onPrepared".equals(path))
				if(mOnPreparedListener!=null)
					mOnPreparedListener.onPrepared(ProviderPlayerWrap.this);
			
			if("/onError".equals(path))
				if(mOnErrorListener!=null)
					mOnErrorListener.onError(ProviderPlayerWrap.this, Integer.parseInt(uri.getQueryParameter("what")), Integer.parseInt(uri.getQueryParameter("extra")));
			
			if("/onCompletion".equals(path))
				if(mOnCompletionListener!=null)
					mOnCompletionListener.onCompletion(ProviderPlayerWrap.this);
			
			if("/onInfo".equals(path))
				if(mOnInfoListener!=null)
					mOnInfoListener.onInfo(ProviderPlayerWrap.this, Integer.parseInt(uri.getQueryParameter("what")), Integer.parseInt(uri.getQueryParameter("extra")));
			
		}
		
	};
}
