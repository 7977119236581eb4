// Stand-in for GVR's VrCoreUtils (not served): there is no VrCore service here.
package com.google.vr.vrcore.base.api;

import android.content.Context;

public class VrCoreUtils {
    public static int getVrCoreClientApiVersion(Context context) throws VrCoreNotAvailableException {
        throw new VrCoreNotAvailableException("VrCore is not installed");
    }
}
