/*
 * A ProgramSection subclass without a featured row that renames the section's header, count and
 * click setters; showing the header means calling setHeaderHidden with the flag inverted.
 */
package com.melsadex.join.homed.mobile.beifangyun.widget.category;

import android.content.Context;
import android.view.ViewGroup;

import com.melsadex.join.homed.entity.ProgramListObject;
import com.melsadex.join.homed.entity.TypeListObject;

import java.util.List;

/**
 * A column's posters as a grid of up to maxCount programs (ProgramSection without a featured
 * row).
 */
public class PosterGridModule extends ProgramSection {

    public PosterGridModule(Context context, ViewGroup parent, TypeListObject.TypeChildren typeChildren, List<ProgramListObject.ProgramListItem> programs) {
        super(context, parent, typeChildren, programs);
    }

    public void setShowHeader(boolean show) {
        setHeaderHidden(!show);
    }

    /**
     * The item count is passed on as the section's layout mode.
     */
    public void setMaxCount(int count) {
        setLayoutMode(count);
    }

    public void setCallback(CategoryCallback callback) {
        setClickListener(callback);
    }
}
