/*
 * Touch listener on the screenshot overlay that always returns false, leaving every touch
 * unconsumed.
 */
package com.melsadex.join.homed.mobile.beifangyun.widget;

import android.view.MotionEvent;
import android.view.View;

class ScreenshotTouchListener implements View.OnTouchListener
{
	final ScreenshotAnimator owner;

	ScreenshotTouchListener(ScreenshotAnimator owner)
	{
		this.owner = owner;
	}

	public boolean onTouch(View view, MotionEvent motionEvent)
	{
		return false;
	}
}
