// Stand-in for xUtils 2's BitmapUtils (not served): holds its disk cache folder and the default
// loading / load-failed images that the code configures.
package com.lidroid.xutils;

import android.content.Context;

public class BitmapUtils {
    private final String diskCachePath;
    private int loadingImage;
    private int loadFailedImage;

    public BitmapUtils(Context context, String diskCachePath) {
        this.diskCachePath = diskCachePath;
    }

    public BitmapUtils configDefaultLoadingImage(int resId) {
        loadingImage = resId;
        return this;
    }

    public BitmapUtils configDefaultLoadFailedImage(int resId) {
        loadFailedImage = resId;
        return this;
    }
}
