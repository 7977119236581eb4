/*
 * Handles the channel-detail response for a VideoView_TV screen. It parses the JSON into a
 * ChannelDetail and stores the name, play token, rate list, time-shift URL and favourite flag on
 * the screen. It then picks live play, time-shift play, event-info loading or a remind fragment
 * from the screen's playType and the purchase flag. The screen's fields are written directly, so
 * later readers of those fields see this response's values. A null response shows remind fragment
 * 4, and a nonzero ret or a hidden channel shows a tip dialog instead of playing.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import cn.ipanel.android.net.cache.JSONApiHelper;
import cn.ipanel.android.net.imgcache.ImageCacheLoader;

import com.google.gson.Gson;
import com.melsadex.join.homed.AppSettings;
import com.melsadex.join.homed.entity.ChannelDetail;

class ChannelInfoResponseListener implements JSONApiHelper.StringResponseListener{
    private final VideoView_TV tv;
    private final String channelId;
    /**
     * When true, the response decides tv.rate; when false, the rate already on the screen is kept.
     */
    private final boolean checkDefinition;

    ChannelInfoResponseListener(VideoView_TV tv, String channelId, boolean checkDefinition)
    {
        this.tv = tv;
        this.channelId = channelId;
        this.checkDefinition = checkDefinition;
    }

    @Override
    public void onResponse(String response) {
        if (response != null) {
            com.melsadex.join.homed.mobile.beifangyun.utils.LogUtils.log(VideoView_TV.TAG, response);
            Gson gson = new Gson();
            tv.channelDetail = gson.fromJson(response, ChannelDetail.class);
            // The id comes from the constructor argument, so the stored detail carries the
            // requested channel id whatever the JSON held.
            tv.channelDetail.setChnl_id(channelId);
            if (tv.channelDetail.getRet() == 0) {
                tv.extraParam = tv.channelDetail.getChnl_name();
                tv.playToken = tv.channelDetail.getPlay_token();
                if (tv.channelDetail.getIs_hide() == 0) {
                    tv.rateList = tv.getPlayRateList();
                    if (checkDefinition)
                    {
                        // A definition of "0" maps to "normal"; any other value, including empty
                        // or null, maps to "sd".
                        tv.rate = !TextUtils.isEmpty(tv.channelDetail.getDefinition()) && tv.channelDetail.getDefinition().equals("0") ? "normal" : "sd";
                    }
                    tv.refreshRateButton();

                    if (!TextUtils.isEmpty(tv.playToken)) {
                        if(TextUtils.isEmpty(tv.channelDetail.getHttpLiveUrl())){
                           Toast.makeText(tv, "播放地址有误", Toast.LENGTH_SHORT).show();
                        }
                        // Only when is_tstv is 1 is the first time-shift URL taken; otherwise
                        // tstvUrl is reset to null.
                        tv.tstvUrl = tv.channelDetail.getIs_tstv() == 1 ? tv.channelDetail.getTstv_url().get(0) : null;
                        tv.isDarkTheme = tv.channelDetail.getIs_favorite() != 0;
                        tv.updateFollowButton();
                        System.out.println((tv.channelDetail.getIs_purchased()!=0?"已购买此频道，":"~~~??未购买此频道， ")+tv.channelDetail.getIs_purchased());
                        // playType 1 plays live on any positive purchase flag, while 4 needs
                        // exactly 2 to time-shift. If that check fails, loginState at or below 0
                        // gives remind fragment 1 and a logged-in user gets 3. For example,
                        // is_purchased 1 plays under type 1 but shows a remind fragment under type
                        // 4. Other playType values besides 1, 4 and 5 do nothing here.
                        switch (tv.playType) {
                            case 1:
                                if (tv.channelDetail.getIs_purchased() > 0) {
                                    tv.playLive();
                                }
                                else if (AppSettings.loginState <= 0)
                                {
                                    tv.showRemindFragment(1);
                                }
                                else {
                                    tv.showRemindFragment(3);
                                }
                                break;
                            case 4:
                                if (tv.channelDetail.getIs_purchased() == 2) {
                                    tv.playTimeshift();
                                }
                                else if (AppSettings.loginState <= 0)
                                {
                                    tv.showRemindFragment(1);
                                }
                                else {
                                    tv.showRemindFragment(3);
                                }
                                break;
                            case 5:
                                tv.loadEventInfo(true);break;
                        }
                    }
                    // The event list, title and cover still load when the play token is empty, as
                    // long as the channel is not hidden.
                    tv.loadEventList();
                    tv.titleText.setText(tv.channelDetail.getChnl_name());
                    if (tv.channelDetail.getPoster_list().getPostUrl() != null) {
                        ImageCacheLoader.getFetcher(tv.coverImage.getContext())
                                .loadImage(tv.channelDetail.getPoster_list().getPostUrl(),
                                        tv.coverImage);
                    }
                }else {
                    tv.showTipDialog("频道已被隐藏，暂时无法播放！");
                }
            }else{
                tv.showTipDialog("播放失败！");
                Log.i(VideoView_TV.TAG, response);

            }
        }else{

            Log.i(VideoView_TV.TAG, "getChannelInfo fail ,shownonet");
            tv.showRemindFragment(4);
        }
    }
}
