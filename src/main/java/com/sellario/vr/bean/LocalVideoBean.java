/*
 * Holds the details of one video stored on the device as a mutable bean: name, file path, size, a
 * thumbnail bitmap and a separate image path. The accessors do no checks, so each field stays
 * null, or 0 for the size, until its setter is called.
 */
package com.sellario.vr.bean;

import android.graphics.Bitmap;

import java.io.Serializable;

public class LocalVideoBean implements Serializable {

    private String videoName;
    private String videoPath;
    private long videoSize;
    private Bitmap videoImage;
    /**
     * Kept beside videoImage with no link between them, so callers must keep the bitmap and this
     * path consistent themselves.
     */
    private String imagePath;


    public String getImagePath() {
        return imagePath;
    }

    public Bitmap getVideoImage() {
        return videoImage;
    }

    public String getVideoName() {
        return videoName;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public long getVideoSize() {
        return videoSize;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setVideoImage(Bitmap videoImage) {
        this.videoImage = videoImage;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public void setVideoSize(long videoSize) {
        this.videoSize = videoSize;
    }
}
