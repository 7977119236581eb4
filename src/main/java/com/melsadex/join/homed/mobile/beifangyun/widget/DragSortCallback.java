/*
 * Declares per-position queries for whether dragging is enabled and which drag group applies.
 */
package com.melsadex.join.homed.mobile.beifangyun.widget;

public interface DragSortCallback
{
	public boolean isDragEnabled(int position);
	
	public int getDragGroup(int position);
}
