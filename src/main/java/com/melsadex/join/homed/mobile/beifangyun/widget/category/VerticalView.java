/*
 * Builds one category block in an AdapterHost: a header row, an optional large top item shown by
 * ProgramItemView, and a VerticalPosterModule grid below. Callers set the listener, extended flag
 * and max count, then call bindTo, which creates the parts and fills them. setData stores new
 * items and calls refresh, which picks one of four binders from extended and maxCount. Each binder
 * hands the grid a multiple of three items so its rows are filled.
 */
package com.melsadex.join.homed.mobile.beifangyun.widget.category;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melsadex.join.homed.R;

import com.melsadex.join.homed.AppSettings;
import com.melsadex.join.homed.font.IconFont;
import com.melsadex.join.homed.entity.RecommendData;
import com.melsadex.join.homed.entity.TypeListObject;

import cn.ipanel.android.widget.AdapterHost;

import java.util.List;

public class VerticalView extends BaseRecommendModule {
    static String tag = "E";
    private Context context;
    private ViewGroup container;
    TypeListObject.TypeChildren typeChildren;
    OnPosterActionListener listener;
    private List<RecommendData.RecommendInfo> infos;
    ProgramItemView topModule;
    VerticalPosterModule posterModule;
    private LinearLayout contentLayout;
    /**
     * Any value other than 6 selects the grid binders, which allow up to nine grid items; 6 limits
     * the grid to six.
     */
    private int maxCount = 9;
    /**
     * Read by bindTo to decide whether a top item view is created, so it has to be set before
     * bindTo.
     */
    private boolean extended = false;

    public VerticalView(Context context, ViewGroup container, TypeListObject.TypeChildren typeChildren, List<RecommendData.RecommendInfo> infos) {
        this.context = context;
        this.container = container;
        this.typeChildren = typeChildren;
        this.infos = infos;
    }

    /**
     * Clicking anywhere on the header reports a more request through MoreClickListener, which
     * reads this view's listener at click time.
     */
    private View createHeaderView() {
        View headerView = LayoutInflater.from(context).inflate(R.layout.item_title_merge_vertical, container, false);
        contentLayout = (LinearLayout) headerView.findViewById(R.id.content);
        contentLayout.setVisibility(View.VISIBLE);
        TextView nameTextView = (TextView) headerView.findViewById(R.id.name);
        nameTextView.setText(typeChildren.getName());
        TextView indicator = (TextView) headerView.findViewById(R.id.indicator);
        indicator.setText(R.string.allfont);
        TextView icon = (TextView) headerView.findViewById(R.id.icon);
        IconFont.applyToTextView(icon);
        View frameLayout = headerView.findViewById(R.id.frame_right);
        frameLayout.setBackgroundColor(context.getResources().getColor(AppSettings.themeColor));
        headerView.setOnClickListener(new MoreClickListener(this));
        return headerView;
    }

    /**
     * Fills the grid with the first 3 or 6 items; with fewer than 3 it leaves the grid's current
     * data untouched, so a shrinking list does not clear old posters.
     */
    private void bindFirstRow() {
        if (posterModule == null) {
            return;
        }
        if (infos != null) {
            int count = infos.size();
            if (count >= 3) {
                contentLayout.setVisibility(View.VISIBLE);

                if(count >= 3 && count < 6) {
                    posterModule.setData(infos.subList(0, 3));
                } else if (count >= 6){
                    posterModule.setData(infos.subList(0, 6));
                } else {
                    return;
                }
            }
        }
    }

    /**
     * Item 0 goes to the top view and the next 3 or 6 to the grid; with 1 to 3 items only the top
     * view is updated, and 5 items show item 0 on top and items 1 to 3 below, dropping item 4.
     */
    private void bindHeadAndRow() {
        if (topModule == null || posterModule == null) {
            return;
        }

        if (infos != null) {
            int count = infos.size();
            if (count > 0) {
                contentLayout.setVisibility(View.VISIBLE);
                if (count >= 1 && count < 4) {
                    topModule.updateInfo(infos.get(0));
                } else if (count >= 4 && count < 7) {
                    topModule.updateInfo(infos.get(0));
                    posterModule.setData(infos.subList(1, 4));
                } else if (count >= 7) {
                    topModule.updateInfo(infos.get(0));
                    posterModule.setData(infos.subList(1, 7));
                } else {
                    return;
                }
            }
        }
    }

    /**
     * Rounds the count down to 3, 6 or 9 grid items, so 8 items show the first 6.
     */
    private void bindGridRow() {
        if (posterModule == null) {
            return;
        }
        if (infos != null) {
            int count = infos.size();
            if (count >= 3) {
                contentLayout.setVisibility(View.VISIBLE);
                if(count >= 3 && count < 6) {
                    posterModule.setData(infos.subList(0, 3));
                } else if (count >= 6 && count < 9){
                    posterModule.setData(infos.subList(0, 6));
                } else if (count >= 9) {
                    posterModule.setData(infos.subList(0, 9));
                } else {
                    return;
                }
            }
        }
    }

    /**
     * Same as bindHeadAndRow but allows a third grid row: 12 items show item 0 on top and items 1
     * to 9 below.
     */
    private void bindHeadAndGrid() {
        if (topModule == null || posterModule == null) {
            return;
        }
        if (infos != null) {
            int count = infos.size();
            if (count > 0) {
                contentLayout.setVisibility(View.VISIBLE);
                if (count >= 1 && count < 4) {
                    topModule.updateInfo(infos.get(0));
                } else if (count >= 4 && count < 7) {
                    topModule.updateInfo(infos.get(0));
                    posterModule.setData(infos.subList(1, 4));
                } else if (count >= 7 && count < 10) {
                    topModule.updateInfo(infos.get(0));
                    posterModule.setData(infos.subList(1, 7));
                } else if (count >= 10) {
                    topModule.updateInfo(infos.get(0));
                    posterModule.setData(infos.subList(1, 10));
                } else {
                    return;
                }
            }

        }
    }

    /**
     * Can run before bindTo: each binder returns early while its modules are null, and bindTo
     * calls refresh again once they exist.
     */
    private void refresh() {
        if (extended) {
            if (maxCount == 6) {
                bindHeadAndRow();
            } else {
                bindHeadAndGrid();
            }
        } else {
            if (maxCount == 6) {
                bindFirstRow();
            } else {
                bindGridRow();
            }
        }
    }

    public void setMaxCount(int count) {
        maxCount = count;
    }

    /**
     * Does nothing without a category. The listener is copied into the top and poster modules
     * here, so a setListener call after bindTo reaches only the header's clicks. The poster
     * adapter is registered before the host is notified, then refresh fills it from the stored
     * items.
     */
    public void bindTo(AdapterHost frame) {
        if (typeChildren == null) {
            return;
        }
        View view = createHeaderView();
        frame.addView(view);

        if (extended) {
            topModule = new ProgramItemView(context, container, null);
            topModule.setListener(listener);
            topModule.setCategory(typeChildren);
            frame.addView(topModule.createView());
        }

        posterModule = new VerticalPosterModule(context, container, null);
        posterModule.setListener(listener);
        posterModule.setTypeChildren(typeChildren);
        posterModule.bindAdapter(frame);
        frame.notifyDataSetChanged();

        refresh();
    }

    public void setListener(OnPosterActionListener listener) {
        this.listener = listener;
    }

    /**
     * The list must be non-null because its size is logged; the stored list is what every later
     * refresh slices.
     */
    @Override
    public void setData(List<RecommendData.RecommendInfo> recommendInfoLists) {
        Log.d(tag,"VerticalView-setData-recommendInfoLists.size()"+recommendInfoLists.size());
        infos = recommendInfoLists;
        refresh();
    }

    public void setExtended(boolean extend) {
        extended = extend;
    }
}
