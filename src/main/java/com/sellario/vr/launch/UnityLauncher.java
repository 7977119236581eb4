/*
 * Opens the Unity-based VR screen when SdkInitializer reports a successful, authorised init, and
 * otherwise only logs why nothing was started.
 */
package com.sellario.vr.launch;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.sellario.vr.bean.Play_Unity;
import com.sellario.vr.u3d.UnityPlayerActivity;

/**
 * unity启动入口
 */
public class UnityLauncher {
    /**
     * sdk对外开放的方法，直接调用这个入口启动VR3D视图界面
     */
    public static void launchUnity(Context context) {
        // Only state 1 launches; states 0 and -1 fall through to a log message.
        if (SdkInitializer.getSdkState() == 1) {
            Intent intent = new Intent(context,
                    UnityPlayerActivity.class);
            // Passes a new Play_Unity, jump set to false and the platform stored by init, which is
            // the cid given to SellaRio.init.
            intent.putExtra("play_unity", new Play_Unity());
            intent.putExtra("jump", false);
            intent.putExtra("platform", SdkInitializer.getPlatform());
            // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK;
            // without it, startActivity throws.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } else if (SdkInitializer.getSdkState() == 0) {
            Log.e("SellaRio:", "没有初始化SDK");
        } else if (SdkInitializer.getSdkState() == -1) {
            Log.e("SellaRio:", "您的应用未授权");
        }
    }

}
