/*
 * Handler that invalidates its MyGestureOverlayView on a what-0 message, so the view redraws on
 * this handler's thread.
 */
package com.melsadex.join.homed.mobile.beifangyun.widget;

import android.os.Handler;
import android.os.Message;

class GestureRepaintHandler extends Handler
{
	final MyGestureOverlayView view;

	GestureRepaintHandler(MyGestureOverlayView view)
	{
		this.view = view;
	}

	public void handleMessage(Message message)
	{
		if (message.what == 0)
		{
			this.view.invalidate();

		}
		super.handleMessage(message);
	}
}
