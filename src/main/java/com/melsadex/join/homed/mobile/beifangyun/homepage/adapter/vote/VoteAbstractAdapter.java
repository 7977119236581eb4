/*
 * Shows a single vlayout row for the vote section with a title, an abstract text and a themed more
 * button. The title and abstract live in fields, and each setter triggers a rebind of that one
 * row. The layout helper comes from the constructor.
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
import com.melsadex.join.homed.AppSettings;
import com.melsadex.join.homed.api.GradientUtils;
import com.melsadex.join.homed.mobile.beifangyun.homepage.adapter.BaseItemViewHolder;
import com.melsadex.join.homed.mobile.beifangyun.R;

public class VoteAbstractAdapter extends com.alibaba.android.vlayout.DelegateAdapter.Adapter<VoteAbstractAdapter.ItemViewHolder> {
    String title;
    String abstractText;
    private LayoutHelper layoutHelper;
    Context context;
    public VoteAbstractAdapter(Context context, LayoutHelper layoutHelper) {
        this.layoutHelper = layoutHelper;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // Always one row, even while the title and abstract are still null.
        return 1;
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        { // title
            holder.squaretitle.setText(title);
            // An empty or null title removes the title view from the layout.
            holder.squaretitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        }
        { // abstract
            // The abstract is set without an emptiness check, so a null value shows as empty text.
            holder.square_abstract.setText(abstractText);
        }
        { // more button
            // The background is a rounded shape in the theme color with a 5 dp corner radius,
            // converted to pixels and rebuilt on every bind.
            holder.more.setBackground(GradientUtils.createRoundedBackground(holder.more.getContext().getResources().getColor(AppSettings.themeColor), (int)AppSettings.dpToPx(5)));
            holder.more.setOnClickListener(new VoteAdapterClickListener(this));
        }
    }

    public void setAbstract(String summary) {
        this.abstractText = summary;
        notifyDataSetChanged();
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates without attaching to the parent, and passes the parent so that its layout
        // params apply.
        return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_vote_abstract, parent, false));
    }

    public void setTitle(String title) {
        this.title = title;
        notifyDataSetChanged();
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    class ItemViewHolder extends BaseItemViewHolder {
        @BindView(R.id.square_title)
        TextView squaretitle;
        @BindView(R.id.square_abstract)
        TextView square_abstract;
        @BindView(R.id.title_more)
        TextView more;
        public ItemViewHolder(View itemView) {
            super(itemView);
        }
    }
}
