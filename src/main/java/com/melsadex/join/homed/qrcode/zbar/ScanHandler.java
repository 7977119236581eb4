/*
 * Handles messages for NewQRZbarActivity on the thread that created this handler. Message 101 is
 * the scan timeout. It shows a retry dialog only while no QR text has been read. Message 102
 * carries a login reply string, which is parsed into Logininfo and reported, and then the activity
 * finishes.
 */
package com.melsadex.join.homed.qrcode.zbar;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.gson.Gson;
import com.melsadex.join.homed.AppSettings;
import com.melsadex.join.homed.entity.Logininfo;
import com.melsadex.join.homed.mobile.beifangyun.widget.MessageDialog;

class ScanHandler extends Handler {

    final NewQRZbarActivity activity;

    ScanHandler(NewQRZbarActivity activity) {
        super();
        this.activity=activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 101://扫描超时
                // A code has already been scanned, so the timeout is ignored.
                if (!TextUtils.isEmpty(activity.qrCodeText)) {
                    break;
                }
                MessageDialog dialog = MessageDialog.newInstance(105, "二维码扫描超时！");
                dialog.show(activity.getSupportFragmentManager(), "tipDialog");
                // The dialog's callback reschedules the timeout through ScanTimeoutRetry.
                dialog.setCallback(new ScanTimeoutRetry(this));
                break;
            case 102://登录
                Toast toast;
                // An empty or null obj goes straight to the generic failure toast.
                if (!TextUtils.isEmpty((String) msg.obj)) {
                    Logininfo info = new Gson().fromJson((String) msg.obj, Logininfo.class);
                    // ret 0 saves the login info; 9221 and 9225 get their own messages; any other
                    // value shows the server message.
                    if (info.getRet() == 0) {//登陆成功
                        activity.saveLoginInfo(info);
                    } else if (info.getRet() == 9221) {
                        toast = Toast.makeText(activity, "您的账号已在其他终端登录，请先退出!", Toast.LENGTH_SHORT);
                        toast.show();
                    } else if (info.getRet() == 9225) {
                        toast = Toast.makeText(activity, "您的登录已被机顶盒驳回!", Toast.LENGTH_SHORT);
                        toast.show();
                        // Logs out only when someone is logged in and AppSettings.userId, as a
                        // string, equals the scanned userid.
                        if (AppSettings.loginState > 0 && (("" + AppSettings.userId).equals(activity.params.get("userid")))) {
                            activity.logout();
                        }
                    } else {
                        toast = Toast.makeText(activity, "登录失败" + info.getMessage(), Toast.LENGTH_SHORT);
                        toast.show();
                    }
                } else {
                    toast = Toast.makeText(activity, "登录失败", Toast.LENGTH_SHORT);
                    toast.show();
                }
                // Reached after every 102 outcome, success or failure.
                activity.finish();
                break;
            default:
                break;
        }
    }
}
