/*
 * Dispatches clicks on VideoView_Movie's action buttons by view id: download caching,
 * share-to-family, player reset, sharing, exit to remind fragment 6, and the quality popup.
 * Caching and share-to-family first require loginState above 0; otherwise they show a tip dialog
 * and return. Content type 3 takes the event path (event download, eventDetail for sharing, dialog
 * type 4), and other types take the video path.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.Toast;

import com.melsadex.join.homed.AppSettings;
import com.melsadex.join.homed.d.DownloadStarter;
import com.melsadex.join.homed.mobile.beifangyun.videoviewfragment.PortalShareDialog;
import com.melsadex.join.homed.mobile.beifangyun.widget.ShareToFamilyDialog;

import java.util.ArrayList;
import java.util.List;

class MovieActionClickListener implements View.OnClickListener
{
    private final VideoView_Movie movie;

    MovieActionClickListener(VideoView_Movie movie)
    {
        this.movie = movie;
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.movie_cache_button:
                if (AppSettings.loginState<=0){
                    movie.showTipDialog("登录之后才能下载，请先登录!");
                    return;
                }
                // A series with more than one entry opens the CachePopupWindow under the player
                // area instead. Its style is 3 when the first entry's series index text is shorter
                // than 8 characters and 2 otherwise, so "12" gives 3.
                if (movie.seriesInfo != null && movie.seriesInfo.getVideo_list() != null
                        && movie.seriesInfo.getSeries_num() > 1)
                {
                    String indexText = movie.seriesInfo.getVideo_list().get(0).getSeries_idx();
                    int style = indexText.length() < 8 ? 3 : 2;
                    CachePopupWindow cachePopupWindow = new CachePopupWindow(movie, movie.rateList,
                            movie.rate, style,movie.contentType,movie.seriesInfo);
                    cachePopupWindow.showAsDropDown(movie.playerArea);
                    return;
                }
                // With several entries the user picks from a wheel. Titles follow rateList
                // order, looked up through qualityKeys, and the wheel opens on the selected entry.
                if (movie.rateList != null && movie.rateList.size() > 1)
                {
                    List<String> titles = new ArrayList<>();
                    for (String id : movie.rateList)
                    {
                        titles.add(CachePopupWindow.qualityLabels.get(CachePopupWindow.qualityKeys.indexOf(id)));
                    }
                    movie.showRateWheelDialog(titles, movie.rateList.indexOf(movie.rate));
                }
                else
                {
                    // With at most one rate, the download starts right away at movie.rate, with no
                    // picker shown.
                    final int result;
                    if(movie.contentType == 3)
                    {
                        result = DownloadStarter.getInstance().startEventDownload(movie.vodId, movie.rate);
                    }
                    else {
                        result = DownloadStarter.getInstance().startVideoDownload(movie.vodId, movie.rate);
                    }
                    String message = null;
                    // Result codes 100, 1 and 2 each map to a toast text; any other result shows
                    // nothing.
                    switch (result)
                    {
                        case 100:
                            message = "成功添加至缓存列表";
                            break;
                        case 1:
                            message = "当前为非WIFI网络，请在设置中打开非WIFI网络下载权限";
                            break;
                        case 2:
                            message = "请不要重复下载";
                            break;
                    }
                    if (message != null)
                    {
                        Toast.makeText(movie, message, Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case R.id.movie_favorite_button:
                if(AppSettings.loginState<=0){
                    movie.showTipDialog("登录才能使用此功能，请先登录！");
                return;
                }
                DialogFragment shareToFamilyDialog =
                        ShareToFamilyDialog.newInstance(movie.vodId,movie.contentType == 3 ? 4 : 2);
                shareToFamilyDialog.show(movie.getSupportFragmentManager(), "ShareToFamilyDialog");
                break;
            case R.id.movie_refresh_button:
            case R.id.error_retry:
                movie.resetPlayerView();
                break;
            case R.id.movie_share_button:
            case R.id.float_share_button:
                DialogFragment fragment;
                if(movie.contentType==3) {
                    // The share dialog gets the description, poster URL, content id, name and
                    // 640x338 poster URL, taken from eventDetail for content type 3 and from
                    // videoDetail otherwise.
                    fragment = PortalShareDialog.newInstance(
                            movie.eventDetail.getDesc(),
movie.eventDetail.getPoster_list().getPostUrl()
                            ,
                            movie.vodId,
                            movie.eventDetail.getEvent_name(),
                            movie.eventDetail.getPoster_list().getPostUrlBySize("640x338"));
                }else {
                    fragment = PortalShareDialog.newInstance(
                            movie.videoDetail.getDesc(),
                        movie.videoDetail.getPoster_list().getPostUrl()
                            ,
                            movie.vodId,
                            movie.videoDetail.getVideo_name(),
                        movie.videoDetail.getPoster_list().getPostUrlBySize("640x338"));
                }
                fragment.show(movie.getSupportFragmentManager(), "PortalShareDialog");
                break;
            case R.id.error_exit:
                // The player controller is hidden before remind fragment 6 is shown.
                movie.playerController.hide();
                movie.showRemindFragment(6);
                break;
            case R.id.rate_button:
                movie.showQualityPopup(v);
                break;
        }
    }
}
