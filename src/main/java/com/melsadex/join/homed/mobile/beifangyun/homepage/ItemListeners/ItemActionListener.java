/*
 * Defines the callback a list fires when a named action happens on an item, passing the item's
 * view, its position, its data and a title view.
 */
package com.melsadex.join.homed.mobile.beifangyun.homepage.ItemListeners;

import android.view.View;
import android.widget.TextView;

public
interface ItemActionListener<T> {
    public void onItemAction(View convertView , int position , T t , String action , TextView textTitle);
}
