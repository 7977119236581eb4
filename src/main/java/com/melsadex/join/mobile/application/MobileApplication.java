/*
 * Application entry point that sets up networking, sessions, downloads, guest-login fallback and
 * action reporting in onCreate, and holds the type tree of columns. setTypeData filters and may
 * sort the top-level columns before storing them on the static instance, and the find methods
 * search that stored tree, so all of them depend on onCreate having assigned instance first.
 * scheduleOrderAlarm arms a single wake-up alarm whose broadcast NewAlarmReceiver handles; that
 * receiver fetches later orders and calls back here to arm the next one.
 */
package com.melsadex.join.mobile.application;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.multidex.MultiDex;
import android.text.TextUtils;
import android.util.Log;

import base.android.app.util.AppHolder;
import base.android.app.util.NetUtil;

import cn.ipanel.android.net.cache.JSONApiHelper;

import com.melsadex.join.homed.AppSettings;
import com.melsadex.join.homed.application.BaseApplication;
import com.melsadex.join.homed.util.TimeUtils;
import com.melsadex.join.homed.action.ActionReporter;
import com.melsadex.join.homed.action.UserActionConfig;
import com.melsadex.join.homed.d.ContentDownloader;
import com.melsadex.join.homed.d.DownloadStarter;
import com.melsadex.join.homed.entity.OrderListObject;
import com.melsadex.join.homed.entity.TypeListObject;
import com.melsadex.join.homed.token.TokenManager;
import com.melsadex.join.homed.mobile.beifangyun.config.ShowConfig;
import com.melsadex.join.homed.mobile.beifangyun.remote.SessionHandler;
import com.melsadex.join.homed.mobile.beifangyun.label.UserLabelProvider;
import com.melsadex.join.homed.mobile.beifangyun.utils.ThemeManager;
import com.melsadex.join.homed.update.UpdateHelper;
import com.melsadex.join.mobile.receiver.GuestLoginResponseProxy;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MobileApplication extends BaseApplication {
    public static String TAG = "MobileApplication";

    public static int REQUEST_CODE_MAIN = 1001;
    public static int REQUEST_CODE_SECONDARY = 10001;
    /**
     * Holds 1099 until setTypeData finds a child whose name contains the marker text;
     * findNestedChildById skips the column at this position.
     */
    public static int squareDanceLabelPosition = 1099;
    public static int REQUEST_CODE_LOGIN = 1888;
    public static int REQUEST_CODE_LOGOUT = 1889;
    public static String voteApiBaseUrl = "http://votes.broadcaster.example/InteractiveMedia_liaoning/interface/";
    public static String gcwRuleUrl = "http://web.broadcaster.example/gcw_rule.txt";
    public static String topExpressionUrl = "http://web.broadcaster.example/top_expression.png";
    public static String zhzqVoteApiUrl = "http://zhzqvote.broadcaster.example/InteractiveMedia_liaoning/interface/";
    public static int REQUEST_CODE_SEARCH = 1105;

    /**
     * Assigned in onCreate; every static helper here dereferences it, so calling them earlier
     * throws a NullPointerException.
     */
    public static MobileApplication instance;
    public static boolean enableFeatureT = true;
    public static boolean useLocalGuestLogin = true;
    public static boolean useVote2Url = true;
    public static boolean adEnabled = true;
    public static int labelPositionFeatured = 22;
    public static int labelPositionLive = 23;
    public static int labelPositionShopping = 24;
    public static int labelPositionContest = 25;
    public static int labelPositionHidden = 26;
    public static int singleListLabelPosition = 27;
    public static int multiLineLabelPosition = 28;
    public static int fullBannerLabelPosition = 29;
    public static int bookCityThemeId = 30;
    public TypeListObject.TypeChildren typeData;
    /**
     * Activities registered via addActivity; removeActivity also finishes the one it takes out.
     */
    List<Activity> activities = new ArrayList<>();

    /**
     * Replaces the children of the given root with a filtered copy and stores the root on
     * instance. With a null root, or one with no children, the root is stored unchanged and the
     * lookups below find nothing.
     */
    public static void setTypeData(TypeListObject.TypeChildren typeData) {
        if (typeData != null && typeData.getChildren() != null && typeData.getChildren().size() > 0) {
            List<TypeListObject.TypeChildren> lt = new ArrayList<>();
            int lastIdx = -1;
            boolean needSort = false;
            for (TypeListObject.TypeChildren t : typeData.getChildren()) {
                // Children at AppSettings.themeIdThirteen are dropped first, so they neither
                // update squareDanceLabelPosition nor take part in the sort check.
                if (t.getLabelPosition() == AppSettings.themeIdThirteen) {
                    continue;
                }
                // If several names match, the last matching child's label position is kept.
                if (t != null && !TextUtils.isEmpty(t.getName()) && t.getName().contains("广场舞")) {
                    squareDanceLabelPosition = t.getLabelPosition();
                }
                // A sort is considered only while not logged in (loginState <= 0). Any change of
                // columnidx between consecutive children triggers it: for example 1,1,1 is left
                // alone, while 2,1,2 becomes 1,2,2.
                if (AppSettings.loginState <= 0) {
                    if (lastIdx != -1 && t.getColumnidx() != lastIdx) {
                        needSort = true;
                    }
                    lastIdx = t.getColumnidx();
                }
                // Special channels are filtered after the sort check, so they still count toward
                // it but are not kept.
                if(ShowConfig.isFilterEnabled() && ShowConfig.isSpecialChannel(t)){
                    continue;
                }
                lt.add(t);
            }
            if (needSort && lt.size() > 0) {
                // Collections.sort is stable, so children with equal columnidx keep their relative
                // order.
                Collections.sort(lt, new ColumnIdxComparator());
            }
            typeData.setChildren(lt);
            instance.typeData = typeData;
            Log.i(TAG, "setTypeData:  ");
        } else {
            instance.typeData = typeData;
        }
    }

    /**
     * Searches only the top level of the stored tree and returns the first child with this label
     * position, or null when no tree is stored or nothing matches.
     */
    public static TypeListObject.TypeChildren findByLabelPosition(int labelPosition) {
        if (instance.typeData != null && instance.typeData.getChildren() != null) {
            for (TypeListObject.TypeChildren t : instance.typeData.getChildren()) {
                if (t.getLabelPosition() == labelPosition) {
                    return t;
                }
            }
        }
        return null;
    }

    /** The top-level column whose id is id or that holds a child with that id (not the child). */
    public TypeListObject.TypeChildren findNestedChildById(int id) {
        TypeListObject.TypeChildren typeData = instance.typeData;
        if (typeData == null || typeData.getChildren() == null || typeData.getChildren().size() <= 0) {
            return null;
        }

        for (TypeListObject.TypeChildren t : typeData.getChildren()) {
            // The column at squareDanceLabelPosition is never returned, even when its own id or a
            // child's id matches.
            if (t.getLabelPosition() == squareDanceLabelPosition) {
                continue;
            }

            if (t.getId() == id) {
                return t;
            }

            if (t.getChildren() == null || t.getChildren().size() <= 0) {
                continue;
            }

            // Only one nested level is searched; grandchildren are not examined.
            for (TypeListObject.TypeChildren c : t.getChildren()) {
                if (c.getId() == id) {
                    return t;
                }
            }
        }
        return null;
    }

    /**
     * Top-level lookup only; unlike findNestedChildById, children of columns are not searched.
     */
    public static TypeListObject.TypeChildren findById(int id) {
        if (instance.typeData != null && instance.typeData.getChildren() != null) {
            for (TypeListObject.TypeChildren t : instance.typeData.getChildren()) {
                if (t.getId() == id) {
                    return t;
                }
            }
        }
        return null;
    }

    public static TypeListObject.TypeChildren findByLabelPositionAlt(int lp) {
        return findByLabelPosition(lp);
    }

    public void addActivity(Activity a) {
        activities.add(a);
    }

    public void removeActivity(Activity a) {
        // A null argument is ignored; otherwise the activity is both unregistered and finished, so
        // callers need not call finish themselves.
        if (a != null) {
            activities.remove(a);
            a.finish();
        }
    }
  
    /**
     * Returns the root's id, or 0 when no tree has been stored.
     */
    public int getTypeId(){
    	int typeId = 0;
    	if(instance.typeData != null){
    		typeId = instance.typeData.getId();
    	}
    	return typeId;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex must be installed here, before classes from secondary dex files are loaded,
        // which later code such as onCreate may do.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        AppHolder.init(this);

        // Set before any component below is initialised, so code that reaches the application
        // through this static field sees it.
        instance = this;
        NetUtil.Config config = new NetUtil.Config();
        config.timeout = 10000;
        NetUtil.config = config;
        // Runs before the components below are initialised, so any URL they read at start-up
        // already has its final value.
        initUrls();
        SessionHandler.getInstance(this);
        ContentDownloader.init(this);
        DownloadStarter.init(this);
        // Installs GuestLoginResponseProxy as JSONApiHelper's global response proxy, enabling the
        // abnormal-account fallback to guest login.
        JSONApiHelper.setGlobalResponseProxy(new GuestLoginResponseProxy(this));
        ActionReporter.getInstance(this).scheduleHeartbeat();
        ThemeManager.loadThemeConfig();
    }

    public void scheduleOrderAlarm(OrderListObject.OrderInfo orderInfo) {
        if (orderInfo == null) {
            return;
        }
        long now = TimeUtils.getCurrentTime();
        // Orders starting within AppSettings.sessionTimeout of now are ignored; the order
        // listeners apply the same threshold when picking the next order.
        if (orderInfo.getStart_time() - now <= AppSettings.sessionTimeout) {
            return;
        }
        // The action and the "data" and "orderinfo" keys must match what NewAlarmReceiver reads.
        Intent intent = new Intent("android.newalarm.bfy.action");
        Bundle bundle = new Bundle();
        bundle.putSerializable("orderinfo", orderInfo);
        intent.putExtra("data", bundle);
        intent.setPackage(getPackageName());
        // Request code 0 with FLAG_UPDATE_CURRENT yields an equal PendingIntent on each call, so a
        // new call replaces the alarm already armed instead of adding another.
        PendingIntent sender = PendingIntent.getBroadcast(MobileApplication.this, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        // start_time is treated as seconds and turned into RTC milliseconds, firing 30 seconds
        // early. For example, start_time 1000 gives an alarm at 970000 ms.
        am.set(AlarmManager.RTC_WAKEUP, (orderInfo.getStart_time() - 30L) * 1000L, sender);
    }

    /**
     * Overrides the static URL defaults with the hosts used at runtime. Because useVote2Url
     * defaults to true, the vote base URL is replaced as well. It then installs UserLabelProvider
     * as TokenManager's provider.
     */
    private void initUrls() {
        UpdateHelper.androidVersionPath = "http://web.broadcaster.example/android_version";
        AppSettings.slaveUrl = "http://slave." + "broadcaster.example" + "/";
        AppSettings.accessUrl = "http://access." + "broadcaster.example" + "/";
        AppSettings.chatSocketUrl = "ws://websocket." + "broadcaster.example" + ":12698/chat";
        UserActionConfig.reportUrl = "http://collect." + "broadcaster.example" + ":14090/collect";

        if (useVote2Url) {
            voteApiBaseUrl = "http://vote2." + "broadcaster.example" + "/InteractiveMedia_liaoning/interface/";
        }
        gcwRuleUrl = "http://web." + "broadcaster.example" + "/gcw_rule.txt";
        topExpressionUrl = "http://web." + "broadcaster.example" + "/top_expression.png";
        zhzqVoteApiUrl = "http://zhzqvote2." + "broadcaster.example" + "/InteractiveMedia_liaoning/interface/";
        AppSettings.thumbImageSize = "246x138";

        TokenManager.provider = new UserLabelProvider();
    }

}
