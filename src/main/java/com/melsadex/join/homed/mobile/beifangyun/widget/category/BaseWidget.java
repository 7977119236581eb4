/*
 * Abstract base for category widgets that take a replacement list of program items.
 */
package com.melsadex.join.homed.mobile.beifangyun.widget.category;

import com.melsadex.join.homed.entity.ProgramListObject;

import java.util.List;

public abstract class BaseWidget {

    public abstract void updatePrograms(List<ProgramListObject.ProgramListItem> items);
}
