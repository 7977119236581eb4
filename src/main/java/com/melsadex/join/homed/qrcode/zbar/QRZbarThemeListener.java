/*
 * Applies the user's theme from a user-info reply, then continues to queryUserByToken with the
 * stored target. On ret 0 the one-based color id becomes a zero-based theme index, which is saved
 * to preferences along with its derived theme color; otherwise a tip dialog reports failure.
 */
package com.melsadex.join.homed.qrcode.zbar;

import cn.ipanel.android.net.cache.JSONApiHelper;

import com.google.gson.Gson;
import com.melsadex.join.homed.AppSettings;
import com.melsadex.join.homed.entity.UserInfoObject;
import com.melsadex.join.homed.mobile.beifangyun.account.LoginActivity;

class QRZbarThemeListener implements JSONApiHelper.StringResponseListener{
	private final NewQRZbarActivity activity;
	private final String target;
	
	QRZbarThemeListener(NewQRZbarActivity activity, String target)
	{
		this.activity = activity;
		this.target = target;
	}
	
	@Override
	public void onResponse(String response) {
		if (response != null) {
    		
    		UserInfoObject userinfo = new Gson().fromJson(response, UserInfoObject.class);
    		if (userinfo.getRet() == 0) {
    			// For example, color_id 3 gives theme 2, and 0 or a negative value gives theme 0.
    			activity.prefsEditor.putInt("current_theme", userinfo.getColor_id() > 0 ? (userinfo.getColor_id() - 1) : 0);
        		AppSettings.currentTheme = userinfo.getColor_id() > 0 ? (userinfo.getColor_id() - 1) : 0;
        		LoginActivity.applyThemeColor(AppSettings.currentTheme);
        		activity.prefsEditor.putInt("current_theme_color", AppSettings.themeColor);
    			activity.prefsEditor.commit();
			}else {
				activity.showTipDialog("获取手机主题颜色失败!");
			}

		}else {
			activity.showTipDialog("获取手机主题颜色失败!");
		}

		activity.queryUserByToken(target);
	}
}
