/*
 * Defines the callback a list fires when an item is tapped, passing its view, position and data.
 */
package com.melsadex.join.homed.mobile.beifangyun.homepage.ItemListeners;

import android.view.View;

public
interface ItemClickListener<T> {
    public void onItemClick (View convertView , int position , T t);
}
