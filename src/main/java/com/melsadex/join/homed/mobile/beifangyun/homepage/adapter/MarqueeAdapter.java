/*
 * Supplies a vlayout DelegateAdapter with one section row that exists only when an ad was given.
 * The row's TextView is built in code rather than inflated. The click listener is read when the
 * row is tapped, so a listener set after binding is still used.
 */
package com.melsadex.join.homed.mobile.beifangyun.homepage.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.melsadex.join.homed.entity.AdListResp.AdItem;
import com.melsadex.join.homed.mobile.beifangyun.homepage.ItemListeners.ItemClickListener;

/**
 * One row scrolling the ad's text (its "fly" text) endlessly; a tap reports the ad.
 */
public class MarqueeAdapter extends DelegateAdapter.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final LayoutHelper layoutHelper;
    private final AdItem ad;
    private ItemClickListener<AdItem> clickListener;

    public MarqueeAdapter(Context context, LayoutHelper layoutHelper, AdItem ad) {
        this.context = context;
        this.layoutHelper = layoutHelper;
        this.ad = ad;
    }

    public void setClickListener(ItemClickListener<AdItem> listener) {
        clickListener = listener;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public int getItemCount() {
        // A null ad gives zero rows, so onBindViewHolder, which reads ad.fly without a null check,
        // is never reached for it.
        return ad == null ? 0 : 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Each section adapter shown returns its own constant here (10001, 10003, 10004, 10014,
        // 10015), so RecyclerView's pool does not hand this row a holder built by another of them.
        return 10015;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView text = new TextView(context);
        // 10 dp converted to pixels, e.g. 30 px on each side at density 3.0.
        int pad = (int) (10 * context.getResources().getDisplayMetrics().density);
        text.setPadding(pad, pad, pad, pad);
        text.setSingleLine(true);
        text.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // A repeat limit of -1 keeps the marquee scrolling without end.
        text.setMarqueeRepeatLimit(-1);
        text.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(text) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        TextView text = (TextView) holder.itemView;
        text.setText(ad.fly);
        // A marquee TextView scrolls only while it is selected or focused, so this call is what
        // starts the scrolling.
        text.setSelected(true);
        text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is always 0 because the adapter has at most one row.
                if (clickListener != null) clickListener.onItemClick(v, 0, ad);
            }
        });
    }
}
