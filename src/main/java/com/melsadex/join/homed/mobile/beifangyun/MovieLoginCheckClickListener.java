/*
 * Click listener on the movie player. When loginState is zero or below, it shows a login message
 * through orientationHelper. Otherwise, if vodId is set, it asks DeviceListRequest for devices
 * with a PushToDeviceCallback that holds this listener to reach the movie.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import android.text.TextUtils;
import android.view.View;

import com.melsadex.join.homed.AppSettings;
import com.melsadex.join.homed.DeviceListRequest;

/**
 * Requires a logged-in user and a video id before requesting the device list.
 */
class MovieLoginCheckClickListener implements View.OnClickListener {
    final VideoView_Movie movie;

    MovieLoginCheckClickListener(VideoView_Movie movie) {
        this.movie = movie;
    }

    @Override
    public void onClick(View view) {
        if (AppSettings.loginState <= 0) {
            this.movie.orientationHelper.showMessage("登录才能使用此功能，请先登录！");
        } else if (!TextUtils.isEmpty(this.movie.vodId)) {
            // A logged-in user with an empty vodId gets no message, and no request is made.
            DeviceListRequest.fetchDevices(new PushToDeviceCallback(this));
        }

    }
}
