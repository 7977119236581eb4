package com.sellario.vr.tools;

import android.app.Activity;
import android.content.Context;

import com.sellario.vr.SellaRio;
import com.sellario.vr.u3d.UnityPlayerActivity;

public class UnityTools {
    /** First start of the VR player: loads the SDK's local settings (the chosen glasses). */
    public static void InitLocal(Activity activity) {
        SellaRio.sp = activity.getSharedPreferences(SellaRio.packagename, Context.MODE_PRIVATE);
        SellaRio.glass = SellaRio.sp.getInt("glass", 0);
        UnityPlayerActivity.initialized = true;
    }
}
