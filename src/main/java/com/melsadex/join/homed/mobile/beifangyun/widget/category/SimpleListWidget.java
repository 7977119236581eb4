/*
 * Category widget that shows a header with the category name and up to three program rows below
 * it. attachTo adds the header view to the AdapterHost, then a ProgramListSection that carries the
 * same callback and category, and then binds the list; when typeChildren is null it does nothing.
 * Header taps reach the callback's onCategorySelected through HeaderClickListener.
 * setClickListener and setArrowHidden take effect only if called before attachTo, because the
 * callback is copied into the section and the arrow state is read when the header is built.
 */
package com.melsadex.join.homed.mobile.beifangyun.widget.category;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melsadex.join.homed.AppSettings;
import com.melsadex.join.homed.font.IconFont;
import com.melsadex.join.homed.entity.ProgramListObject;
import com.melsadex.join.homed.entity.TypeListObject;
import com.melsadex.join.homed.mobile.beifangyun.R;

import cn.ipanel.android.widget.AdapterHost;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 全部栏目列表样式
 */

public class SimpleListWidget extends BaseWidget {

    private Context context;
    private ViewGroup parent;
    TypeListObject.TypeChildren typeChildren;
    CategoryCallback callback;
    private List<ProgramListObject.ProgramListItem> programs;
    private LinearLayout listContainer;
    private ProgramListSection section;
    private boolean arrowHidden = false;

    public SimpleListWidget(Context context, ViewGroup parent, TypeListObject.TypeChildren typeChildren, List<ProgramListObject.ProgramListItem> programs) {
        this.context = context;
        this.parent = parent;
        this.typeChildren = typeChildren;
        this.programs = programs;
    }

    private View createHeaderView() {
        View view = LayoutInflater.from(context).inflate(R.layout.custom_list_header_text, parent, false);


        listContainer = (LinearLayout) view.findViewById(R.id.list_container);
        listContainer.setVisibility(View.VISIBLE);

        View arrowView = view.findViewById(R.id.more);
        // When not hidden, the arrow is INVISIBLE, so it keeps its space but is not shown. Hidden
        // removes that space.
        arrowView.setVisibility(arrowHidden ? View.GONE : View.INVISIBLE);

        ((TextView) view.findViewById(R.id.name)).setText(typeChildren.getName());
        ((TextView) view.findViewById(R.id.action)).setText(R.string.all);
        IconFont.applyToTextView((TextView) view.findViewById(R.id.indicator));

        int resId = AppSettings.themeColor;
        View decorView = view.findViewById(R.id.decor);
        decorView.setBackgroundColor(context.getResources().getColor(resId));

        view.setOnClickListener(new HeaderClickListener(this));
        return view;
    }


    /**
     * Shows at most the first three programs: five items show indices 0 to 2, two items show both.
     * An empty list leaves the section's data unchanged. The sublist is a view backed by the
     * widget's list.
     */
    private void bindList() {
        // Before attachTo there is no section, so updatePrograms only stores the list.
        if (section == null) return;
        if (programs == null) return;
        final int count = programs.size();
        if (count > 0) {
            if (count > 3) {
                listContainer.setVisibility(View.VISIBLE);
                section.updatePrograms(programs.subList(0, 3));
            } else if (count < 4) {
                listContainer.setVisibility(View.VISIBLE);
                section.updatePrograms(programs);
            }
        }

    }

    public void attachTo(AdapterHost host) {
        if (typeChildren == null) {
            return;
        }

        if (programs == null) {
            programs = new ArrayList<ProgramListObject.ProgramListItem>();
        }

        host.addView(createHeaderView());

        // The section gets the callback held at this moment; a later setClickListener does not
        // reach it.
        section = new ProgramListSection(context, programs);
        section.setCallback(callback);
        section.setTypeChildren(typeChildren);
        section.attachTo(host);

        bindList();
    }

    public void setClickListener(CategoryCallback listener) {
        this.callback = listener;
    }

    @Override
    public void updatePrograms(List<ProgramListObject.ProgramListItem> programs) {
        this.programs = programs;
        bindList();
    }

    public void setArrowHidden(boolean hidden) {
        this.arrowHidden = hidden;
    }
}
