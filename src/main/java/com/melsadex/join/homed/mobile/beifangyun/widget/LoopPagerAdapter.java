/*
 * An abstract PagerAdapter whose subclasses must also report getRealCount, alongside
 * PagerAdapter's own getCount.
 */
package com.melsadex.join.homed.mobile.beifangyun.widget;

import android.support.v4.view.PagerAdapter;

public abstract class LoopPagerAdapter extends PagerAdapter {

    public abstract int getRealCount();

}
