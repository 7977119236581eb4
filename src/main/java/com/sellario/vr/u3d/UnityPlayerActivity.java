/*
 * Hosts a UnityPlayer view as the activity's whole content and forwards lifecycle, focus,
 * configuration and input events to it. When the activity starts, it posts the platform and a
 * fixed version string to checkUrl. VersionCheckCallback reads the reply and can reveal the
 * not-authorized overlay that onCreate adds hidden on top of the player. The static fields expose
 * the music-stream volume as a 0..1 fraction and keep the play info from the launching intent,
 * readable without an instance.
 */
package com.sellario.vr.u3d;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.sellario.vr.SellaRio;
import com.sellario.vr.bean.Play_Unity;
import com.sellario.vr.tools.UnityTools;
import com.unity3d.player.UnityPlayer;

public class UnityPlayerActivity extends Activity
{
	protected UnityPlayer player;
	public static String launchUrl;
	public static boolean initialized = false;
	public static float volumeScale = 1.0f;
	private static AudioManager audioManager;
	public static int maxVolume;
	public static Play_Unity playInfo;
	public static String checkUrl = "http://api.vrstream.example/app/check";
	TextView notAuthorizedView;

	/**
	 * Divides the current music-stream step by maxVolume, so step 5 of 15 gives about 0.33.
	 * Returns 0 until onCreate has fetched audioManager.
	 */
	public static float getVolume() {
		float vol = 0.0f;
		if (audioManager != null) {
			vol = audioManager.getStreamVolume( AudioManager.STREAM_MUSIC ) / (float) maxVolume;
		}
		return vol;
	}

	/**
	 * Turns a 0..1 fraction back into a step and rounds it, so 0.5 with maxVolume 15 gives
	 * round(7.5) = 8. The flag changes the volume without a sound or vibration. Does nothing
	 * before onCreate.
	 */
	public static void setVolume( float volume ) {
		if (audioManager != null) audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, Math.round( maxVolume * volume ), AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
	}
		/**
		 * The request runs asynchronously, and the callback reaches notAuthorizedView through this
		 * activity. It must therefore run only after onCreate has created that view.
		 */
		private void checkVersion() {
			HttpUtils http=new HttpUtils();
			//参数
			RequestParams params = new RequestParams();
			params.addBodyParameter("platform",SellaRio.platform);
			params.addBodyParameter("version", "v2.1.5");
			//通过POST提交参数后
			http.send(HttpRequest.HttpMethod.POST,checkUrl,params,new VersionCheckCallback(UnityPlayerActivity.this));
		}
	// Setup activity layout
	@Override protected void onCreate (Bundle savedInstanceState)
	{
		// Window features must be requested before any content is set, so this comes before
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		// playInfo is replaced only when the intent carries a "play_unity" extra; otherwise the
		// earlier static value stays.
		if(getIntent().getSerializableExtra("play_unity")!=null)
		playInfo = (Play_Unity)getIntent().getSerializableExtra("play_unity");
		// Local init runs whenever initialized is still false; this class never sets the flag
		// itself.
		if (initialized!=true) {
			UnityTools.InitLocal(UnityPlayerActivity.this);
		}

		getWindow().setFormat(PixelFormat.RGBX_8888);

		player = new UnityPlayer(this);
		setContentView(player);
		player.requestFocus();
		// The overlay sits over the Unity view and stays GONE until the version check reports a
		// code above 10.
		notAuthorizedView=new TextView(this);
		notAuthorizedView.setText("对不起，您未得到授权，无法使用此功能，如果您是应用开发者，请登录星流官网联系我们，www.vrstream.example");
		notAuthorizedView.setPadding(150,0,150,0);
		notAuthorizedView.setGravity(Gravity.CENTER);
		notAuthorizedView.setBackgroundColor(0x88000000);
		notAuthorizedView.setTextColor(Color.WHITE);
		player.addView(notAuthorizedView);
		notAuthorizedView.setTextSize(30);
		notAuthorizedView.setVisibility(View.GONE);
	}

	@Override protected void onStart(){
		// checkVersion sends this value, so it must be assigned first. It is null when the intent
		// has no "platform" extra.
		SellaRio.platform = getIntent().getStringExtra("platform");
		// Runs on every start, so returning to the activity checks again.
		checkVersion();
		super.onStart();
	}
	// Quit Unity
	@Override protected void onDestroy ()
	{
		player.quit();
		super.onDestroy ();
	}

	// Pause Unity
	@Override protected void onPause()
	{
		super.onPause();
		player.pause();
	}

	// Resume Unity
	@Override protected void onResume()
	{
		super.onResume();
		player.resume();
	}

	// Forward configuration changes to Unity.
	@Override public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
		player.configurationChanged(newConfig);
	}

	// Notify Unity of the focus change.
	@Override public void onWindowFocusChanged(boolean hasFocus)
	{
		super.onWindowFocusChanged(hasFocus);
		player.windowFocusChanged(hasFocus);
	}

	// Force event injection of multiple key events by overriding dispatchKeyEvent().
	@Override public boolean dispatchKeyEvent(KeyEvent event)
	{
		if (event.getAction() == KeyEvent.ACTION_MULTIPLE)
			return player.injectEvent(event);
		return super.dispatchKeyEvent(event);
	}
	@Override protected void onNewIntent(Intent intent)
	{
		// Keep the latest intent and refresh the play info from it.
		setIntent(intent);
		if(getIntent().getSerializableExtra("play_unity")!=null)
		playInfo = (Play_Unity)getIntent().getSerializableExtra("play_unity");
		// Same init as onCreate, done after setIntent so it follows the newest intent.
		if (initialized!=true) {
			UnityTools.InitLocal(UnityPlayerActivity.this);
		}
		super.onNewIntent(intent);
	}

	// Pass any events not handled by (unfocused) views straight to UnityPlayer
	@Override public boolean onKeyDown(int keyCode, KeyEvent event) { return player.injectEvent(event); }
	@Override public boolean onKeyUp(int keyCode, KeyEvent event)   { return player.injectEvent(event); }
	@Override public boolean onTouchEvent(MotionEvent event)        { return player.injectEvent(event); }
	@Override public boolean onGenericMotionEvent(MotionEvent event) { return player.injectEvent(event); }
}
