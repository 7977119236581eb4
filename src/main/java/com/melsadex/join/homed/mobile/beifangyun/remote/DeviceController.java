/*
 * Sends a remote-control action from the phone to the user's box: screen pull (10101), play-status
 * sync (10102) or a remote key (10103). Each send method records the action and its data, drops
 * queued results and asks for the home's device list. A DeviceListReceiver snapshots the request,
 * picks the user's devices from the answer and posts a message to DeviceHandler on the main
 * thread. DeviceHandler then builds and sends the command or shows a prompt. The chosen devices
 * sit in static fields shared with DeviceHandler.
 */
package com.melsadex.join.homed.mobile.beifangyun.remote;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.melsadex.join.homed.AppSettings;
import com.melsadex.join.homed.DeviceListRequest;
import com.melsadex.join.homed.entity.RespDevList;
import com.melsadex.join.homed.mobile.beifangyun.account.ChangeInfoActivity;
import com.melsadex.join.homed.mobile.beifangyun.widget.NewsActionPanel;

import java.util.List;

import org.json.JSONArray;

public class DeviceController {
    static final String TAG = "c";
    /**
     * Set to the last device in the latest answer whose user id matches the logged-in user, or to
     * null if there is none; DeviceHandler reads null as not connected.
     */
    public static RespDevList.Device selectedDevice;
    /**
     * Last device of type "1" or "2" for this user seen in an answer; answers never clear it, only
     * getInstance does.
     */
    static RespDevList.Device connectedDevice;
    Context context;
    /**
     * Latest requested action; launchChangeInfo reads this field, not the snapshot held by a
     * receiver.
     */
    public long actionType = 0;
    int keyValue = -1;
    int playStatus = 0;
    JSONArray parameters = new JSONArray();
    /**
     * Bound to the main looper, so results are handled on the UI thread where messageView and
     * activity starts run.
     */
    private Handler handler = new DeviceHandler(this, Looper.getMainLooper());
    public NewsActionPanel messageView;
    private static DeviceController instance;

    /**
     * Clears both device fields on every call, including calls that reuse the existing instance.
     * Only the context from the first call is kept.
     */
    public static synchronized DeviceController getInstance(Context context) {
        if (instance == null) {
            instance = new DeviceController(context);
        }
        connectedDevice = null;
        selectedDevice = null;
        return instance;
    }

    public DeviceController(Context ctx) {
        // Only the application context is stored, while the message panel is built with the
        // caller's context.
        context = ctx.getApplicationContext();
        messageView = new NewsActionPanel(ctx);
    }

    /**
     * Acts only for 10101 and 10103, opening ChangeInfoActivity with type 14 and the action's name
     * in the "data" bundle. FLAG_ACTIVITY_NEW_TASK lets the start work from the application
     * context.
     */
    final void launchChangeInfo() {
        if (actionType == 10101 || actionType == 10103) { // 10101 拉屏 10103 遥控器
            Intent intent = new Intent(context, ChangeInfoActivity.class);
            intent.putExtra("type", 14);
            Bundle bundle = new Bundle();
            bundle.putString("name", actionType == 10101 ? "拉屏" : "遥控器");
            intent.putExtra("data", bundle);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            context.startActivity(intent);
        }
    }

    public void sendAction(long type) {
        actionType = type;
        if (handler != null) {
            // Removing messages with what 0 and 1 drops results already queued but not yet
            // handled, so they can't act after a new request; answers still in flight are posted
            // later.
            handler.removeMessages(0);
            handler.removeMessages(1);
        }
        // With homeId 0 nothing is fetched, so no message follows and the user sees no prompt.
        if (AppSettings.homeId != 0)
            DeviceListRequest.fetchDevices(new DeviceListReceiver());

    }

    public void sendActionWithKey(long type, int key) {
        actionType = type;
        keyValue = key;
        if (handler != null) {
            handler.removeMessages(0);
            handler.removeMessages(1);
        }
        if (AppSettings.homeId != 0)
            DeviceListRequest.fetchDevices(new DeviceListReceiver());
    }

    public void sendActionWithStatus(long type, int status, JSONArray param) {
        actionType = type;
        playStatus = status;
        // Stored by reference, so the receiver's snapshot points to this same JSONArray.
        parameters = param;
        if (handler != null) {
            handler.removeMessages(0);
            handler.removeMessages(1);
        }
        if (AppSettings.homeId != 0)
            DeviceListRequest.fetchDevices(new DeviceListReceiver());
    }

    /**
     * Keeps the action, key, status and parameters of the call that made it, so each answer sends
     * its own command although a later call has replaced the controller's.
     */
    class DeviceListReceiver implements DeviceListRequest.DeviceListCallback {
        final long actionType = DeviceController.this.actionType;
        final int keyValue = DeviceController.this.keyValue;
        final int playStatus = DeviceController.this.playStatus;
        final JSONArray parameters = DeviceController.this.parameters;

        @Override
        public void onDevicesLoaded(List<RespDevList.Device> devices) {
            // what stays 0 (box offline) unless a device of type "1" or "2" for this user sets it
            // to 1. The receiver itself travels as obj, so DeviceHandler reads this request's
            // snapshot.
            Message msg = new Message();
            msg.obj = this;
            msg.what = 0;
            selectedDevice = null;
            if (devices != null)
                for (RespDevList.Device t : devices) {
                    // Both ids are turned into strings before comparing, so the test doesn't
                    // depend on their numeric types.
                    if (("" + t.user_id).equals("" + AppSettings.userId)) {
                        selectedDevice = t;
                    }
                    if (((t.device_type.equals("1")) || (t.device_type.equals("2")))
                            && (t.user_id == AppSettings.userId)) {
                        connectedDevice = t;
                        msg.what = 1;
                    }
                }
            handler.sendMessage(msg);
        }
    }

    /**
     * Returns true if any network reports CONNECTED, and false when no ConnectivityManager is
     * available or none is connected.
     */
    public Boolean isNetworkConnected(Context ctx) {
        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo[] networkInfo = cm.getAllNetworkInfo();
        for (int i = 0; i < networkInfo.length; i++) {
            if (networkInfo[i].getState() == NetworkInfo.State.CONNECTED) {
                return true;
            }
        }
        return false;
    }
}
