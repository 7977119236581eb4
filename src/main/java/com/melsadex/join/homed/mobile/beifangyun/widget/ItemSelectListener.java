/*
 * Callback that receives the index of a selected item.
 */
package com.melsadex.join.homed.mobile.beifangyun.widget;

public interface ItemSelectListener {
    public void onIndexSelected(int index);

}
