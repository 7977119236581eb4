/*
 * Picks the device to show on the multi-screen help page from a loaded list. A device qualifies
 * when it belongs to AppSettings.userId and its type is "1" or "2". A qualifying device is shown
 * as online; otherwise, or when the list is null or empty, the not-found state is shown.
 */
package com.melsadex.join.homed.mobile.beifangyun.account;

import com.melsadex.join.homed.AppSettings;
import com.melsadex.join.homed.DeviceListRequest;
import com.melsadex.join.homed.entity.RespDevList;

import java.util.List;

class DevListCallback implements DeviceListRequest.DeviceListCallback {
    final MultiScreenHelpFragment helpFragment;

    DevListCallback(MultiScreenHelpFragment helpFragment) {
        this.helpFragment = helpFragment;
    }

    @Override
    public void onDevicesLoaded(List<RespDevList.Device> devices) {
        if (devices != null && devices.size() > 0) {
            RespDevList.Device mDevice = null;
            // The loop never breaks, so when several devices qualify, the last one in list order
            // wins.
            for (RespDevList.Device dev : devices) {
                if ((dev.getUser_id() == AppSettings.userId)
                        && (dev.getDevice_type().equals("1") || dev.getDevice_type()
                        .equals("2"))) {
                    mDevice = dev;
                }
            }
            if (mDevice != null) {
                helpFragment.showOnlineDevice(mDevice);
            } else {
                helpFragment.showNotFound();
            }
        } else {
            helpFragment.showNotFound();
        }
    }
}
