package com.sellario.vr.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * One of the SDK services that SdkInitializer.startServices starts; it offers no binding.
 */
public class AndroidService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
