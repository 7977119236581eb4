/*
 * Runnable that moves the Banner's ViewPager on by one page per tick and reposts itself on
 * banner.handler after delayMillis. While autoPlay is off it only reposts. A null adapter or a
 * single real item returns before posting, which ends the loop.
 */
package com.melsadex.join.homed.mobile.beifangyun.widget;

/**
 * banner自动滚动处理类
 *
 */

class BannerAutoScroller implements Runnable
{
	final Banner banner;

	BannerAutoScroller(Banner banner)
	{
		this.banner = banner;
	}

	public void run()
	{
		if (this.banner.autoPlay){
			if (this.banner.adapter == null)
				return;
			if (this.banner.adapter.getRealCount() == 1){
				return;
			}
			this.banner.pageIndex = this.banner.viewPager.getCurrentItem();
			this.banner.pageIndex += 1;
			// On the last page it snaps to page 0 without animation; with getCount 5 and current
			// item 3, pageIndex 4 equals 4 and becomes 0.
			if (this.banner.pageIndex == (-1 + this.banner.adapter.getCount())){
				this.banner.pageIndex = 0;
				this.banner.viewPager.setCurrentItem(this.banner.pageIndex, false);
			}else{
				this.banner.viewPager.setCurrentItem(this.banner.pageIndex);
			}
			
		}
		this.banner.handler.postDelayed(this, this.banner.delayMillis);
	}
}
