/*
 * Handles the user info reply that carries the theme color. On ret 0 it turns color_id into a
 * theme index, applies it and saves it to preferences. Otherwise it shows a tip dialog. In every
 * case it then queries the user by token for the stored account.
 */
package com.melsadex.join.homed.qrcode.zbar;

import cn.ipanel.android.net.cache.JSONApiHelper;

import com.google.gson.Gson;
import com.melsadex.join.homed.AppSettings;
import com.melsadex.join.homed.entity.UserInfoObject;
import com.melsadex.join.homed.mobile.beifangyun.account.LoginActivity;

class ThemeResponseListener implements JSONApiHelper.StringResponseListener {
    final NewQRZbarActivity activity;
    private final String account;
    ThemeResponseListener(NewQRZbarActivity activity, String account) {
        this.activity=activity;
        this.account = account;
    }

    @Override
    public void onResponse(String s) {
        UserInfoObject tempUserInfo=null;
        if(s!=null){
            // Parsed only when the reply is non-null.
            tempUserInfo = new Gson().fromJson(s,UserInfoObject.class);
            if(tempUserInfo.getRet()==0){
                //设置当前的主题
                activity.prefsEditor.putInt("current_theme",tempUserInfo.getColor_id()>0?tempUserInfo.getColor_id()-1:0);
                AppSettings.currentTheme=tempUserInfo.getColor_id()>0?tempUserInfo.getColor_id()-1:0;
                LoginActivity.applyThemeColor(AppSettings.currentTheme);
                // The value stored is AppSettings.themeColor as it stands after applyThemeColor
                // has run.
                activity.prefsEditor.putInt("current_theme_color",AppSettings.themeColor);
                activity.prefsEditor.commit();
            } else {
                activity.showTipDialog("获取手机主题颜色失败!");
            }
        } else {
            activity.showTipDialog("获取手机主题颜色失败!");
        }
        // Runs on success and on both failure paths, so the login flow continues.
        activity.queryUserByToken(account);
    }
}
