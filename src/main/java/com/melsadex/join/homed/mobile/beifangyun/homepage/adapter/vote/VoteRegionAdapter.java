/*
 * Supplies a one-row section to a vlayout DelegateAdapter that shows a region name next to an
 * icon-font marker, using a layout helper chosen by the caller. The row's container forwards
 * clicks to the listener given to setOnRegionClickListener. setRegion swaps the name and requests
 * a full rebind. Both the name and the listener are read only in onBindViewHolder, so either
 * setter takes effect on the next bind.
 */
package com.melsadex.join.homed.mobile.beifangyun.homepage.adapter.vote;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.melsadex.join.homed.font.IconFont;
import com.melsadex.join.homed.mobile.beifangyun.homepage.adapter.BaseItemViewHolder;
import com.melsadex.join.homed.mobile.beifangyun.R;

public class VoteRegionAdapter extends com.alibaba.android.vlayout.DelegateAdapter.Adapter<VoteRegionAdapter.ItemViewHolder> {
    private Context context;
    private LayoutHelper layoutHelper;
    private String regionName;
    private View.OnClickListener clickListener;
    public VoteRegionAdapter(Context context, LayoutHelper layoutHelper, String region) {
        this.context = context;
        this.layoutHelper = layoutHelper;
        this.regionName = region;
    }
    @Override
    public int getItemCount() {
        // There is always exactly one row whatever the region holds, so the position argument is
        // never needed.
        return 1;
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        IconFont.applyToTextView(holder.icon_more);
        // A null or empty region is shown as an empty string.
        holder.region.setText(TextUtils.isEmpty(regionName) ? "" : regionName);
        // With no listener the container keeps whatever click handler it already had, so setting
        // the listener back to null does not clear it from a row bound earlier.
        if(clickListener != null) {
            holder.regionView.setOnClickListener(clickListener);
        }
    }
    public void setOnRegionClickListener(View.OnClickListener listener) {
        this.clickListener = listener;

    }
    /**
     * The new name reaches the row only when onBindViewHolder(holder, position) runs again for it.
     */
    public void setRegion(String region) {
        this.regionName = region;
        notifyDataSetChanged();
    }
    @Override
    public VoteRegionAdapter.ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_vote_region,
                parent, false);
        return new VoteRegionAdapter.ItemViewHolder(view);
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // Returns the helper given to the constructor, so the caller decides how this section is
        // laid out.
        return layoutHelper;
    }

    class ItemViewHolder extends BaseItemViewHolder {
        @BindView(R.id.region_container)
        View regionView;

        @BindView(R.id.region_text)
        TextView region;
        @BindView(R.id.title_more_icon)
        TextView icon_more;
        public ItemViewHolder(View itemView) {
            super(itemView);
        }
    }
}
