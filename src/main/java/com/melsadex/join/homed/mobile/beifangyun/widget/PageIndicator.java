/*
 * Marker type: a ViewPager page-change listener adding no methods of its own.
 */
package com.melsadex.join.homed.mobile.beifangyun.widget;

import android.support.v4.view.ViewPager;

public interface PageIndicator extends ViewPager.OnPageChangeListener {
}
