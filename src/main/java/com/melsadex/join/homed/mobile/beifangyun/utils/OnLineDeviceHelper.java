/*
 * Fetches the home's device list from the server and reports the current user's devices to a
 * listener, reconnecting the websocket when the user has no device in the reply. CheckDeviceOnline
 * answers at once with an empty list when not logged in; otherwise it sends an asynchronous
 * request, and the callback parses the reply with Gson, filters the devices by type and by
 * Config.user_id, and hands the result on. The listener can get an empty list, null or a filtered
 * list, depending on the path taken.
 */
package com.melsadex.join.homed.mobile.beifangyun.utils;

import android.util.Log;

import cn.ipanel.android.net.cache.JSONApiHelper;
import cn.ipanel.android.net.http.RequestParams;

import com.google.gson.Gson;
import com.melsadex.join.homed.Config;
import com.melsadex.join.homed.entity.RespDevList;
import com.melsadex.join.homed.mobile.beifangyun.message.WebSocketManager;
import com.melsadex.join.mobile.application.MobileApplication;

import java.util.ArrayList;
import java.util.List;

public class OnLineDeviceHelper {

    private static final String TAG = "OnLineDeviceHelper";

    /**
     * Calls the listener only when it is not null, so callers may pass null when they only want
     * the reconnect side effect.
     */
    private static void postResult(OnLineDeviceListenner listenner, List<RespDevList.Device> list){
        if (listenner != null){
            listenner.onResult(list);
        }
    }
    //检查是否有在线设备并重新连接websocket
    public static void CheckDeviceOnline(final OnLineDeviceListenner listenner){
        //如果是未登录，获取不到uid和deviceid,返回空
        if(Config.islogin <= 0)
            postResult(listenner, new ArrayList<RespDevList.Device>());
        else {
            // The request reads the access token and home id from Config at call time, so they
            // must be set before a logged-in call.
            String urls = Config.SERVER_ACCESS + "account/device/get_list";
            RequestParams params = new RequestParams();
            params.put("accesstoken", Config.access_token);
            params.put("homeid",""+Config.home_id);
            params.put("isonline", "2");

            JSONApiHelper.callJSONAPI(MobileApplication.sApp, JSONApiHelper.CallbackType.NoCache, urls, params,  new JSONApiHelper.StringResponseListener(){
                @Override
                public void onResponse(String strData) {
                    if(strData != null)
                    {
                        Log.d(TAG, strData);
                        Gson gson = new Gson();
                        RespDevList resp = gson.fromJson(strData, RespDevList.class);
                        // A missing or empty device list gives the listener null, not an empty
                        // list, and always starts a websocket connect, whatever home_id is.
                        if(resp.getList() == null || resp.getList().size() == 0){
                            postResult(listenner, null);
                            WebSocketManager.getInstance(MobileApplication.sApp).connect();
                        }
                        else{
                            ArrayList<RespDevList.Device> list = new ArrayList<>();
                            boolean isonline=false;
                            for (RespDevList.Device d : resp.getList()) {
                                // Only devices of type "1", "2" or "3" that belong to the user go
                                // into the result, but a user device of any type counts as online.
                                // For example, if the user's only device has type "5", the list is
                                // empty, isonline is true and no reconnect happens.
                                if(d.getDevice_type().equals("1")||d.getDevice_type().equals("2")||d.getDevice_type().equals("3")) {
                                    if (d.user_id == Config.user_id) {
                                        list.add(d);
                                    }
                                }
                                if(d.user_id == Config.user_id) {
                                    isonline = true;
                                }
                            }

                            Log.i(TAG,"isonline:　"+isonline);
                            // In this branch a reconnect happens only when none of the listed
                            // devices belongs to the user and a home id is set.
                            if(isonline==false&&Config.home_id!=0) {
                                Log.i(TAG,"isonline false reconnect");
                                WebSocketManager.getInstance(MobileApplication.sApp).connect();
                            }
                            postResult(listenner,list);
                        }
                    }
                    else{
                        if (listenner != null){
                            listenner.onResult(null);
                        }
                    }
                }
            });
        }
    }

    /**
     * Receives null when the reply is missing or has no devices, or a list that may be empty.
     */
    public interface OnLineDeviceListenner{
        void onResult(List<RespDevList.Device> devices);
    }
}
