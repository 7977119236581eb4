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
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        return 10003;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(2131493092, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        View v = holder.itemView;
        ((TextView) v.findViewById(2131296855)).setText(title);
        ((TextView) v.findViewById(2131296809)).setText(2131689710);
        IconFont.applyToTextView((TextView) v.findViewById(2131296662));
        v.findViewById(2131296739).setBackgroundColor(context.getResources().getColor(AppSettings.themeColor));
        v.findViewById(2131296809).setVisibility(showMore ? View.VISIBLE : View.GONE);
        v.findViewById(2131296662).setVisibility(showMore ? View.VISIBLE : View.GONE);
        v.findViewById(2131297266).setVisibility(showTopLine ? View.VISIBLE : View.GONE);
        v.setOnClickListener(new TitleClickListener(this, position));
    }
}
