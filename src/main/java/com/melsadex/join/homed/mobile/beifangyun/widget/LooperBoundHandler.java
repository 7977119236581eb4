/*
 * Handler bound to a given Looper, keeping a SeekThumbnailView reference but adding no message
 * handling.
 */
package com.melsadex.join.homed.mobile.beifangyun.widget;

import android.os.Handler;
import android.os.Looper;

class LooperBoundHandler extends Handler {
	LooperBoundHandler(SeekThumbnailView seekBarThumbnailView,
			Looper looper) {
		super(looper);
		this.owner = seekBarThumbnailView;
	}

	final SeekThumbnailView owner;
}
