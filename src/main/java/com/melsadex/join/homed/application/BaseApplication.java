package com.melsadex.join.homed.application;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.melsadex.join.homed.entity.TypeListObject;
import com.melsadex.join.mobile.application.MobileApplication;

public class BaseApplication extends Application {
    public static Context appContext;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = this;
    }

    /** Starts the app again from its launcher screen on a cleared task. */
    public static void restart() {
        Intent intent = appContext.getPackageManager().getLaunchIntentForPackage(appContext.getPackageName());
        if (intent == null)
            return;
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        appContext.startActivity(intent);
    }

    /** The column of the type tree whose programs have this content type, or null. */
    public static TypeListObject.TypeChildren getTypeChildren(int contentType) {
        TypeListObject.TypeChildren root = MobileApplication.instance.typeData;
        if (root == null || root.getChildren() == null)
            return null;
        for (TypeListObject.TypeChildren t : root.getChildren()) {
            if (t.getProgram_property() != null && t.getProgram_property().getContent_type() == contentType)
                return t;
        }
        return null;
    }
}
