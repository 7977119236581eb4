package com.melsadex.join.homed.share;

import android.app.Activity;
import android.content.Context;

import com.tencent.tauth.Tencent;

/** How QQConstants shares: the app sets one with QQConstants.init. */
public interface QQConstantsStrategy {
	void setContext(Context context);

	void setTencent(Tencent tencent);

	void sharedToQQ(Activity activity, ShareParams params);

	void shareToQzone(Activity activity, ShareParams params);

	void sharedToWeibo(Activity activity, ShareParams params);
}
