/*
 * Lists the device's gallery pictures from the media store through one process-wide instance,
 * pairing each picture with a thumbnail path when one exists. init must run before the first
 * getImageList, since the content resolver is only set there. The list is kept and returned again
 * until refresh is requested.
 */
package com.melsadex.join.homed.photo;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** Reads the pictures of the device gallery through the media store. */
public class AlbumHelper {
	private static AlbumHelper instance;
	private ContentResolver resolver;
	private List<ImageItem> images;

	public static synchronized AlbumHelper getInstance() {
		if (instance == null)
			instance = new AlbumHelper();
		return instance;
	}

	public void init(Context context) {
		resolver = context.getContentResolver();
	}

	/** The gallery pictures, newest first; read again when refresh is set or nothing was read yet. */
	public List<ImageItem> getImageList(boolean refresh) {
		if (!refresh && images != null)
			return images;
		// Thumbnails are read first into a map from image id to thumbnail path; when several rows
		// share an id, the last one read wins.
		HashMap<String, String> thumbnails = new HashMap<String, String>();
		Cursor t = resolver.query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Thumbnails.IMAGE_ID, MediaStore.Images.Thumbnails.DATA }, null, null, null);
		if (t != null) {
			while (t.moveToNext())
				thumbnails.put(t.getString(0), t.getString(1));
			t.close();
		}
		// A new list is built on each read, so lists returned earlier keep their old contents.
		images = new ArrayList<ImageItem>();
		Cursor c = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA }, null, null,
				MediaStore.Images.Media.DATE_ADDED + " DESC");
		if (c != null) {
			while (c.moveToNext()) {
				ImageItem item = new ImageItem();
				item.imageId = c.getString(0);
				item.imagePath = c.getString(1);
				// A picture with no thumbnail row gets a null thumbnailPath.
				item.thumbnailPath = thumbnails.get(item.imageId);
				images.add(item);
			}
			c.close();
		}
		return images;
	}
}
