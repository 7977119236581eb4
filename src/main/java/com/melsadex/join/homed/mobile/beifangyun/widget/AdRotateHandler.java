package com.melsadex.join.homed.mobile.beifangyun.widget;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class AdRotateHandler extends Handler {
	AdRotateHandler(AdImageSwitcher imageSwitcher, Looper looper) {
		super(looper);
		this.switcher = imageSwitcher;
	}

	final AdImageSwitcher switcher;

	public void handleMessage(Message message) {
		// Rotation stops, without rescheduling, while ads is null, the switcher is not VISIBLE (0)
		// or it is out of its window, as when its screen has closed.
		if ((this.switcher.ads == null) || (this.switcher.getVisibility() != 0) || !this.switcher.isAttachedToWindow())
			return;
		if (this.switcher.currentIndex < this.switcher.ads.size())
			this.switcher.loadNextImage();
		else {
			// Past the end, rotation wraps to 0 only if currentIndex > 1. A one-ad list is shown
			// once: the index reaches 1 and rotation stops.
			if (this.switcher.currentIndex <= 1)
				return;
			this.switcher.currentIndex = 0;
			this.switcher.loadNextImage();
		}
		this.switcher.showNext();
		// The next switch waits for the current ad's show_time in seconds. show_time must parse as
		// an int, or this throws NumberFormatException.
		sendEmptyMessageDelayed(
				0,
				1000 * Integer.parseInt(this.switcher.ads
						.get(this.switcher.currentIndex).show_time));
		// The index advances only after the delay has been read from the ad just shown.
		this.switcher.currentIndex += 1;
	}
}
