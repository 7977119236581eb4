/*
 * Ends the grid's edit mode as soon as a dragged item is dropped.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import org.askerov.dynamicgrid.DynamicGridView;

class TypeSortGridListener implements DynamicGridView.OnDropListener {
	final TypeSortActivity activity;

	TypeSortGridListener(TypeSortActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onActionDrop() {
		activity.gridView.stopEditMode();
	}
}
