package com.melsadex.join.homed.mobile.beifangyun.widget.view;

import cn.ipanel.android.widget.MergeAdapter;

import com.melsadex.join.homed.entity.ProgramListObject;

import java.util.List;

/**
 * Contract: createView adds adapters to the MergeAdapter, and setData replaces the shown items.
 */
public abstract class ProgramBaseView {
	public abstract void createView(MergeAdapter mergeAdapter);
	public abstract void setData(List<ProgramListObject.ProgramListItem> items);
}
