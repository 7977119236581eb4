package com.melsadex.join.homed.mobile.beifangyun.parent;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Logs the post result. The value of ret is not acted on, and the base class receives the raw
 * response either way.
 */
class PeriodPostResponseHandler extends b.a.a.a.a.f {
    final AddPeriodActivity activity;

    PeriodPostResponseHandler(AddPeriodActivity addPeriodActivity) {
        this.activity = addPeriodActivity;
    }

    @Override
    public void a(String str) {
        Log.d(AddPeriodActivity.TAG, "post:\n" + str);
        if (str != null) {
            try {
                new JSONObject(str).getInt("ret");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        super.a(str);
    }
}
