/*
 * Confirms the quality wheel shown before a download. It closes the dialog, takes the selected
 * rate from the movie's rateList, and starts an event download for content type 3 or a video
 * download otherwise. The returned code picks the toast text in the same way as
 * MovieActionClickListener's cache button.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Toast;

import com.melsadex.join.homed.d.DownloadStarter;
import com.melsadex.join.homed.mobile.beifangyun.widget.WheelView;

class WheelConfirmClickListener implements View.OnClickListener
{
    private final VideoView_Movie movie;
    private final AlertDialog dialog;
    private final WheelView wheel;

    WheelConfirmClickListener(VideoView_Movie movie, AlertDialog dialog, WheelView wheel)
    {
        this.movie = movie;
        this.dialog = dialog;
        this.wheel = wheel;
    }

    @Override
    public void onClick(View v)
    {
        // The dialog closes before the download starts, whatever the result turns out to be.
        dialog.cancel();
        int index = wheel.getSeletedIndex();
        // An out-of-range index falls back to 0, so the get calls below stay within rateList.
        if (index < 0 || index >= movie.rateList.size())
        {
            index = 0;
        }
        final int result;
        if(movie.contentType == 3)
        {
            result = DownloadStarter.getInstance().startEventDownload(movie.vodId, movie.rateList.get(index));
        }
        else {
            result = DownloadStarter.getInstance().startVideoDownload(movie.vodId, movie.rateList.get(index));
        }
        String message = null;
        // Codes 100, 1 and 2 each map to a toast text; any other code shows nothing.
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
}
