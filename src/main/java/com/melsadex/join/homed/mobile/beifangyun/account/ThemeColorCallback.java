/*
 * Loads the user's theme and profile values, stores them through the activity's preferences
 * editor, applies the theme, and then continues with loginWithAccount for the captured username.
 * That continuation runs on every path, failures included.
 */
package com.melsadex.join.homed.mobile.beifangyun.account;

import com.melsadex.join.homed.AppSettings;
import com.melsadex.join.homed.entity.UserInfoObject;
import com.melsadex.join.protocol.a7.ServiceHelper;

class ThemeColorCallback implements ServiceHelper.Callback<UserInfoObject> {
    final LoginActivity activity;
    final String username;
    ThemeColorCallback(LoginActivity activity, String username){
        this.activity = activity;
        this.username = username;
    }

    @Override
    public void onResponse(boolean success, UserInfoObject response) {
        // Shows the tip but does not return, so a non-null response is still processed below.
        if (!success) {
            activity.showTipDialog("获取手机主题颜色失败!");
        }
        if (response != null) {
            if (response.getRet() == 0) {
                // A color_id above 0 is shifted down by one, and any other value gives 0; example:
                // color_id 3 stores theme 2.
                activity.editor.putInt("current_theme", response.getColor_id() > 0 ? response.getColor_id() - 1 : 0);
                AppSettings.currentTheme = response.getColor_id() > 0 ? response.getColor_id() - 1 : 0;
                LoginActivity.applyThemeColor(AppSettings.currentTheme);
                activity.editor.putInt("current_theme_color", AppSettings.themeColor);
                activity.editor.putInt("identity", response.getSource());
                activity.editor.putInt("rand_id", response.getRank_id());
                activity.editor.commit();
            } else if (success) {
                activity.showTipDialog("获取手机主题颜色失败!");
            }
        } else if (success) {
            activity.showTipDialog("获取手机主题颜色失败!");
        }
        activity.loginWithAccount(username);
    }
}
