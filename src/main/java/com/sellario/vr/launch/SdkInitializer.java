/*
 * Initialises the SDK: it records the context and platform, reads the host app's package info to
 * set an authorisation state, keeps a device id stable in a local database record, and starts the
 * SDK's services. UnityLauncher reads sdkState before launching. After the services start,
 * StartupTask runs at once when external-storage write permission is already held. Otherwise
 * permission is requested from an Activity context, and onRequestPermissionsResult starts the task
 * when a grant for request 100 is delivered to it.
 */
package com.sellario.vr.launch;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.sellario.vr.bean.AppInfo;
import com.sellario.vr.download.DownLoadService;
import com.sellario.vr.services.AndroidService;
import com.sellario.vr.services.FileCacheService;
import com.sellario.vr.services.UnityService;
import com.sellario.vr.task.StartupTask;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;

import java.util.List;

/**
 * sdk初始化类
 */
public class SdkInitializer implements ActivityCompat.OnRequestPermissionsResultCallback {

    // 初始化状态  0 没有初始化; 1 初始化正常; -1 失败
    private static int sdkState = 0;
    private static String platform; //平台
    /**
     * Filled, with appVersion, by checkPackageAuth; init reads both when building the AppInfo
     * record.
     */
    private static String packageName; //包名
    private static String appVersion; //应用版本

    public static PackageInfo packageInfo;

    private static DbUtils dbUtils;
    /**
     * Taken from the first stored AppInfo or from loadDeviceId, and also used as that record's id.
     */
    private static String deviceId;
    /**
     * Kept for onRequestPermissionsResult, which receives no context.
     */
    private static Context appContext;

    public static int getSdkState() {
        return sdkState;
    }

    /**
     * 获取设备id
     */
    public static void loadDeviceId(Context context) {
        // Any exception from getDeviceId, such as a SecurityException without phone-state
        // permission, triggers a fallback id. It is the current time in milliseconds plus a random
        // 0–99; for example 1000 ms plus 42 gives "1042".
        final TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            deviceId = tm.getDeviceId();
        } catch (Exception e) {
            deviceId = "" + (System.currentTimeMillis() + (int) (Math.random() * 100));
        }
    }

    /**
     * sdk初始化方法
     * @param context 被集成的应用全局变量
     * @param platform 平台
     */
    public static void init(Context context, String platform) {
        appContext = context;
        dbUtils = DbUtils.create(context);
        SdkInitializer.platform = platform;
        // Must run before the AppInfo record is built, because it sets appVersion and packageName.
        sdkState = checkPackageAuth(context);//应用包名校验
        dbUtils = DbUtils.create(context);
        try {
            List<AppInfo> appInfos = dbUtils.findAll(AppInfo.class);
            // Reusing the stored device keeps the id the same across runs, even a fallback
            // time-based one.
            if (appInfos != null && appInfos.size() >= 1) {
                deviceId = appInfos.get(0).getDevice();
            } else {
                loadDeviceId(context);
            }
            AppInfo appInfo = new AppInfo();
            // Id and device hold the same value, so saveOrUpdate rewrites the same row on each
            // run.
            appInfo.setId(deviceId);
            appInfo.setAppVersion(appVersion);
            appInfo.setDevice(deviceId);
            appInfo.setPackagename(packageName);
            appInfo.setPlatform(SdkInitializer.platform);
            dbUtils.saveOrUpdate(appInfo);  // 保存对象
        } catch (DbException e) {
            e.printStackTrace();
        }
        if (sdkState == 1) {
            Log.e("SellaRio:", "初始化SDK成功");
        } else if (sdkState == -1) {
            Log.e("SellaRio:", "应用授权失败");
        }
        // Services start whether authorisation passed or failed.
        startServices(context);  //开启服务
    }

    /**
     * 应用包名校验操作
     * @param context 上下文
     * @return 校验成功的标志
     */
    public static int checkPackageAuth(final Context context) {
        // Side effect: caches packageInfo, appVersion and packageName for the getters and for
        // init.
        PackageManager pm = context.getPackageManager();
        try {
            packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
            appVersion = packageInfo.versionName;
            packageName = packageInfo.packageName;
        } catch (PackageManager.NameNotFoundException e) {
             e.printStackTrace();
        }
        Log.w("resultPack", "packageName == " + packageName);
        // Returns 1 only for one fixed package name, compared exactly; any other package gives -1.
        if (getPackageName().equals("com.melsadex.join.homed.mobile.beifangyun")) {
            return 1;
        } else return -1;
    }

    public static String getPlatform() {
        return platform;
    }

    public static String getPackageName() {
        return packageName;
    }

    /**
     * 开启服务，有存储权限时执行启动任务，否则申请权限
     */
    public static void startServices(Context ctx) {
        // All four services start before, and regardless of, the permission check.
        ctx.startService(new Intent(ctx, DownLoadService.class));
        ctx.startService(new Intent(ctx, FileCacheService.class));
        ctx.startService(new Intent(ctx, AndroidService.class));
        ctx.startService(new Intent(ctx, UnityService.class));
        // When the permission is missing, it is requested only if ctx is an Activity; request code
        // 100 is matched in onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(ctx, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            if (ctx instanceof Activity) {
                ActivityCompat.requestPermissions((Activity) ctx, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
            }
        } else {
            // Permission is already held, so the startup task runs immediately.
            StartupTask startupTask = new StartupTask(ctx);
            startupTask.execute();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the first result is checked because the request names a single permission. The task
        // uses appContext, which init sets.
        if (requestCode == 100 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            StartupTask startupTask = new StartupTask(appContext);
            startupTask.execute();
        }
    }

}
