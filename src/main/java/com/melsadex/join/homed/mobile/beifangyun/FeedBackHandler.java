package com.melsadex.join.homed.mobile.beifangyun;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

/**
 * Collects uploaded picture URLs and posts the feedback once all pictureCount uploads have reported.
 */
class FeedBackHandler extends Handler {
    final FeedBackFragment fragment;
    private int failedCount;

    FeedBackHandler(FeedBackFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0) {
            String url = (String) msg.obj;
            // An empty URL is not stored, but a failed upload is still counted so the
            // feedback is posted once every upload has reported.
            if (!TextUtils.isEmpty(url)) {
                fragment.uploadedUrls.add(url);
            } else {
                failedCount++;
            }

            int count = fragment.uploadedUrls.size();
            if (count + failedCount >= fragment.pictureCount) {
                failedCount = 0;
                fragment.postFeedback();
            }
        }
        super.handleMessage(msg);
    }
}
