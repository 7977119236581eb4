/*
 * Builds one category section in an AdapterHost: an optional header, an optional featured item and
 * a list of program cards, which it then fills from the program list. The setters for featured,
 * compact and header modes and the click listener must run before attachTo, which reads them once
 * to build the views; layoutMode is read on each bind. bindByMode uses layoutMode and
 * featuredEnabled to decide how many items go where, and updatePrograms reruns it with a new list.
 * A tap on the header goes to ProgramSectionClickListener.
 */
package com.melsadex.join.homed.mobile.beifangyun.widget.category;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ipanel.android.widget.AdapterHost;

import com.melsadex.join.homed.AppSettings;
import com.melsadex.join.homed.font.IconFont;
import com.melsadex.join.homed.entity.ProgramListObject;
import com.melsadex.join.homed.entity.TypeListObject;

import java.util.List;
import com.melsadex.join.homed.mobile.beifangyun.R;

public class ProgramSection extends BaseWidget {
    private Context context;
    private ViewGroup parent;
    ProgramItemHolder featuredSection;
    ProgramListBinder listSection;
    CategoryCallback clickListener;
    TypeListObject.TypeChildren typeChildren;
    private List<ProgramListObject.ProgramListItem> programs;
    private LinearLayout sectionLayout;
    boolean compactMode = false;  // 精简模式

    private boolean headerHidden = false; //header是否隐藏，默认不隐藏
    private int layoutMode = 6; //布局模式，默认6

    private boolean featuredEnabled = false; //精选区域是否显示，默认不显示

    public ProgramSection(Context context, ViewGroup parentView, TypeListObject.TypeChildren curTypeChildren, List<ProgramListObject.ProgramListItem> programs) {
        this.context = context;
        this.parent = parentView;
        this.typeChildren = curTypeChildren;
        this.programs = programs;
    }

    private View createHeaderView() {
        View view = android.view.LayoutInflater.from(context).inflate(R.layout.section_title_bar, parent, false);
        sectionLayout = (LinearLayout) view.findViewById(R.id.section_layout);
        sectionLayout.setVisibility(View.VISIBLE);
        TextView titleText = (TextView) view.findViewById(R.id.main_title);
        titleText.setText(this.typeChildren.getName());
        TextView labelText = (TextView) view.findViewById(R.id.title_more);
        labelText.setText(R.string.more_icon);
        IconFont.applyToTextView((TextView) view.findViewById(R.id.title_more_icon));
        view.findViewById(R.id.title_divider).setBackgroundColor(context.getResources().getColor(AppSettings.themeColor));
        //精简模式下，header也显示精简模式
        if (compactMode) {
            // Compact mode hides the title line and makes the "more" label and icon INVISIBLE so
            // they keep their space.
            view.findViewById(R.id.title_line).setVisibility(View.GONE);
            view.findViewById(R.id.title_more).setVisibility(View.INVISIBLE);
            view.findViewById(R.id.title_more_icon).setVisibility(View.INVISIBLE);
        }
        // A tap anywhere on the header goes to ProgramSectionClickListener with this section.
        view.setOnClickListener(new ProgramSectionClickListener(this));
        return view;
    }

    /**
     * 只展示 typeChildren 设置的图文
     */
    private void bindSimpleList() {
        if (listSection == null) {
            return; //试图没被绑定
        }
        // Needs at least two items; with fewer, the list keeps what it showed before. Sizes 2 or 3
        // show the first 2 items and sizes 4 and up show the first 4, e.g. 7 items show 4.
        if (this.programs == null || programs.size() < 2) {
            return;
        }
        if (sectionLayout != null) {
            sectionLayout.setVisibility(View.VISIBLE);
        }
        int size = programs.size();
        if(size == 2 || size == 3){
            listSection.updatePrograms(programs.subList(0, 2));
        }else if (size >= 4){
            listSection.updatePrograms(programs.subList(0, 4));
        }
    }

    private void bindFeaturedWithThree() {
        // The first item always goes to the featured slot. The list gets indices 1 and 2 for 3 or
        // 4 items, and 1 to 4 for 5 or more; with 1 or 2 items the list is not updated.
        if (featuredSection == null || listSection == null || this.programs == null) {
            return; //试图没被绑定
        }
        int size = programs.size();
        if (size > 0) {
            if (sectionLayout != null) {
                sectionLayout.setVisibility(View.VISIBLE);
            }
        } else {
            return;
        }
        if (size == 1 || size == 2) {
            featuredSection.setItem(programs.get(0));
        } else if (size == 3 || size == 4) {
            featuredSection.setItem(programs.get(0));
            listSection.updatePrograms(programs.subList(1, 3));
        } else if (size >= 5) {
            featuredSection.setItem(programs.get(0));
            listSection.updatePrograms(programs.subList(1, 5));
        }
    }

    /**
     * 只展示 typeChildren 设置的图文
     */
    private void bindSimpleSixList() {
        if (listSection == null) {
            return; //试图没被绑定
        }
        // Sizes 2 or 3 show 2 items, 4 or 5 show 4, and 6 and up show 6, e.g. 5 items show the
        // first 4. Under 2 items nothing changes.
        if (this.programs == null || programs.size() < 2) {
            return;
        }
        if (sectionLayout != null) {
            sectionLayout.setVisibility(View.VISIBLE);
        }
        int size = programs.size();
        if(size == 2 || size == 3){
            listSection.updatePrograms(programs.subList(0, 2));
        }else if (size == 4 || size == 5){
            listSection.updatePrograms(programs.subList(0, 4));
        }else if (size >= 6){
            listSection.updatePrograms(programs.subList(0, 6));
        }
    }

    private void bindFeaturedWithSeven() {
        if (featuredSection == null || listSection == null || this.programs == null) {
            return; //试图没被绑定
        }

        int size = programs.size();
        if (size > 0) {
            if (sectionLayout != null) {
                sectionLayout.setVisibility(View.VISIBLE);
            }
        } else {
            return;
        }
        // Same as bindFeaturedWithThree with one more step: 5 or 6 items put indices 1 to 4 in the
        // list, and 7 or more put indices 1 to 6, e.g. 6 items leave item 5 out.
        if (size == 1 || size == 2) {
            featuredSection.setItem(programs.get(0));
        } else if (size == 3 || size == 4) {
            featuredSection.setItem(programs.get(0));
            listSection.updatePrograms(programs.subList(1, 3));
        } else if (size == 5 || size == 6) {
            featuredSection.setItem(programs.get(0));
            listSection.updatePrograms(programs.subList(1, 5));
        } else if (size >= 7) {
            featuredSection.setItem(programs.get(0));
            listSection.updatePrograms(programs.subList(1, 7));
        }
    }

    private void bindAllPrograms() {
        if (listSection == null) {
            return; //试图没被绑定
        }

        // Unlike the other modes, every item goes to the list, but still only once there are two
        // or more.
        if (this.programs == null || programs.size() < 2) {
            return;
        }

        if (sectionLayout != null) {
            sectionLayout.setVisibility(View.VISIBLE);
        }
        listSection.updatePrograms(programs);
    }

    /**
     * With featuredEnabled, mode 4 picks the three-item layout and any other mode the seven-item
     * one. Without it, modes 4 and 6 cap the list and any other value shows all items.
     */
    private void bindByMode() {
        if (featuredEnabled) {
            if (layoutMode == 4) {
                bindFeaturedWithThree();
            } else {
                bindFeaturedWithSeven();
            }
        } else {
            if (layoutMode == 4) {
                bindSimpleList();
            } else if (layoutMode == 6) {
                bindSimpleSixList();
            } else {
                bindAllPrograms();
            }
        }
    }

    /**
     * 设置显示模式（4 或 6），非精选模式下其他值显示全部节目
     */
    public void setLayoutMode(int mode) {
        layoutMode = mode;
    }

    /**
     * Does nothing without typeChildren. The header is built even when hidden, so sectionLayout is
     * set either way.
     */
    public void attachTo(AdapterHost widgetGrid) {
        if (typeChildren == null) return;

        View headerView = createHeaderView();
        if (!headerHidden) {
            widgetGrid.addView(headerView);
        }

        if (featuredEnabled) {
            // Created only when featured mode is on at attach time; the featured bind methods
            // return early while it is null.
            featuredSection = new ProgramItemHolder(context, parent, null);
            featuredSection.setCallback(clickListener);
            featuredSection.setTypeChildren(typeChildren);
            widgetGrid.addView(featuredSection.createView());
        }

        // Starts with no programs; the bind methods below fill it with sublists.
        listSection = new ProgramListBinder(context, null, typeChildren);
        listSection.setClickListener(clickListener);
        listSection.setTypeChildren(typeChildren);
        listSection.bindAdapter(widgetGrid);

        widgetGrid.notifyDataSetChanged();

        if (programs != null && programs.size() > 0) {
            bindByMode();
        }
    }

    public void setClickListener(CategoryCallback categoryCallback) {
        this.clickListener = categoryCallback;
    }

    @Override
    public void updatePrograms(List<ProgramListObject.ProgramListItem> programListItems) {
        // The list is stored even when null or empty, but then no bind runs and the views keep
        // their earlier items.
        programs = programListItems;
        if (programs != null && programs.size() > 0) {
            bindByMode();
        }
    }

    public void setFeaturedEnabled(boolean featuredEnabled) {
        this.featuredEnabled = featuredEnabled;
    }

    public void setCompactMode(boolean compactMode) {
        this.compactMode = compactMode;
    }

    public void setHeaderHidden(boolean headerHidden) {
        this.headerHidden = headerHidden;
    }
}
