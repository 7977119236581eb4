package com.melsadex.join.homed.mobile.beifangyun.widget.view;

import cn.ipanel.android.widget.AdapterHost;

import com.melsadex.join.homed.entity.ProgramListObject;

import java.util.List;

/**
 * Contract: createView adds adapters to the AdapterHost, and setData replaces the shown items.
 */
public abstract class ProgramBaseView {
	public abstract void createView(AdapterHost mergeAdapter);
	public abstract void setData(List<ProgramListObject.ProgramListItem> items);
}
