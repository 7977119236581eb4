/*
 * Callback interface through which a category bar reports a selection of the category itself or of
 * one of its programs, passing that program's name view.
 */
package com.melsadex.join.homed.mobile.beifangyun.widget.category;

import android.widget.TextView;

import com.melsadex.join.homed.entity.ProgramListObject;
import com.melsadex.join.homed.entity.TypeListObject;

public interface CategoryCallback {
	public void onCategorySelected(TypeListObject.TypeChildren category);
	public void onProgramSelected(TypeListObject.TypeChildren category, ProgramListObject.ProgramListItem info, TextView name);
}
