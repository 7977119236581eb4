/*
 * Wraps Glide requests behind static loadImage variants that differ in the source they load (a URL
 * string or a resource id), the lifecycle owner (a Context, a Fragment, or the ImageView's own
 * context), and the placeholder and error images. Every variant disables Glide's animation. Most
 * keep the source data in the disk cache, the NoCache variant skips the disk cache, and the
 * SkipMemoryCache variant skips both the disk and memory caches.
 */
package com.melsadex.join.homed.utils;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * 图片显示封装类
 */
public final class ImageLoader {
	/**
	 * A singleton exists, but all loaders are static, so getInstance is not needed to call them.
	 */
	private final static ImageLoader instance = new ImageLoader();

	private ImageLoader() {
	}

	public static ImageLoader getInstance() {
		return instance;
	}

	/**
	 * Uses the ImageView's own context, so the request follows whatever lifecycle that context
	 * has.
	 */
	public static void loadImage(String fileUrl, ImageView imageView) {
		Context context = imageView.getContext();
		loadImage(context, fileUrl, imageView);
	}

	public static void loadImage(int resId, ImageView imageView) {
		Context context = imageView.getContext();
		Glide.with(context)
				.load(resId)
				.diskCacheStrategy(DiskCacheStrategy.SOURCE)
				.dontAnimate()
				.into(imageView);
	}

	public static void loadImage(Context context, String fileUrl, ImageView imageView) {
		Glide.with(context)
				.load(fileUrl)
				.diskCacheStrategy(DiskCacheStrategy.SOURCE)
				.dontAnimate()
				.into(imageView);
	}

	/**
	 * Passing the Fragment ties the request to that fragment's lifecycle, so the load stops when
	 * the fragment is destroyed.
	 */
	public static void loadImage(Fragment fragment, String fileUrl, ImageView imageView) {
		Glide.with(fragment)
				.load(fileUrl)
				.diskCacheStrategy(DiskCacheStrategy.SOURCE)
				.dontAnimate()
				.into(imageView);
	}

	public static void loadImage(Context context, String fileUrl, int placeholderResId, ImageView imageView) {
		Glide.with(context)
				.load(fileUrl)
				.placeholder(placeholderResId)
				.diskCacheStrategy(DiskCacheStrategy.SOURCE)
				.dontAnimate()
				.into(imageView);
	}

	public static void loadImage(Context context, String fileUrl, int placeholderResId, int errorResId, ImageView imageView) {
		Glide.with(context)
				.load(fileUrl)
				.placeholder(placeholderResId)
				.error(errorResId)
				.diskCacheStrategy(DiskCacheStrategy.SOURCE)
				.dontAnimate()
				.into(imageView);
	}

	/**
	 * Use when the same URL may serve new content; memory caching still applies here, unlike
	 * loadImageSkipMemoryCache.
	 */
	public static void loadImageNoCache(Context context, String fileUrl, ImageView imageView) {
		Glide.with(context)
				.load(fileUrl)
				.diskCacheStrategy(DiskCacheStrategy.NONE)
				.dontAnimate()
				.into(imageView);
	}

	public static void loadImageSkipMemoryCache(Context context, String fileUrl, ImageView imageView) {
		Glide.with(context)
				.load(fileUrl)
				.skipMemoryCache(true)
				.diskCacheStrategy(DiskCacheStrategy.NONE)
				.dontAnimate()
				.into(imageView);
	}
}
