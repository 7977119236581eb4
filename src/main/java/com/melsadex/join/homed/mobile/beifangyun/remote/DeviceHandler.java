/*
 * Turns a device-list result from DeviceController into user feedback or a command sent over the
 * session. It runs on the main looper. It first checks DeviceController.selectedDevice. It then
 * uses msg.what (0 when no box of this user was found, 1 when one was) and the DeviceListReceiver
 * in msg.obj to choose a reply. Commands are JSON objects sent through SessionHandler.send,
 * prefixed with "f02|".
 */
package com.melsadex.join.homed.mobile.beifangyun.remote;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.melsadex.join.homed.AppSettings;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

class DeviceHandler extends Handler {
    final DeviceController controller;

    DeviceHandler(DeviceController owner, Looper looper) {
        super(looper);
        controller = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        // The default prompt asks the user to log in; the branches below replace it for the
        // network and reconnect cases.
        String prompt = "登录才能使用此功能，请先登录！";
        // No device for this user: the user is told why, and nothing is sent.
        if (DeviceController.selectedDevice == null) {
            // A lost network or homeId 0 takes priority over the login state.
            if (!controller.isNetworkConnected(controller.context) || AppSettings.homeId == 0) {
                prompt = "网络已断开！";
                controller.messageView.showMessage(prompt);
            } else if (AppSettings.loginState > 0) {
                SessionHandler.getInstance(controller.context).connect();
                prompt = "连接已断开，正在尝试重新连接，请稍后再试！";
                controller.messageView.showMessage(prompt);
            } else {
                controller.messageView.showMessage(prompt);
            }

            // Runs only when logged in, and launchChangeInfo itself acts only for 10101 and 10103.
            if (AppSettings.loginState > 0)
                controller.launchChangeInfo();
            return;
        }

        JSONObject obj;
        DeviceController.DeviceListReceiver request = (DeviceController.DeviceListReceiver) msg.obj;
        try {
            switch (msg.what) {
                // No box of type "1" or "2" for this user: logged-in users also get the
                // change-info screen for pull and remote actions, while others get the login
                // prompt.
                case 0:
                    System.out.println("盒子不在线");
                    if (AppSettings.loginState > 0) {
                        prompt = "盒子不在线";
                        controller.messageView.showMessage(prompt);
                        controller.launchChangeInfo();
                    } else
                        controller.messageView.showMessage(prompt);
                    break;
                case 1:
                    // connectedDevice supplies dstdeviceid, so without it nothing is sent.
                    if (DeviceController.connectedDevice == null) {
                        System.out.println("mstb = null");
                        return;
                    }
                    obj = new JSONObject();
                    // All three actions share the same source and destination fields, with this
                    // user as both sender and receiver and a new random sessionid per command;
                    // 10103 adds the key value.
                    if (request.actionType == 10103) {
                        obj.put("actiontype", 10103);
                        obj.put("srcuserid", "" + AppSettings.userId);
                        obj.put("srcdeviceid", AppSettings.deviceId);
                        obj.put("srchomeid", AppSettings.homeId);
                        obj.put("dstuserid", "" + AppSettings.userId);
                        obj.put("dstdeviceid", DeviceController.connectedDevice.device_id);
                        obj.put("dsthomeid", AppSettings.homeId);
                        obj.put("sessionid", UUID.randomUUID().toString());
                        obj.put("keyvalue", request.keyValue);
                        Log.i(DeviceController.TAG, obj.toString());
                        // The session text is "f02|" followed by the JSON, for example
                        // f02|{"actiontype":10103,...}.
                        SessionHandler.getInstance(controller.context).send("f02|" + obj.toString());
                    } else if (request.actionType == 10102) {
                        obj.put("actiontype", 10102);
                        obj.put("srcuserid", "" + AppSettings.userId);
                        obj.put("srcdeviceid", AppSettings.deviceId);
                        obj.put("srchomeid", AppSettings.homeId);
                        obj.put("dstuserid", "" + AppSettings.userId);
                        obj.put("dstdeviceid", DeviceController.connectedDevice.device_id);
                        obj.put("dsthomeid", AppSettings.homeId);
                        obj.put("sessionid", UUID.randomUUID().toString());
                        obj.put("playstatus", request.playStatus);
                        obj.put("parameter", request.parameters);
                        Log.i(DeviceController.TAG, obj.toString());
                        SessionHandler.getInstance(controller.context).send("f02|" + obj.toString());
                    } else if (request.actionType == 10101) {
                        obj.put("actiontype", 10101);
                        obj.put("srcuserid", "" + AppSettings.userId);
                        obj.put("srcdeviceid", AppSettings.deviceId);
                        obj.put("srchomeid", AppSettings.homeId);
                        obj.put("dstuserid", "" + AppSettings.userId);
                        obj.put("dstdeviceid", DeviceController.connectedDevice.device_id);
                        obj.put("dsthomeid", AppSettings.homeId);
                        obj.put("sessionid", UUID.randomUUID().toString());
                        Log.i(DeviceController.TAG, obj.toString());
                        SessionHandler.getInstance(controller.context).send("f02|" + obj.toString());
                    }
                    // Any other action type sends nothing.
                    break;
            }
        } catch (JSONException e) {
            // A failed put leaves the command unsent; the error is only printed.
            e.printStackTrace();
        }
        // Reached only on paths that don't return early.
        super.handleMessage(msg);
    }
}
