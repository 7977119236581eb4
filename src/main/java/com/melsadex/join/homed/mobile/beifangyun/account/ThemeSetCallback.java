package com.melsadex.join.homed.mobile.beifangyun.account;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import b.a.a.a.a.f;

class ThemeSetCallback extends f {
    final ThemeSetFragment fragment;

    ThemeSetCallback(final ThemeSetFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void a(final String response) {
        try {
            Log.d(ThemeSetFragment.TAG, response);
            int ret = new JSONObject(response).getInt("ret");
            if (ret != 0) {
                this.fragment.showMessage("修改失败！");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        super.a(response);
    }
}
