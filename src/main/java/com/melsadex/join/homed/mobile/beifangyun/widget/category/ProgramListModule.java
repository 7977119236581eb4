package com.melsadex.join.homed.mobile.beifangyun.widget.category;

import android.content.Context;
import android.view.ViewGroup;

import com.melsadex.join.homed.entity.ProgramListObject;
import com.melsadex.join.homed.entity.TypeListObject;

import java.util.List;

/**
 * A column's program list (ProgramSection): maxCount 4 or 6 trims to an even count, other counts
 * show everything; live style uses the compact header, news layout puts the first program in a
 * wide row above the list. Setters must come before attachTo.
 */
public class ProgramListModule extends ProgramSection {

    public ProgramListModule(Context context, ViewGroup parent, TypeListObject.TypeChildren typeChildren, List<ProgramListObject.ProgramListItem> programs) {
        super(context, parent, typeChildren, programs);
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

    public void setLiveStyle(boolean live) {
        setCompactMode(live);
    }

    public void setNewsLayout(boolean news) {
        setFeaturedEnabled(news);
    }
}
