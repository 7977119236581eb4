// Stand-in for GVR's IDaydreamManager service interface (not served).
package com.google.vr.vrcore.common.api;

import android.app.PendingIntent;
import android.os.RemoteException;

public interface IDaydreamManager {
    void registerDaydreamIntent(PendingIntent intent) throws RemoteException;

    void unregisterDaydreamIntent() throws RemoteException;
}
