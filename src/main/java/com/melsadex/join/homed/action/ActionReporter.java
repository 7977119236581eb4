/*
 * Queues user actions and sends them in batches. Each report method builds an ActionParam string
 * and passes it to recordAndFlush, which stores it and forces a flush once ten rows are queued;
 * otherwise a main-looper Handler tick every reportIntervalMs calls flushRecords, which posts up
 * to ten rows or, if none are stored, a heartbeat. scheduleHeartbeat starts the timer,
 * cancelHeartbeat stops it and drops the shared instance, and the reply callbacks delete the
 * posted rows.
 */
package com.melsadex.join.homed.action;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.melsadex.join.homed.AppSettings;
import com.melsadex.join.homed.api.BuildInfo;
import com.melsadex.join.homed.api.HomedApi;
import com.melsadex.join.homed.utils.Utils;

import java.util.List;

public class ActionReporter
{
    final private int heartbeatMessageWhat = 1;
    private static ActionReporter instance = null;

    Handler handler;
    Handler.Callback callback = new ActionHandlerCallback(this);
    Context context;

    public ActionReporter(Context context)
    {
        this.context = context;
        // Ticks run on the main looper, so flushRecords and the database reads in it run on the
        // main thread.
        handler = new Handler(Looper.getMainLooper(), callback);
    }

    public static ActionReporter getInstance(Context context)
    {
        // Stores the application context rather than the caller's context.
        if (instance == null)
            instance = new ActionReporter(context.getApplicationContext());
        return instance;
    }

    /**
     * Posts nothing when reporting is disabled or the batch is empty, so stored rows stay queued;
     * an empty reportUrl selects the default collect call, any other value is posted to as is,
     * each with its own reply handler.
     */
    private void sendCollected(String s, boolean clear)
    {
        if (!UserActionConfig.enabled)
            return;

        if (TextUtils.isEmpty(s))
            return;
        if (TextUtils.isEmpty(UserActionConfig.reportUrl))
            HomedApi.getInstance().postCollect(s, CollectResult.class, new ActionCollectCallback(this, clear));
        else
            HomedApi.getInstance().postToUrl(UserActionConfig.reportUrl, s, CollectResult.class, new ActionCollectCallbackAlt(this, clear));
    }

    public static boolean hasInstance()
    {
        return instance != null;
    }

    /**
     * Joins up to ten stored strings with newlines, e.g. three rows give one body with two line
     * breaks; with nothing stored, a heartbeat goes out instead.
     */
    final void flushRecords()
    {
        List<String> tempList = ActionRecordStore.getInstance(context).loadRecords(10);
        if (tempList == null || tempList.size() == 0) {
            System.out.println("tempList is null");
            sendHeartbeat();
            return;
        }
        System.out.println("tempList.size:" + tempList.size());
        StringBuilder sb = new StringBuilder();
        for (String s : tempList) {
            if (sb.length() != 0)
                sb.append("\n");
            sb.append(s);
        }
        // clear is true, so a successful reply deletes the rows loaded here.
        sendCollected(sb.toString(), true);
    }

    /**
     * Stores the string and returns while fewer than ten rows are queued; a save result of -1 also
     * returns here.
     */
    public void recordAndFlush(String actionString)
    {
        if (TextUtils.isEmpty(actionString))
            return;

        int size = ActionRecordStore.getInstance(context).saveRecord(actionString);

        if (size < 10)
            return;

        // Goes through getInstance, so after cancelHeartbeat dropped the instance a new reporter
        // is made and its flush tick restarts the periodic loop.
        getInstance(context).flushNow();
    }

    /**
     * Builds an on-demand play action with behavior code 0104; CL falls back to 0, and PA and S
     * are added only when non-empty.
     */
    public void reportDemand(String id, String reason, String params, String actionName, String placeIn, String status)
    {
        if (!isEnabled())
            return;
        ActionParam param = new ActionParam();
        String s = "";
        param.addBaseParam("0104");
        param.addParam("T", "demand"); //// 类型
        param.addParam("P", "http"); // 码流类型[hls/http]
        param.addParam("ID", id);   // 媒体ID
        param.addParam("VC", AppSettings.loginState == 0 && AppSettings.enabled ? AppSettings.fallbackNumber : "" + AppSettings.deviceId); // 客户端编号
        // R is left out only for the exact value normal; a null reason is still added and build
        // writes it as 0.
        if (!"normal".equals(reason))
            param.addParam("R", reason); // 播放原因

        if (!TextUtils.isEmpty(params))    // 参数,选填, 有些场合会需要带上.
            param.addParam("CL", params); //媒体分类
        else
            param.addParam("CL", "0"); //媒体分类

        param.addParam("A", actionName);

        if (!TextUtils.isEmpty(placeIn))    // 参数,选填, 有些场合会需要带上.
            param.addParam("PA", placeIn); // 区域ID

        if (!TextUtils.isEmpty(status)) // 参数,选填, 有些场合会需要带上.
            param.addParam("S", status); // 返回码

        s = param.build();
        Log.d("DemandAction", "actionString:" + s);
        recordAndFlush(s);
    }

    /**
     * Live play action, behavior code 0101; P, L, NA and NO are passed through even when empty and
     * are then written as 0 by build.
     */
    public void reportLive(String params, String id, String line, String channel, String channelNumber, String actionName, String placeIn, String status)
    {
        if (!isEnabled())
            return;
        ActionParam param = new ActionParam();
        String s = "";
        param.addBaseParam("0101");
        param.addParam("T", "live"); //// 类型
        param.addParam("P", params); // 码流类型[hls/http]
        param.addParam("ID", id);   // 媒体ID
        param.addParam("VC", AppSettings.loginState == 0 && AppSettings.enabled ? AppSettings.fallbackNumber : "" + AppSettings.deviceId); // 客户端编号
        param.addParam("L", line);    // 线路ID

        param.addParam("NA", channel);
        param.addParam("NO", channelNumber);
        param.addParam("A", actionName);
        if (!TextUtils.isEmpty(placeIn))    //  参数,选填, 有些场合会需要带上.
            param.addParam("PA", placeIn); // 区域ID
        if (!TextUtils.isEmpty(status)) // 参数,选填, 有些场合会需要带上.
            param.addParam("S", status); // 返回码

        s = param.build();
        Log.d("LiveAction", "actionString:" + s);
        recordAndFlush(s);
    }

    /**
     * Lookback action, behavior code 0103; the params argument is sent as ID, and CL and CI fall
     * back to 0 when empty.
     */
    public void reportLookback(String params, String reason, String channel, String actionName, String starTime, String endTime, String placeIn, String status, String eventId)
    {
        if (!isEnabled())
            return;

        ActionParam param = new ActionParam();
        String s = "";
        param.addBaseParam("0103");
        param.addParam("T", "lookback"); //// 类型
        param.addParam("P", "http"); // 码流类型[hls/http]
        param.addParam("ID", params);   // 媒体ID
        param.addParam("ST", starTime);
        param.addParam("ET", endTime);
        param.addParam("VC", AppSettings.loginState == 0 && AppSettings.enabled ? AppSettings.fallbackNumber : "" + AppSettings.deviceId); // 客户端编号
        if (!"normal".equals(reason))
            param.addParam("R", reason); // 播放原因

        if (!TextUtils.isEmpty(channel))    // 参数,选填, 有些场合会需要带上.
            param.addParam("CL", channel);
        else
            param.addParam("CL", "0"); // 分类

        if (!TextUtils.isEmpty(eventId))
            param.addParam("CI", eventId);  // 频道ID
        else
            param.addParam("CI", "0"); // 频道ID

        param.addParam("A", actionName);   //  行为码

        if (!TextUtils.isEmpty(placeIn))    //  参数,选填, 有些场合会需要带上.
            param.addParam("PA", placeIn); // 区域ID
        if (!TextUtils.isEmpty(status)) // 参数,选填, 有些场合会需要带上.
            param.addParam("S", status); // 返回码

        s = param.build();
        Log.d("LookbackAction", "actionString:" + s);
        recordAndFlush(s);
    }

    /**
     * Time-shift action, behavior code 0102, with the same fields as a live action plus ST and ET.
     */
    public void reportTimeShift(String params, String id, String starTime, String endTime, String line, String channel, String channelNumber, String actionName, String placeIn, String status)
    {
        if (!isEnabled())
            return;
        ActionParam param = new ActionParam();
        String s = "";
        param.addBaseParam("0102");
        param.addParam("T", "timeshift"); //// 类型
        param.addParam("P", params); // 码流类型[hls/http]
        param.addParam("ID", id);   // 媒体ID
        param.addParam("ST", starTime);
        param.addParam("ET", endTime);
        param.addParam("VC", AppSettings.loginState == 0 && AppSettings.enabled ? AppSettings.fallbackNumber : "" + AppSettings.deviceId); // 客户端编号
        param.addParam("L", line);    // 线路ID

        param.addParam("NA", channel);
        param.addParam("NO", channelNumber);
        param.addParam("A", actionName);
        if (!TextUtils.isEmpty(placeIn))    //  参数,选填, 有些场合会需要带上.
            param.addParam("PA", placeIn); // 区域ID
        if (!TextUtils.isEmpty(status)) // 参数,选填, 有些场合会需要带上.
            param.addParam("S", status); // 返回码

        s = param.build();
        Log.d("TimeShiftAction", "actionString:" + s);
        recordAndFlush(s);

    }

    public boolean isEnabled()
    {
        return UserActionConfig.enabled;
    }

   /**
    * Posts a heartbeat string directly without storing it; clear is false, so its reply deletes no
    * rows.
    */
   public void sendHeartbeat()
    {
        String s = HeartBeat.buildHeartbeatString();
        Log.d("HeartBeatAction", "actionString:" + s);
        sendCollected(s, false);
    }

    /**
     * Unlike the other report methods, this one does not check isEnabled, so the launch string is
     * stored even when reporting is off; sendCollected still holds it back.
     */
    public void reportLaunch()
    {
        ActionParam action = new ActionParam();
        action.addBaseParam("0301");
        action.addParam("M", android.os.Build.MANUFACTURER + android.os.Build.MODEL);
        action.addParam("MA", android.os.Build.MANUFACTURER);
        action.addParam("H", BuildInfo.getHomedVersion());
        action.addParam("S", Build.VERSION.RELEASE);
        action.addParam("A", "V" + Utils.getAppVersionName());
        String s = action.build();
        Log.d("LaunchAction", "actionString:" + s);
        recordAndFlush(s);
        // Starts the periodic timer, replacing any immediate flush that recordAndFlush just queued
        // with a tick one interval away.
        scheduleHeartbeat();
    }

    public void reportStandby()
    {
        ActionParam action = new ActionParam();
        action.addBaseParam("0302");
        action.addParam("S", "0");
        String s = action.build();
        Log.d("StandbyAction", "actionString:" + s);
        recordAndFlush(s);
        // Stops the timer and drops the shared instance; when this object is the shared instance,
        // that also removes a flush recordAndFlush just queued, so the standby string waits in the
        // store.
        cancelHeartbeat();
    }

    public void flushNow()
    {
        // Removing first keeps at most one tick pending, since each tick queues the next one
        // itself.
        handler.removeMessages(heartbeatMessageWhat);
        handler.sendEmptyMessage(heartbeatMessageWhat);
    }

    public void scheduleHeartbeat()
    {
        handler.removeMessages(heartbeatMessageWhat);
        handler.sendEmptyMessageDelayed(heartbeatMessageWhat, UserActionConfig.reportIntervalMs);
    }

    public void cancelHeartbeat()
    {
        handler.removeMessages(heartbeatMessageWhat);
        // Later getInstance calls build a new reporter with its own Handler.
        instance = null;
    }
}
