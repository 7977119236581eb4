/*
 * Builds each view that the AdImageSwitcher flips between: a RatioImageView filling its frame and
 * stretched with FIT_XY. It takes ratio 0.1875 only when switchMode is 1, and reports clicks to
 * the switcher itself.
 */
package com.melsadex.join.homed.mobile.beifangyun.widget;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ViewSwitcher;

/**
 * 图片轮播广告 AdImageSwitcher 的视图工厂
 */
class AdImageSwitcherFactory implements ViewSwitcher.ViewFactory
{
	 AdImageSwitcherFactory(AdImageSwitcher imageSwitcher)
	{

        this.switcher = imageSwitcher;
	}

	final AdImageSwitcher switcher;

    /**
     * 创建 ImageSwitcher 容纳的 view
     */
	public View makeView()
	{
		//实例化ImageSwitcher容纳的view对象
		RatioImageView img = new RatioImageView(switcher.getContext());
		img.setLayoutParams(new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		img.setScaleType(ImageView.ScaleType.FIT_XY);
		if (this.switcher.switchMode == 1) {
			img.setRatio(0.1875F);
		} 
		// The switcher listens to every view made here, so one click handler serves all ads.
		img.setOnClickListener(this.switcher);
		return img;
	}
}
