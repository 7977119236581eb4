/*
 * Adds a recommendation column to an AdapterHost: an optional header whose tap calls onMoreClick,
 * in news style a ProgramItemView fed the first info, then a VerticalPosterModule for up to
 * maxCount further infos. attachTo builds these views once, using the flags and listener set at
 * that moment, so the setters have to come first. setData after attachTo re-slices the infos into
 * the existing views; before attachTo it only stores them. Nothing is added when typeChildren is
 * null.
 */
package com.melsadex.join.homed.mobile.beifangyun.widget.category;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.ipanel.android.widget.AdapterHost;

import com.melsadex.join.homed.AppSettings;
import com.melsadex.join.homed.entity.RecommendData;
import com.melsadex.join.homed.entity.TypeListObject;
import com.melsadex.join.homed.font.IconFont;

import java.util.List;
import com.melsadex.join.homed.mobile.beifangyun.R;

/**
 * A column of recommendations: an optional header ("more" opens the column), in news style a
 * wide first item, then up to maxCount posters. Setters must come before attachTo.
 */
public class ChannelModule extends BaseRecommendModule {
    private final Context context;
    private final ViewGroup parent;
    final TypeListObject.TypeChildren typeChildren;
    private List<RecommendData.RecommendInfo> infos;
    /**
     * Most infos passed to the posters; 6 unless setMaxCount changes it.
     */
    private int maxCount = 6;
    private boolean showHeader = true, newsStyle;
    /**
     * Shared by the header, the top item and the posters, as they stand when attachTo runs.
     */
    OnPosterActionListener listener;
    private ProgramItemView topItem;
    private VerticalPosterModule posters;

    public ChannelModule(Context context, ViewGroup parent, TypeListObject.TypeChildren typeChildren, List<RecommendData.RecommendInfo> infos) {
        this.context = context;
        this.parent = parent;
        this.typeChildren = typeChildren;
        this.infos = infos;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public void setShowHeader(boolean showHeader) {
        this.showHeader = showHeader;
    }

    public void setNewsStyle(boolean newsStyle) {
        this.newsStyle = newsStyle;
    }

    public void setPosterActionListener(OnPosterActionListener listener) {
        this.listener = listener;
    }

    public void attachTo(AdapterHost host) {
        if (typeChildren == null) return;
        if (showHeader) host.addView(createHeader());
        if (newsStyle) {
            topItem = new ProgramItemView(context, parent, null);
            topItem.setListener(listener);
            topItem.setCategory(typeChildren);
            host.addView(topItem.createView());
        }
        posters = new VerticalPosterModule(context, parent, null);
        posters.setListener(listener);
        posters.setTypeChildren(typeChildren);
        posters.bindAdapter(host);
        // The host is notified once, after all views are added; refresh then fills them with the
        // stored infos.
        host.notifyDataSetChanged();
        refresh();
    }

    @Override
    public void setData(List<RecommendData.RecommendInfo> infos) {
        this.infos = infos;
        refresh();
    }

    private void refresh() {
        // Before attachTo, or with no infos, this returns at once and whatever is shown stays.
        if (posters == null || infos == null || infos.isEmpty()) return;
        int from = 0;
        if (topItem != null) {
            topItem.updateInfo(infos.get(0));
            from = 1;
        }
        // Example: 10 infos, top item, maxCount 6: the posters get infos 1 to 6 via subList(1, 7);
        // with a single info they get an empty list; a negative maxCount also gives an empty list
        // through Math.max.
        posters.setData(infos.subList(from, Math.max(from, Math.min(infos.size(), from + maxCount))));
    }

    private View createHeader() {
        // Inflated with parent only for layout parameters and not attached; the host adds it.
        View view = LayoutInflater.from(context).inflate(R.layout.section_title_bar, parent, false);
        ((TextView) view.findViewById(R.id.main_title)).setText(typeChildren.getName());
        ((TextView) view.findViewById(R.id.title_more)).setText(R.string.more_icon);
        IconFont.applyToTextView((TextView) view.findViewById(R.id.title_more_icon));
        // themeColor is used as a colour resource id.
        view.findViewById(R.id.title_divider).setBackgroundColor(context.getResources().getColor(AppSettings.themeColor));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onMoreClick(typeChildren);
            }
        });
        return view;
    }
}
