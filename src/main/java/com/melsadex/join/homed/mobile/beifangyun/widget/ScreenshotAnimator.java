/*
 * Sets up a full-screen overlay for a screenshot animation: it inflates the screenshot_screen
 * layout, finds its three image views and builds translucent system-alert window params. It also
 * reads the display metrics to get a scale ratio and preloads the shutter sound. SaveToastHandler
 * reads context and savedPath to report where a capture was saved.
 */
package com.melsadex.join.homed.mobile.beifangyun.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.PixelFormat;
import android.media.MediaActionSound;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.melsadex.join.homed.mobile.beifangyun.R;

public class ScreenshotAnimator {
	private WindowManager windowManager;
	private WindowManager.LayoutParams layoutParams;
	private View rootView;
	private Display display;
    private DisplayMetrics metrics;
    private ImageView topImage;
	private ImageView bottomImage;
	private ImageView middleImage;
	private Handler handler;
	private MediaActionSound shutterSound;
	
	/**
	 * Package-private so SaveToastHandler can build its Toast from it.
	 */
	Context context;
	private float endOffset;
	private float scaleRatio;
	/**
	 * Read by SaveToastHandler when its what-0 message is handled.
	 */
	String savedPath;

	public ScreenshotAnimator(Context context) {
		Resources resources = context.getResources();
		this.context=context;
		// Created in the constructor, so the handler is tied to the looper of the thread that
		// builds this animator.
		handler = new SaveToastHandler(this);
		rootView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.screenshot_screen, null);
		topImage = (ImageView) rootView.findViewById(R.id.top_image);
		middleImage = (ImageView) rootView.findViewById(R.id.middle_image);
		bottomImage = (ImageView) rootView.findViewById(R.id.bottom_image);
		rootView.setFocusable(true);
		// The listener returns false, so touches on the overlay are not consumed here.
		rootView.setOnTouchListener(new ScreenshotTouchListener(this));
        
		// Full-screen, translucent TYPE_SYSTEM_ALERT params that also show over the lock screen;
		// adding a window of this type needs the overlay permission.
		layoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.MATCH_PARENT, 0, 0, WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
				WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_FULLSCREEN
						| WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
						| WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, PixelFormat.TRANSLUCENT);
		layoutParams.setTitle("ScreenshotAnimation");

		windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		display = windowManager.getDefaultDisplay();
		metrics = new DisplayMetrics();
		display.getMetrics(metrics);
		
		endOffset =  resources.getDimensionPixelSize(R.dimen.bottom_of_wrap);
		// endOffset is a float, so this is float division; an endOffset of 270 px on a 1080 px
		// wide screen gives 0.25.
		scaleRatio = endOffset / metrics.widthPixels;
		shutterSound = new MediaActionSound();
		// Loading the shutter click ahead of time means a later play call need not wait for it to
		// load.
		shutterSound.load(MediaActionSound.SHUTTER_CLICK);
	}
}
