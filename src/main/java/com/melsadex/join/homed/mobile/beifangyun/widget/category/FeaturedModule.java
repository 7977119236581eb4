package com.melsadex.join.homed.mobile.beifangyun.widget.category;

import android.content.Context;
import android.view.ViewGroup;

import com.melsadex.join.homed.entity.ProgramListObject;
import com.melsadex.join.homed.entity.TypeListObject;

import java.util.List;

/**
 * A column's featured block: the first program in a wide row, the next two below it.
 */
public class FeaturedModule extends ProgramSection {

    public FeaturedModule(Context context, ViewGroup parent, TypeListObject.TypeChildren typeChildren, List<ProgramListObject.ProgramListItem> programs) {
        super(context, parent, typeChildren, programs);
        setFeaturedEnabled(true);
        setLayoutMode(4);
    }

    public void setShowHeader(boolean show) {
        setHeaderHidden(!show);
    }

    public void setCallback(CategoryCallback callback) {
        setClickListener(callback);
    }
}
