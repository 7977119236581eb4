/*
 * Gives a vlayout section one inflated header row that is present whether or not the section has
 * data. The data object is stored only to be handed back on a tap. TitleClickListener is given
 * this adapter and the row position; data and itemClickListener are package-private, so a class in
 * this package can read them.
 */
package com.melsadex.join.homed.mobile.beifangyun.homepage.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.melsadex.join.homed.AppSettings;
import com.melsadex.join.homed.font.IconFont;
import com.melsadex.join.homed.mobile.beifangyun.homepage.ItemListeners.ItemClickListener;
import com.melsadex.join.homed.mobile.beifangyun.R;

/**
 * Section header row: the title, optionally a "more" link, and a top separator line; a tap
 * reports the section's data (through TitleClickListener).
 */
public class TitleAdapter<T> extends DelegateAdapter.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final LayoutHelper layoutHelper;
    private final String title;
    final T data;
    private final boolean showMore, showTopLine;
    ItemClickListener<T> itemClickListener;

    public TitleAdapter(Context context, LayoutHelper layoutHelper, String title, T data) {
        // By default both the "more" link and the top line are shown.
        this(context, layoutHelper, title, data, true, true);
    }

    public TitleAdapter(Context context, LayoutHelper layoutHelper, String title, T data, boolean showMore, boolean showTopLine) {
        this.context = context;
        this.layoutHelper = layoutHelper;
        this.title = title;
        this.data = data;
        this.showMore = showMore;
        this.showTopLine = showTopLine;
    }

    public void setClickListener(ItemClickListener<T> listener) {
        itemClickListener = listener;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public int getItemCount() {
        // The header row is counted even when the section's data is empty.
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        return 10003;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed so the layout's own size parameters apply. attachToRoot is false
        // because RecyclerView attaches the view itself.
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.section_title_bar, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        View v = holder.itemView;
        ((TextView) v.findViewById(R.id.main_title)).setText(title);
        ((TextView) v.findViewById(R.id.title_more)).setText(R.string.more_icon);
        // The icon font is applied to the icon view so that its glyph text renders as an icon.
        IconFont.applyToTextView((TextView) v.findViewById(R.id.title_more_icon));
        // AppSettings.themeColor is used as a color resource id and is resolved again on every
        // bind.
        v.findViewById(R.id.title_divider).setBackgroundColor(context.getResources().getColor(AppSettings.themeColor));
        // GONE rather than INVISIBLE takes these views out of the layout, so no empty space is
        // left where the link would be.
        v.findViewById(R.id.title_more).setVisibility(showMore ? View.VISIBLE : View.GONE);
        v.findViewById(R.id.title_more_icon).setVisibility(showMore ? View.VISIBLE : View.GONE);
        v.findViewById(R.id.title_line).setVisibility(showTopLine ? View.VISIBLE : View.GONE);
        // A new listener is made on every bind so that it carries the position of this bind.
        v.setOnClickListener(new TitleClickListener(this, position));
    }
}
