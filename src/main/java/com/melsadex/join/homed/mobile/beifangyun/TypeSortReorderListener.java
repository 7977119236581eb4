/*
 * Keeps the activity's childList in the same order as the grid while items are dragged.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import com.melsadex.join.homed.entity.TypeListObject;

import org.askerov.dynamicgrid.DynamicGridView;

class TypeSortReorderListener implements DynamicGridView.OnDragListener {
	final TypeSortActivity activity;
	TypeSortReorderListener(TypeSortActivity activity) {this.activity = activity;}
	@Override
	public void onDragStarted(int oldPosition) {

	}

	@Override
	public void onDragPositionsChanged(int oldPosition, int newPosition) {
		// The item is removed before it is inserted, so newPosition indexes the shortened list:
		// [A,B,C] moved from 0 to 2 gives [B,C,A].
		TypeListObject.TypeChildren typeTemp = activity.childList.remove(oldPosition);
		activity.childList.add(newPosition, typeTemp);
	}
}
