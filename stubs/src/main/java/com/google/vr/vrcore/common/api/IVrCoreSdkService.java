// Stand-in for GVR's IVrCoreSdkService service interface (not served): asInterface finds the
// service only when the binder carries it locally.
package com.google.vr.vrcore.common.api;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IVrCoreSdkService extends IInterface {
    IDaydreamManager getDaydreamManager() throws RemoteException;

    abstract class Stub extends android.os.Binder implements IVrCoreSdkService {
        private static final String DESCRIPTOR = "com.google.vr.vrcore.common.api.IVrCoreSdkService";

        public static IVrCoreSdkService asInterface(IBinder binder) {
            IInterface local = binder == null ? null : binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof IVrCoreSdkService ? (IVrCoreSdkService) local : null;
        }
    }
}
