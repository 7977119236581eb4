/*
 * Handles the server reply to a password change, and the reply's ret picks one of three paths. On
 * 0, the session is cleared, the current user's saved password and auto-login are reset, the
 * preferences and the cached column data are reset, and the user is sent to LoginActivity. On
 * 9041, a wrong original password is reported. Any other value shows the failure with the server
 * message and goes back. A null reply does nothing.
 */
package com.melsadex.join.homed.mobile.beifangyun.account;

import android.content.Intent;

import cn.ipanel.android.net.cache.JSONApiHelper;

import com.melsadex.join.homed.AppSettings;
import com.melsadex.join.homed.database.UserRecord;
import com.melsadex.join.homed.database.dbHelper;
import com.melsadex.join.homed.entity.TypeListObject;
import com.melsadex.join.homed.mobile.beifangyun.remote.SessionHandler;
import com.melsadex.join.mobile.application.MobileApplication;

import org.json.JSONException;
import org.json.JSONObject;

class ChangePwdResponseListener implements JSONApiHelper.StringResponseListener {
    final ChangePwdFragment pwdFragment;

    ChangePwdResponseListener(ChangePwdFragment pwdFragment) {
        this.pwdFragment = pwdFragment;
    }

    @Override
    public void onResponse(String result) {
        if (result != null) {
            System.out.println("changePwd: " + result);
            String ret_msg = null;
            // If parsing fails before ret is read, ret stays -1, so the generic failure branch
            // runs with ret_msg still null.
            int ret = -1;
            try {
                JSONObject jsonData = new JSONObject(result);
                ret = jsonData.getInt("ret");
                ret_msg = jsonData.getString("ret_msg");
            } catch (JSONException e1) {
                e1.printStackTrace();
            }

            if (ret == 0) {
                pwdFragment.showMessageDialog("修改成功，请重新登录！");

                SessionHandler.getInstance(pwdFragment.getActivity())
                        .clear();

                // 修改密码成功才更新密码数据库
                UserRecord su = dbHelper.getInstance(pwdFragment.getActivity())
                        .getUser("" + AppSettings.userId);
                // The stored record is kept, but its password is blanked and the save-password and
                // auto-login flags are set to 0, so it no longer holds the old password.
                if (su != null) {
                    // 修改密码成功后，更新本地数据库
                    su.setSavePassword(0);
                    su.setPassword("");
                    su.setAutoLogin(0);
                    dbHelper.getInstance(pwdFragment.getActivity())
                            .saveUser(su);
                }

                long deviceId = AppSettings.deviceId;
                String accessToken = AppSettings.accessToken;

                // The editor is cleared first, then login and identity are set to -1 and rand_id
                // to 0. These are committed before AppSettings.loadSession is called.
                pwdFragment.prefsEditor.clear();
                pwdFragment.prefsEditor.putInt("login", -1);
                pwdFragment.prefsEditor.putInt("identity", -1);
                pwdFragment.prefsEditor.putInt("rand_id", 0);
                pwdFragment.prefsEditor.commit();
                AppSettings.loadSession(pwdFragment.getActivity(), false);

                // 清空栏目
                MobileApplication.setTypeData(
                        (TypeListObject.TypeChildren) null);

                // The host activity is finished right after LoginActivity starts, so it is removed
                // from the back stack.
                Intent intent = new Intent(pwdFragment.getActivity(),
                        LoginActivity.class);
                pwdFragment.startActivity(intent);
                pwdFragment.getActivity().finish();
            } else if (ret == 9041) {
                pwdFragment.showMessageDialog("原始密码输入错误");
                pwdFragment.getActivity();
            } else {
                pwdFragment.showMessageDialog("修改失败！" + ret_msg);
                pwdFragment.getActivity().onBackPressed();
            }
        }
    }
}
