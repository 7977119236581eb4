/*
 * Builds the vlayout helpers used to arrange the vote page's adapters. There are two grid builders
 * with the same gaps and padding, and one single-item helper for banner, title and region rows.
 * Each call returns a new helper, so adapters never share one.
 */
package com.melsadex.join.homed.mobile.beifangyun.homepage;

import com.melsadex.join.homed.AppSettings;

 public class LayoutHelpers {

    /**
     * The column count is passed straight to GridLayoutHelper, so 3 gives a three-column grid.
     */
    public static com.alibaba.android.vlayout.layout.GridLayoutHelper createPaddedHelper(int columnSpaceNum) {

        com.alibaba.android.vlayout.layout.GridLayoutHelper layoutHelper = new com.alibaba.android.vlayout.layout.GridLayoutHelper(columnSpaceNum);
        layoutHelper.setVGap(16);
        layoutHelper.setHGap(16);
        // The left and right padding are 10 dp converted to pixels, while the top and bottom 20
        // are raw pixels and so look different on different screen densities.
        layoutHelper.setPadding((int) AppSettings.dpToPx(10.0F), 20, (int) AppSettings.dpToPx(10.0F), 20);
        // Leaves the last row short instead of stretching its items when the count is not a
        // multiple of the columns.
        layoutHelper.setAutoExpand(false);
        return layoutHelper;
    }

    public static com.alibaba.android.vlayout.layout.SingleLayoutHelper createSingleColumnHelper() {

        com.alibaba.android.vlayout.layout.SingleLayoutHelper layoutHelper = new com.alibaba.android.vlayout.layout.SingleLayoutHelper();
        // Each helper created here lays out exactly one item.
        layoutHelper.setItemCount(1);
        return layoutHelper;
    }

    /**
     * Same settings as createPaddedHelper, but built separately, so editing one leaves the other
     * unchanged.
     */
    public static com.alibaba.android.vlayout.layout.GridLayoutHelper createSpacedHelper(int columnSpaceNum) {

        com.alibaba.android.vlayout.layout.GridLayoutHelper layoutHelper = new com.alibaba.android.vlayout.layout.GridLayoutHelper(columnSpaceNum);
        layoutHelper.setVGap(16);
        layoutHelper.setHGap(16);
        layoutHelper.setPadding((int) AppSettings.dpToPx(10.0F), 20, (int) AppSettings.dpToPx(10.0F), 20);
        layoutHelper.setAutoExpand(false);
        return layoutHelper;
    }
}
