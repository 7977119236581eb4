/*
 * Shows a list of ad images one at a time in an ImageSwitcher. Each image is loaded into the
 * hidden child view, and that view's tag is set to the ad's link for the click handler.
 * setImageUrls stores the list, resets the index, records the mode and builds the switcher views.
 * The handler runs on the main looper and drives the turning. loadNextImage and wrapIndex work on
 * the shared currentIndex.
 */
package com.melsadex.join.homed.mobile.beifangyun.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageSwitcher;

import cn.ipanel.android.net.imgcache.ImageCacheLoader;

import com.melsadex.join.homed.entity.AdListResp;
import com.melsadex.join.homed.mobile.beifangyun.AdWebViewActivity;

import java.util.List;

/**
 * Rotating ad image. Clicking the shown image opens AdWebViewActivity with the link kept in the
 * view tag. Mode 1 fades and starts the handler as soon as ads are set. Other modes start and stop
 * on visibility changes. Every mode stops while the view is out of its window.
 */
public class AdImageSwitcher extends ImageSwitcher implements View.OnClickListener {

	/**
	 * Set once an ad with a non-empty link is opened; nothing in this class resets it.
	 */
	public boolean clicked = false;
	/**
	 * Index of the ad that loadNextImage loads next. wrapIndex and the hide path of
	 * onVisibilityChanged bring it back to 0 once it reaches the list size.
	 */
	int currentIndex = 0;

	int switchMode = 1; // 1. 渐隐渐现
	List<AdListResp.AdItem> ads;

	Handler handler = new AdRotateHandler(this, Looper.getMainLooper());

	public AdImageSwitcher(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	public AdImageSwitcher(Context context) {
		super(context);
	}

	/**
	 * The factory is installed only while there are no children. ViewSwitcher refuses a third
	 * child, so a repeated setImageUrls call would throw if it ran the factory again.
	 */
	private void setupSwitcher() {
		if (getChildCount() == 0)
			setFactory(new AdImageSwitcherFactory(this));
		// Only mode 1 installs the fade animations; other modes keep whatever animations were set
		// before.
		if (switchMode == 1) {
			Animation in = AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_in);
			Animation out = AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_out);
			setInAnimation(in);
			setOutAnimation(out);
		}
	}

	/**
	 * Needs ads set and currentIndex below ads.size(), and does not advance the index itself. The
	 * tag is stored on the same hidden view the image goes into, so a click opens the link of the
	 * ad that view shows.
	 */
	final void loadNextImage() {
		RatioImageView nextView = (RatioImageView) getNextView();

		ImageCacheLoader.getFetcher(getContext()).loadImage(ads.get(currentIndex).ad_url, nextView);
		nextView.setTag(ads.get(currentIndex).url);
	}

	public void wrapIndex() {
		if (currentIndex >= ads.size())
			currentIndex = 0;
	}

	@Override
	public void onClick(View v) {
		// The tag is the link stored by loadNextImage; a view with no link is ignored.
		String adURL = (String) v.getTag();
		if (TextUtils.isEmpty(adURL))
			return;
		clicked = true;

		Intent intent = new Intent(getContext(), AdWebViewActivity.class);
		intent.putExtra("ad_url", adURL);
		getContext().startActivity(intent);
	}

	@Override
	public void onInitializeAccessibilityEvent(AccessibilityEvent event) {
		super.onInitializeAccessibilityEvent(event);
		event.setClassName(RatioImageView.class.getName());
	}

	@Override
	public void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
		super.onInitializeAccessibilityNodeInfo(info);
		info.setClassName(RatioImageView.class.getName());
	}

	@Override
	protected void onVisibilityChanged(View changedView, int visibility) {
		super.onVisibilityChanged(changedView, visibility);

		if (switchMode != 1) {
			// handler is assigned only after the ImageSwitcher constructor returns, so a callback
			// made during construction would see null.
			if (handler == null)
				return;
			if (visibility == View.VISIBLE)
				handler.sendEmptyMessage(0);
			else {
				// Hiding drops pending turn messages and moves one ad forward, wrapping to 0 at
				// the end, so the next show starts on a different image.
				handler.removeMessages(0);
				currentIndex++;
				if (currentIndex >= ads.size())
					currentIndex = 0;
			}

		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Out of its window the turning stops (AdRotateHandler); mode 1 turns again when the view
		// comes back, other modes restart on the visibility change that attaching reports.
		if (switchMode == 1 && ads != null && !handler.hasMessages(0))
			handler.sendEmptyMessage(0);
	}

	/**
	 * Each image setter fills the hidden child and then flips to it, so the in and out animations
	 * play on every change.
	 */
	@Override
	public void setImageDrawable(Drawable drawable) {
		RatioImageView nextView = (RatioImageView) getNextView();
		nextView.setImageDrawable(drawable);
		showNext();
	}

	@Override
	public void setImageResource(int resid) {
		RatioImageView nextView = (RatioImageView) getNextView();
		nextView.setImageResource(resid);
		showNext();
	}

	@Override
	public void setImageURI(Uri uri) {
		RatioImageView nextView = (RatioImageView) getNextView();
		nextView.setImageURI(uri);
		showNext();
	}

	/**
	 * A null or empty list is ignored, keeping the current ads, mode and index. Mode 2 only stores
	 * the list, so turning waits for a visibility change.
	 */
	public void setImageUrls(List<AdListResp.AdItem> ads, int mode) {
		if (ads == null || ads.size() == 0)
			return;
		switchMode = mode;
		if (switchMode == 2) {
			currentIndex = 0;
			this.ads = ads;
		} else {
			currentIndex = 0;
			this.ads = ads;
			// Other modes start turning at once. On the main thread this message is handled only
			// after the method returns, so setupSwitcher has built the views by then.
			handler.sendEmptyMessage(0);

		}
		setupSwitcher();
	}
}
