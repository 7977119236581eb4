/*
 * Forwards each TextureView surface callback to a listener that is held only through a weak
 * reference, so registering this wrapper on a view does not by itself keep the real listener
 * reachable. Once that listener has been collected, the size, update and available callbacks do
 * nothing, and destroy returns true.
 */
package com.melsadex.join.mediaplayer;

import android.graphics.SurfaceTexture;
import android.view.TextureView;

import java.lang.ref.WeakReference;

/*
 * 通过弱引用转发回调给实际的监听器
 */
public class WeakTextureListener implements TextureView.SurfaceTextureListener{
    /**
     * The garbage collector clears this once nothing else references the listener, and it is never
     * refilled.
     */
    private final WeakReference<TextureView.SurfaceTextureListener> ref;
    public WeakTextureListener(TextureView.SurfaceTextureListener listener){
        ref = new WeakReference<TextureView.SurfaceTextureListener>(listener);
    }
    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width,
                                          int height) {
        // The referent is read once into a local, so the null check and the call use the same
        // object even if collection happens in between.
        TextureView.SurfaceTextureListener listener = ref.get();
        if(listener == null)return;
        listener.onSurfaceTextureAvailable(surface, width, height);
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        TextureView.SurfaceTextureListener listener = ref.get();
        // With no listener, returning true tells TextureView to release the SurfaceTexture
        // itself.
        if(listener == null) return true;
        return listener.onSurfaceTextureDestroyed(surface);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width,
                                            int height) {
        TextureView.SurfaceTextureListener listener = ref.get();
        if(listener == null) return;
        listener.onSurfaceTextureSizeChanged(surface, width, height);
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
        TextureView.SurfaceTextureListener listener = ref.get();
        if(listener == null) return;
        listener.onSurfaceTextureUpdated(surface);
    }
}
