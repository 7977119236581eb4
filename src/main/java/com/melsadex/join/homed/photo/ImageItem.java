package com.melsadex.join.homed.photo;

/** A picture of the device gallery. */
public class ImageItem {
	public String imageId;
	public String thumbnailPath;
	public String imagePath;

	public String getImageId() {
		return imageId;
	}

	public String getImagePath() {
		return imagePath;
	}
}
