/*
 * Carries the result of an ImageLoadThread to the thread of the cache handler by passing the
 * thread's target view, bitmap and url to its callback.
 */
package com.melsadex.join.homed.photo;

class CallbackRunnable implements Runnable {

    final ImageLoadThread loader;

    CallbackRunnable(ImageLoadThread loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        loader.callback.onImageLoaded(loader.target, loader.bitmap, loader.url);
    }
}
