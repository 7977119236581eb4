package com.melsadex.join.homed.mobile.beifangyun.widget.category;

import android.content.Context;
import android.view.ViewGroup;

import com.melsadex.join.homed.entity.ProgramListObject;
import com.melsadex.join.homed.entity.TypeListObject;

import java.util.List;

/**
 * A news column: a ProgramSection in compact mode (the header shows the name only and does not
 * open the column), 4 items unless setMaxCount says otherwise.
 */
public class NewsModule extends ProgramSection {

    public NewsModule(Context context, ViewGroup parent, TypeListObject.TypeChildren typeChildren, List<ProgramListObject.ProgramListItem> programs) {
        super(context, parent, typeChildren, programs);
        setCompactMode(true);
        setLayoutMode(4);
    }

    public void setShowHeader(boolean show) {
        setHeaderHidden(!show);
    }

    public void setMaxCount(int count) {
        setLayoutMode(count);
    }

    public void setCallback(CategoryCallback callback) {
        setClickListener(callback);
    }
}
