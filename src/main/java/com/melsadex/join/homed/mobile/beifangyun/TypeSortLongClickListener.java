package com.melsadex.join.homed.mobile.beifangyun;

import android.view.View;
import android.widget.AdapterView;

/**
 * A long press on a category starts dragging it; TypeSortGridListener ends the edit on drop.
 */
class TypeSortLongClickListener implements AdapterView.OnItemLongClickListener {
    final TypeSortActivity activity;

    TypeSortLongClickListener(TypeSortActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        activity.gridView.startEditMode(position);
        return true;
    }
}
