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
			// savedPath is read when the message is handled, so it must be set before what 0 is
			// sent.
			Toast.makeText(this.owner.context, "成功保存：" + this.owner.savedPath, Toast.LENGTH_SHORT).show();
		}
		super.handleMessage(message);
	}
}
