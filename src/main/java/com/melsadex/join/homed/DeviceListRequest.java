/*
 * Builds a device-list query for the current home and passes the parsed result to the caller's
 * callback. fetchDevices reads the token, home id and base url from AppSettings at call time,
 * posts them with no cache, and parses the response text with JsonUtils.
 */
package com.melsadex.join.homed;

import cn.ipanel.android.net.cache.JSONApiHelper;
import cn.ipanel.android.net.http.RequestParams;

import com.melsadex.join.homed.api.JsonUtils;
import com.melsadex.join.homed.application.BaseApplication;
import com.melsadex.join.homed.entity.RespDevList;

import java.util.List;

/** Fetches the online devices of the user's home. */
public class DeviceListRequest {
    public interface DeviceListCallback {
        /** devices is null when the request failed. */
        void onDevicesLoaded(List<RespDevList.Device> devices);
    }

    public static void fetchDevices(final DeviceListCallback callback) {
        RequestParams params = new RequestParams();
        params.put("accesstoken", AppSettings.accessToken);
        params.put("homeid", "" + AppSettings.homeId);
        params.put("isonline", "2");
        JSONApiHelper.callJSONAPI(BaseApplication.appContext, JSONApiHelper.CallbackType.NoCache,
                AppSettings.accessUrl + "account/device/get_list", params, response -> {
                    RespDevList list = JsonUtils.fromJson(response, RespDevList.class);
                    // JsonUtils.fromJson returns null for text that does not parse as RespDevList,
                    // so the callback receives null instead of an exception being thrown.
                    callback.onDevicesLoaded(list == null ? null : list.getList());
                });
    }
}
