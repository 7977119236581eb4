package com.sellario.vr.u3d;

import android.app.NativeActivity;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;

import com.unity3d.player.UnityPlayer;

public class UnityPlayerNativeActivity extends NativeActivity
{
	protected UnityPlayer player;

	// Setup activity layout
	@Override protected void onCreate (Bundle savedInstanceState)
	{
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);

		getWindow().takeSurface(null);
		getWindow().setFormat(PixelFormat.RGBX_8888);

		player = new UnityPlayer(this);
		setContentView(player);
		player.requestFocus();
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

	// Pass any events not handled by (unfocused) views straight to UnityPlayer
	@Override public boolean onKeyDown(int keyCode, KeyEvent event) { return player.injectEvent(event); }
	@Override public boolean onKeyUp(int keyCode, KeyEvent event)   { return player.injectEvent(event); }
	@Override public boolean onTouchEvent(MotionEvent event)        { return player.injectEvent(event); }
	@Override public boolean onGenericMotionEvent(MotionEvent event) { return player.injectEvent(event); }
}
