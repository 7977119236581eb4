/*
 * Receives the result of the recommended-ad request and passes the ad list to the banner adapter
 * when it can be shown. Only a successful reply whose first ad has a non-empty ad_url reaches the
 * adapter. A failed request or a null response is logged.
 */
package com.melsadex.join.homed.mobile.beifangyun.homepage;

import android.text.TextUtils;

import base.app.common.log.Logger;

import com.melsadex.join.homed.entity.AdListResp;
import com.melsadex.join.homed.mobile.beifangyun.homepage.adapter.AdBannerAdapter;
import com.melsadex.join.protocol.a7.ServiceHelper;

import java.util.List;

// RecommendAdCallback.java：广告请求的回调，若成功且数据有效，设置广告列表；请求失败时记录错误日志。
class RecommendAdCallback implements ServiceHelper.Callback<AdListResp> {
    final AdBannerAdapter adapter;
    final RecommendPageFragment fragment;

    RecommendAdCallback(RecommendPageFragment fragment, AdBannerAdapter adapter) {
        this.fragment = fragment;
        this.adapter = adapter;
    }

    @Override
    public void onResponse(boolean success, AdListResp resp) {
        if (success && resp != null) {
            List<AdListResp.AdItem> list = resp.list;
            // This test matches AdBannerAdapter.getItemCount, which only shows a row when the
            // first ad has a URL. A list that fails the test leaves the adapter's current ads
            // untouched.
            if (list != null && list.size() > 0 && !TextUtils.isEmpty(resp.list.get(0).ad_url))
                adapter.setAds(resp.list);
            // A successful reply with nothing to show returns here without logging. Only a failed
            // call or a null response reaches the error log.
            return;
        }
        Logger.error("getRecommendAdByLabel  error");
    }
}
