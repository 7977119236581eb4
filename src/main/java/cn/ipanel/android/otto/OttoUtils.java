package cn.ipanel.android.otto;

import android.os.Handler;
import android.os.Looper;

import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;

/** The app-wide Otto bus; events posted off the main thread are delivered on it. */
public class OttoUtils {
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private static final Bus bus = new Bus(ThreadEnforcer.ANY) {
        @Override
        public void post(final Object event) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                super.post(event);
            } else {
                mainHandler.post(() -> super.post(event));
            }
        }
    };

    public static Bus getBus() {
        return bus;
    }
}
