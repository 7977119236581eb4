package com.melsadex.join.homed.mobile.beifangyun.widget;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class SaveToastHandler extends Handler
{
	final ScreenshotAnimator owner;

	SaveToastHandler(ScreenshotAnimator owner)
	{
		this.owner = owner;
	}

	public void handleMessage(Message message)
	{
		if (message.what == 0)
		{
			// Duration 0 is Toast.LENGTH_SHORT. savedPath is read when the message is handled, so
			// it must be set before what 0 is sent.
			Toast.makeText(this.owner.context, "成功保存：" + this.owner.savedPath, 0).show();
		}
		super.handleMessage(message);
	}
}
