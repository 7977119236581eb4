/*
 * Deferred task that passes one ImageItem's image path to the feedback fragment's upload method
 * when it runs.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import com.melsadex.join.homed.photo.ImageItem;

class ImagePathRunnable implements Runnable {

    final FeedBackFragment fragment;
    final ImageItem item;

    ImagePathRunnable(FeedBackFragment fragment, ImageItem item) {
        this.fragment = fragment;
        this.item = item;
    }

    @Override
    public void run() {
        fragment.uploadImage(item.imagePath);
    }

}
