/*
 * Handles the user-info reply in the login chain. On success it sets the theme from the user's
 * colour id, saves the user info, and records the first home's name. A missing or failed reply
 * only shows a toast. Both cases go on to AutoLoginHandler.loadUserBundle with the same access
 * token.
 */
package com.melsadex.join.homed.mobile.beifangyun.utils;

import android.view.Gravity;

import cn.ipanel.android.net.cache.JSONApiHelper;

import com.google.gson.Gson;
import com.melsadex.join.homed.AppSettings;
import com.melsadex.join.homed.api.PreferenceStore;
import com.melsadex.join.homed.api.ToastUtils;
import com.melsadex.join.homed.entity.UserInfoObject;

class UserInfoCallback implements JSONApiHelper.StringResponseListener {
        final String accessToken;
        final AutoLoginHandler handler;
        UserInfoCallback(AutoLoginHandler handler, String accessToken){
        	this.accessToken = accessToken;
        	this.handler = handler;
        }
        public void onResponse(String result) {
        	
        	Gson gson = new Gson();
            UserInfoObject object = gson.fromJson(result, UserInfoObject.class);
            // A failure doesn't stop the login, because the token refresh below still runs.
            if (object == null || object.getRet() != 0) {
                // error
                ToastUtils.show(Gravity.CENTER,handler.context, "获取手机主题颜色失败!");
            } else {
            	// Turns the 1-based colour id into a 0-based theme, with 0 or less mapped to 0.
            	// For example, colour id 5 gives theme 4.
            	AppSettings.currentTheme = object.getColor_id()>0 ? object.getColor_id()-1:0;
            	
            	handler.setThemeColor(AppSettings.currentTheme);
            	
            	PreferenceStore.getInstance(handler.context).setUserInfo(object);
                PreferenceStore.getInstance(handler.context).saveUserInfo(object);
                if( object.getHome_list()!=null && object.getHome_list().size()>0){
                	// Only the first home in the list is recorded.
                	AppSettings.pendingKey = object.getHome_list().get(0).getHome_name();
                }
                
            }
    
           // The token from the rights step is passed on, because this callback doesn't read a new
           // one.
           handler.loadUserBundle(accessToken);
        }
}
