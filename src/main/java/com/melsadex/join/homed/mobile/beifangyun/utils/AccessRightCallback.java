/*
 * Checks the global-rights reply that follows a successful password login and decides whether the
 * login may go on. A null reply shows a network-error toast and reports state 1 to the listener. A
 * reply with no worktime list, or with a work period covering the current minute, marks the user
 * as logged in through PreferenceStore and calls AutoLoginHandler.fetchUserInfo, which carries the
 * login chain forward. Any other reply reports state 1.
 */
package com.melsadex.join.homed.mobile.beifangyun.utils;

import android.view.Gravity;

import cn.ipanel.android.net.cache.JSONApiHelper;

import com.google.gson.Gson;
import com.melsadex.join.homed.AppSettings;
import com.melsadex.join.homed.api.PreferenceStore;
import com.melsadex.join.homed.api.ToastUtils;
import com.melsadex.join.homed.entity.GlobalRightObject;
import com.melsadex.join.homed.entity.Logininfo;
import com.melsadex.join.homed.mobile.beifangyun.R;

import java.util.Calendar;
import java.util.List;

/**
 * Created by AutoLoginHandler.storeLoginInfo with the shared store and the login reply, so both
 * can be saved only once the rights check passes.
 */
class AccessRightCallback implements JSONApiHelper.StringResponseListener {
        
        final PreferenceStore userCache;
        final Logininfo loginInfo;
        final AutoLoginHandler handler;
        
        AccessRightCallback(AutoLoginHandler handler, PreferenceStore userCache, Logininfo loginInfo) {
            this.handler = handler;
            this.userCache = userCache;
            this.loginInfo = loginInfo;
        }
        
        public void onResponse(String result) {
                if (result == null) {
                        ToastUtils.show(Gravity.CENTER, handler.context, handler.context.getResources().getString(R.string.network_error));
                        if(handler.listener!=null){
                        	handler.listener.onAutoLoginResult(1,null, null);
                        }
                        return;
                }
                Gson gson = new Gson();
                // A null string is handled above, so the reply is parsed only when some text
                // arrived.
                GlobalRightObject private_right = gson.fromJson(result, GlobalRightObject.class);
                if (private_right.getWorktimeList() != null && private_right.getWorktimeList().size() != 0) {
                    List<GlobalRightObject.WorktimeItem> worktimeItemList = private_right.getWorktimeList();
                    // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so this gives 0 to 6.
                    // For example, Tuesday gives 2.
                    int day = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1;
                    for (GlobalRightObject.WorktimeItem worktimeItem : worktimeItemList) {
                        // An entry whose day is 0 matches on every day of the week, as well as on
                        // Sunday.
                        if (worktimeItem.getDay() == day || worktimeItem.getDay() == 0) {
                        	List<GlobalRightObject.WorkperiodItem> wItemList = worktimeItem.getWorkperiodList();
                            for (GlobalRightObject.WorkperiodItem wItem : wItemList) {
                                // Gives minutes since midnight, so 14:30 is 870. Both bounds below
                                // are inclusive.
                                int localTotalMinute = Calendar.getInstance().get(Calendar.HOUR_OF_DAY) * 60 + Calendar.getInstance().get(Calendar.MINUTE);
                                if (wItem.getStart_time() <= localTotalMinute
                                        && wItem.getEnd_time() >= localTotalMinute) {
                                	
                                	userCache.putInt("login",1);
                                    userCache.putInt("identity",1);
                                    userCache.saveLoginInfo(loginInfo);
                                    handler.fetchUserInfo(loginInfo.getAccess_token());
                                    // Returns on the first matching period, so fetchUserInfo runs
                                    // once and the failure report below is skipped.
                                    return;
                                }
                            }
                        }
                        
                    }
                    // No work period for today covered the current minute, so the login is
                    // reported as failed.
                    if(handler.listener!=null){
                    	handler.listener.onAutoLoginResult(1,null, null);
                    }
                } else
                {
                        userCache.putInt("login",1);
                        userCache.putInt("identity",1);
                        userCache.saveLoginInfo(loginInfo);
                        
                        // The icon URL and the login state are published only in this unrestricted
                        // branch.
                        AppSettings.iconUrl = loginInfo.getIcon_url().getIcon_140();
                        AppSettings.loginState =1;
                        
                        handler.fetchUserInfo(loginInfo.getAccess_token());
                }
        }
}
