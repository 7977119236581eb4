/*
 * Handles the reply to the TV player's look-back event detail request. A reply that parses with
 * ret 0 stores the detail and its rate list and refreshes the rate button. It then tries to build
 * markInfo from mark_info and finally either starts look-back playback or shows a remind screen. A
 * detail that fails to parse or has a nonzero ret toasts and backs out of the screen. A null reply
 * toasts and shows remind type 4 instead.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import cn.ipanel.android.net.cache.JSONApiHelper;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.melsadex.join.homed.AppSettings;
import com.melsadex.join.homed.api.JsonUtils;
import com.melsadex.join.homed.entity.EventDetail;
import com.melsadex.join.homed.entity.MarkInfo;
import com.melsadex.join.homed.mobile.beifangyun.utils.LogUtils;

class EventDetailResponseListener implements JSONApiHelper.StringResponseListener {
    final VideoView_TV tv;

    EventDetailResponseListener(VideoView_TV tv) {
        this.tv = tv;
    }

    @Override
    public void onResponse(String response) {
        if (response != null) {
            LogUtils.trace(VideoView_TV.TAG, response);
            // The parsed result replaces the player's eventDetail before it is checked, so a
            // failed parse leaves eventDetail null.
            this.tv.eventDetail = JsonUtils.fromJson(response, EventDetail.class);
            // This early return skips every later step, so rateList and markInfo keep their
            // earlier values.
            if (this.tv.eventDetail == null || this.tv.eventDetail.getRet() != 0) {
                Toast.makeText(this.tv, "没有发现该回看节目", Toast.LENGTH_SHORT).show();
                this.tv.onBackPressed();
                return;
            }

            this.tv.rateList = this.tv.eventDetail.getRate_list();
            this.tv.refreshRateButton();
            if (this.tv.eventDetail.getMark_info() != null && this.tv.eventDetail.getMark_info().length() >= 9) {
                // Drops the first 9 characters of mark_info, puts a quoted mark_list key in front
                // and wraps the result in braces. A value shorter than 9 characters is skipped. A
                // parse error only clears markInfo, and playback setup still runs.
                String markList = "\"mark_list\"" + this.tv.eventDetail.getMark_info().substring(9);
                String json = "{" + markList + "}";
                System.out.println("jsontext:" + json);
                Gson markGson = new Gson();

                try {
                    this.tv.markInfo = markGson.fromJson(json, MarkInfo.class);
                } catch (JsonSyntaxException e) {
                    this.tv.markInfo = null;
                    Log.d(VideoView_TV.TAG, e.toString());
                }
            }

            // With a play token, the first demand URL is played, so demand_url must hold at least
            // one entry. Without one, a negative loginState gives remind type 1 and any other
            // value gives 3. For example, -1 gives 1 and 0 gives 3.
            if (!TextUtils.isEmpty(this.tv.eventDetail.getPlay_token())) {
                this.tv.playLookback(this.tv.eventDetail.getDemand_url().get(0), this.tv.eventDetail
                        .getPlay_token());
            } else if (AppSettings.loginState < 0) {
                this.tv.showRemindFragment(1);
            } else {
                this.tv.showRemindFragment(3);
            }

        } else {
            // A null reply toasts and logs, then shows remind type 4 without calling
            // onBackPressed, unlike the bad-detail branch.
            Toast.makeText(this.tv, "没有发现该回看节目", Toast.LENGTH_SHORT).show();
            Log.i(VideoView_TV.TAG, "getEventInfo fail ,shownonet");
            this.tv.showRemindFragment(4);
        }
    }
}
