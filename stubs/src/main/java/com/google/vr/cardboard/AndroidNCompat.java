// Stand-in for GVR's AndroidNCompat (com.google.vr, not served): no VR runtime here, so no phone is VR-ready.
package com.google.vr.cardboard;

import android.content.Context;

public class AndroidNCompat {
    public static boolean isVrReady(Context context) {
        return false;
    }
}
