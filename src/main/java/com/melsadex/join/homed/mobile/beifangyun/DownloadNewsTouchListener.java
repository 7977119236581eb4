/*
 * Passes touch events to the fragment's gesture detector; its return value decides whether the
 * touch is consumed.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import android.view.MotionEvent;
import android.view.View;

class DownloadNewsTouchListener implements View.OnTouchListener {
	final DownloadNewsFragment fragment;
	DownloadNewsTouchListener(DownloadNewsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onTouch(View view, MotionEvent motionEvent) {
		return fragment.gestureDetector.onTouchEvent(motionEvent);
	}
}
