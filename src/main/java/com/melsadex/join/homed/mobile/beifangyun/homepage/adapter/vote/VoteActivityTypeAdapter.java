/*
 * Renders vote activity types as cards in a vlayout section. ListDelegateAdapter supplies the
 * list, the item count and the listener wiring before it calls bindItem here. Each card shows the
 * activity image stretched into a fixed-ratio view, the name, and the nostart label when the entry
 * has no video id.
 */
package com.melsadex.join.homed.mobile.beifangyun.homepage.adapter.vote;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.ipanel.android.net.imgcache.ImageCacheLoader;

import com.alibaba.android.vlayout.LayoutHelper;
import com.melsadex.join.homed.mobile.beifangyun.homepage.adapter.BaseItemViewHolder;
import com.melsadex.join.homed.mobile.beifangyun.homepage.adapter.ListDelegateAdapter;
import com.melsadex.join.homed.mobile.beifangyun.vote.ActivityType;
import com.melsadex.join.homed.mobile.beifangyun.widget.RatioImageView;

import java.util.List;
import com.melsadex.join.homed.mobile.beifangyun.R;

public class VoteActivityTypeAdapter extends ListDelegateAdapter<ActivityType> {
    private Context context;

    public VoteActivityTypeAdapter(LayoutHelper layoutHelper,
                                   List<ActivityType> items,
                                   Context context) {
        super(layoutHelper, items);
        this.context = context;
    }

    @Override
    protected void bindItem(BaseItemViewHolder<ActivityType> holder, ActivityType activityType, int position) {
        // The cast holds because onCreateViewHolder creates only ItemViewHolder instances.
        ItemViewHolder vh = (ItemViewHolder) holder;
        // FIT_XY stretches the image to the view's bounds, and the fixed ratio of 0.67 is set
        // again on each bind.
        vh.ratioImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        vh.ratioImageView.setRatio((float) 0.67);

        // An empty URL or name clears the previous image or name of a reused holder.
        if (!TextUtils.isEmpty(activityType.imageUrl)) {
            ImageCacheLoader.getFetcher(context).loadImage(activityType.imageUrl, vh.ratioImageView);
        } else {
            vh.ratioImageView.setImageDrawable(null);
        }

        if (!TextUtils.isEmpty(activityType.name)) {
            vh.name.setText(activityType.name);
        } else {
            vh.name.setText("");
        }

        // The nostart label shows when videoId is empty and turns INVISIBLE otherwise, keeping its
        // space. For example, an entry with videoId "v1" hides it.
        vh.nostart.setVisibility(!TextUtils.isEmpty(activityType.videoId) ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    public BaseItemViewHolder<ActivityType> onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every card inflates item_vote_card through the base class helper.
        return new ItemViewHolder(inflateView(R.layout.item_vote_card, parent));
    }

    class ItemViewHolder extends BaseItemViewHolder<ActivityType>{
        @BindView(R.id.item_image)
        RatioImageView ratioImageView;
        @BindView(R.id.item_icon_text)
        TextView nostart;
        @BindView(R.id.main_title)
        TextView name;
        public ItemViewHolder(View itemView) {
            super(itemView);
        }
    }
}
