package com.melsadex.join.homed.mobile.beifangyun.homepage;

import com.melsadex.join.homed.AppSettings;

 /**
  * Each call returns a new helper, so adapters never share one.
  */
 public class LayoutHelpers {

    public static com.alibaba.android.vlayout.a.e columnLayout(int columnSpaceNum) {

        com.alibaba.android.vlayout.a.e layoutHelper = new com.alibaba.android.vlayout.a.e(columnSpaceNum);
        layoutHelper.f(16);
        layoutHelper.d(16);
        // The first and third arguments are 10 dp converted to pixels. The second and fourth (20)
        // are passed unconverted.
        layoutHelper.a((int) AppSettings.dpToPx(10.0F), 20, (int) AppSettings.dpToPx(10.0F), 20);
        layoutHelper.a(false);
        return layoutHelper;
    }

    public static com.alibaba.android.vlayout.a.g singleLayout() {

        com.alibaba.android.vlayout.a.g layoutHelper = new com.alibaba.android.vlayout.a.g();
        layoutHelper.b(1);
        return layoutHelper;
    }

    /**
     * Same settings as columnLayout, but built separately, so editing one leaves the other
     * unchanged.
     */
    public static com.alibaba.android.vlayout.a.e secondaryColumnLayout(int columnSpaceNum) {

        com.alibaba.android.vlayout.a.e layoutHelper = new com.alibaba.android.vlayout.a.e(columnSpaceNum);
        layoutHelper.f(16);
        layoutHelper.d(16);
        layoutHelper.a((int) AppSettings.dpToPx(10.0F), 20, (int) AppSettings.dpToPx(10.0F), 20);
        layoutHelper.a(false);
        return layoutHelper;
    }
}
