/*
 * Shows a preview image, and optionally a mark name, above a seek bar while the user scrubs.
 * Detail setters store an image base URL and a start time; showThumbnail rounds the seek time to
 * ten seconds, places the views at containerX clamped to the screen, builds the image URL by mode,
 * and posts a delayed load so quick moves fetch only the last position.
 */
package com.melsadex.join.homed.mobile.beifangyun.widget;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ipanel.android.net.imgcache.ImageCacheLoader;
import cn.ipanel.android.net.imgcache.ImageFetchTask;

import com.melsadex.join.homed.entity.ChannelDetail;
import com.melsadex.join.homed.entity.EventDetail;
import com.melsadex.join.homed.entity.MarkInfo;
import com.melsadex.join.homed.entity.PFinfo;
import com.melsadex.join.homed.entity.VideoDetail;
import com.melsadex.join.homed.mobile.beifangyun.utils.AsyncImageLoader;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class SeekThumbnailView implements SeekThumbnail {
    
    static final String TAG = "ca";

    /**
     * Formats the day folder of image paths as year, month and day digits.
     */
    @SuppressLint("SimpleDateFormat")
    public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyyMMdd");

    AsyncImageLoader imageLoader;
    TextView timeLabel;
    View view;
    String iframeUrl;
    long startTime;
    String mode;
    private MarkInfo markInfo = null;
    Handler handler = new LooperBoundHandler(this, Looper.getMainLooper());
    /**
     * One reused task, so removeCallbacks can cancel a pending load before a new one is posted.
     */
    ThumbnailLoadTask imageTask = new ThumbnailLoadTask();
    {
        // The instance initializer sets the shared static formatter's zone to UTC+8 on each
        // construction, so day folders follow that zone, not the device's.
        DATE_FORMAT.setTimeZone(TimeZone.getTimeZone("GMT+0800"));
    }

    /**
     * Turns ms into whole seconds rounded to a multiple of ten, going up only when the last digit
     * is above 5: 36000 gives 40, 35000 gives 30.
     */
    public static int roundToTenSeconds(int ms) {
        int seconds = ms / 1000;
        if (seconds % 10 > 5)
            seconds += 10;
        return ((int) (seconds / 10)) * 10;
    }

    public SeekThumbnailView(ImageView view, TextView timeLabel, String fileId, String mode) {
        this.view = view;
        this.mode = mode;
        this.timeLabel = timeLabel;
        imageLoader = new AsyncImageLoader(view);
    }

    @Override
    public void show() {
        showView();
    }

    @Override
    public void updatePosition(int containerX, long ms) {
        showThumbnail(containerX, ms);
    }

    /**
     * Keeps the start time of the first pf_info entry; with no entries the earlier start time
     * stays.
     */
    public void setChannelDetail(ChannelDetail detail) {
        iframeUrl = detail.getIframe_url();
        List<PFinfo> pfinfos = detail.getPf_info();
        if (pfinfos != null && pfinfos.size() > 0) {
            startTime = pfinfos.get(0).getStart_time();
        }
    }

    public void setEventDetail(EventDetail detail) {
        iframeUrl = detail.getIframe_url();
        startTime = detail.getStart_time();
    }

    public void setMarkInfo(MarkInfo pnarkInfo) {
        markInfo = pnarkInfo;
    }

    /**
     * Only the URL changes; startTime keeps its earlier value.
     */
    public void setVideoDetail(VideoDetail detail) {
        iframeUrl = detail.getIframe_url();
    }

    /**
     * Loads through the async loader and also through the cache fetcher with a memory-only policy,
     * using the image shown now as placeholder.
     */
    public void loadImage(String url) {
        imageLoader.loadImage(url);
        ImageCacheLoader fetcher = ImageCacheLoader.getFetcher(view.getContext());
        ImageFetchTask req = fetcher.createRequest(url);
        req.setCachePolicy(ImageFetchTask.CachePolicy.MEM_ONLY);
        if (view instanceof ImageView) {
            Drawable d = ((ImageView) view).getDrawable();
            if (d instanceof BitmapDrawable) {
                req.setPlaceholder(((BitmapDrawable) d).getBitmap());
            }
        }
        fetcher.loadImage(req, view);
    }

    @Override
    public void hide() {
        hideView();
    }

    @SuppressLint("ResourceAsColor")
    public void showThumbnail(int containerX, long ms) {

        // E.g. 123456 ms gives 123 seconds, rounded to 120.
        int secondsFrom0 = roundToTenSeconds((int) ms);

        // 显示当前位置附近的标记名称
        if (markInfo != null) {
            List<MarkInfo.MarkItem> list = markInfo.getMark_list();
            // Labels the first mark within 10 seconds of the seek time; the label is hidden after
            // each non-matching mark, so it ends hidden when none match, and an empty list leaves
            // it as it was.
            for (int i = 0; i < list.size(); i++) {
                long comptime;
                // Mode 1 compares marks with startTime plus the offset; other modes use the offset
                // alone.
                if ("1".equals(mode))
                    comptime = startTime + secondsFrom0;
                else
                    comptime = secondsFrom0;
                // Throws if a mark's start_time is not a number.
                long thumemill = Long.parseLong(list.get(i).getStart_time());
                // Strict bounds: a mark at 135 matches a rounded time of 130 or 140, but a mark at
                // 140 matches only 140.
                if (thumemill < comptime + 10 && thumemill > comptime - 10) {
                    timeLabel.setVisibility(View.VISIBLE);
                    timeLabel.setText(list.get(i).getName());
                    timeLabel.setTextColor(Color.parseColor("#FFFFFF"));
                    break;
                }
                timeLabel.setVisibility(View.INVISIBLE);
            }
            // Centres the label on containerX, clamped to the screen: with a 1080 px screen and a
            // 200 px label, containerX 1050 gives x 980 and margin 880, and containerX 50 gives
            // margin 0.
            ViewGroup.MarginLayoutParams pl = (ViewGroup.MarginLayoutParams) timeLabel.getLayoutParams();
            int x = Math.min(containerX, timeLabel.getResources().getDisplayMetrics().widthPixels-timeLabel.getWidth()/2);
            pl.leftMargin = Math.max(0, x- timeLabel.getWidth() / 2);
        }
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        int x = Math.min(containerX, view.getResources().getDisplayMetrics().widthPixels-view.getWidth()/2);
        lp.leftMargin = Math.max(0, x- view.getWidth() / 2);
        if (TextUtils.isEmpty(iframeUrl)) {
            view.setVisibility(View.INVISIBLE);
        } else {

            String imgUrl;
            // Mode 0 appends the offset in seconds; other modes append a day folder for startTime
            // plus the offset, a slash, then that second count, so startTime is taken to be in
            // seconds.
            if ("0".equals(mode))
                imgUrl = iframeUrl + secondsFrom0;
            else {
                if ("1".equals(mode))
                    imgUrl = iframeUrl + DATE_FORMAT.format(new Date(1000L * (startTime + secondsFrom0))) + "/"
                            + (startTime + secondsFrom0);
                else
                    imgUrl = iframeUrl + DATE_FORMAT.format(new Date(1000L * (startTime + secondsFrom0))) + "/"
                            + (startTime + secondsFrom0);
            }
            imgUrl += ".jpg";
            Log.d(TAG, "iframe img:" + imgUrl);
            view.setVisibility(View.VISIBLE);
            // Cancelling the pending task and posting it 30 ms later means a burst of moves loads
            // only the last URL.
            handler.removeCallbacks(imageTask);
            imageTask.url = imgUrl;
            handler.postDelayed(imageTask, 30);

            view.setLayoutParams(lp);

        }
    }

    class ThumbnailLoadTask implements Runnable {
        String url;

        @Override
        public void run() {
            loadImage(url);
        }
    }

    /**
     * The label is touched only when marks are set, as in showThumbnail.
     */
    public void hideView() {
        view.setVisibility(View.INVISIBLE);
        if (markInfo != null)
            timeLabel.setVisibility(View.INVISIBLE);
    }

    public void showView() {
        view.setVisibility(View.VISIBLE);
    }
}
