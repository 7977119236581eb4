package com.melsadex.join.homed.mobile.beifangyun;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

/**
 * Collects uploaded picture URLs and posts the feedback once pictureCount of them are in.
 */
class FeedBackHandler extends Handler {
    final FeedBackFragment fragment;

    FeedBackHandler(FeedBackFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0) {
            String url = (String) msg.obj;
            // An empty URL is not stored, so a failed upload keeps the count short and the
            // feedback is never posted.
            if (!TextUtils.isEmpty(url)) {
                fragment.uploadedUrls.add(url);
            }

            int count = fragment.uploadedUrls.size();
            if (count >= fragment.pictureCount) {
                fragment.postFeedback();
            }
        }
        super.handleMessage(msg);
    }
}
