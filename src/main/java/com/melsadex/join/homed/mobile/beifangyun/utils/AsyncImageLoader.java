/*
 * Loads a bitmap from a URL into one ImageView off the main thread, using a pool of three workers.
 * Each loadImage call takes the next sequence number, cancels earlier futures and submits a fetch
 * task. When a download finishes, the result is posted to ImageLoadHandler on the main looper only
 * if its sequence is not older than the last one shown. A slow earlier fetch therefore cannot
 * overwrite a newer image. For example, requests 0 and 1 both run and 1 finishes first, so lastSeq
 * becomes 1. Request 0 then ends, and because 0 < 1 it is dropped.
 */
package com.melsadex.join.homed.mobile.beifangyun.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class AsyncImageLoader {
    ExecutorService executor = Executors.newFixedThreadPool(3);
    ImageView imageView;
    /**
     * Both counters start at -1, so the first request gets sequence 0 and its result always passes
     * the seq >= lastSeq check.
     */
    private long requestSeq = -1;
    private long lastSeq = -1;
    Handler handler = new ImageLoadHandler(this, Looper.getMainLooper());
    List<Future<?>> pendingFutures = new ArrayList<>();

    public AsyncImageLoader(ImageView imageView) {
        this.imageView = imageView;
    }

    public synchronized void loadImage(String url) {
        requestSeq++;
        //cancel previous
        for (Iterator<Future<?>> iterator = pendingFutures.iterator(); iterator.hasNext(); ) {
            Future<?> future = iterator.next();
            // cancel(false) stops only tasks that have not started; a fetch already running
            // continues, and the sequence check then filters its result.
            future.cancel(false);
            iterator.remove();
        }
        Future<?> future = executor.submit(new ImageFetchTask2(requestSeq, url));
        pendingFutures.add(future);
    }

    @Override
    protected void finalize() throws Throwable {
        // shutdownNow interrupts fetches that are still running when the loader is collected.
        executor.shutdownNow();
        super.finalize();
    }

    private class ImageFetchTask2 implements Runnable {
        long seq;
        String url;

        public ImageFetchTask2(long seq, String url) {
            this.seq = seq;
            this.url = url;
        }

        @Override
        public void run() {
            Bitmap bitmap;
            try {
                URL imgUril = new URL(url);
                URLConnection conn = imgUril.openConnection();
                // The connect timeout is 2 seconds and the read timeout 3 seconds; on a timeout
                // the exception is printed and nothing is posted.
                conn.setConnectTimeout(2000);
                conn.setReadTimeout(3000);
                try (InputStream is = conn.getInputStream()) {
                    // decodeStream returns null for data it cannot decode, and that null is still
                    // posted, which clears the view.
                    bitmap = BitmapFactory.decodeStream(is);
                }
                // The loader's monitor is the same lock loadImage holds, so comparing and updating
                // lastSeq cannot interleave with a new request.
                synchronized (AsyncImageLoader.this) {
                    if (seq >= lastSeq) {
                        Message msg = handler.obtainMessage();
                        msg.obj = bitmap;
                        msg.sendToTarget();
                        lastSeq = seq;
                    } else {
                        return;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

}
