/*
 * Renders program items as big poster cards in a vlayout section. It relies on ListDelegateAdapter
 * for the data list, the section title and the dispatch to bindItem. Each bind sets the corner
 * tag, picks a poster size by item type and shows episode text when there is any. It then fills in
 * the name and the formatted play count, and hands the section title to the holder.
 */
package com.melsadex.join.homed.mobile.beifangyun.homepage.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import com.melsadex.join.homed.mobile.beifangyun.R;

import cn.ipanel.android.net.imgcache.ImageCacheLoader;

import com.alibaba.android.vlayout.LayoutHelper;
import com.melsadex.join.homed.AppSettings;
import com.melsadex.join.homed.entity.ProgramListObject.ProgramListItem;
import com.melsadex.join.homed.mobile.beifangyun.utils.AppUtils;
import com.melsadex.join.homed.mobile.beifangyun.widget.CornerView;
import com.melsadex.join.homed.mobile.beifangyun.widget.RatioImageView;

import java.util.List;

public class BigPosterAdapter extends ListDelegateAdapter<ProgramListItem> {

    public BigPosterAdapter(LayoutHelper layoutHelper, List<ProgramListItem> mDatals, String title) {
        super(layoutHelper , mDatals, title);
    }

    @Override
    protected void bindItem(BaseItemViewHolder<ProgramListItem> holder, ProgramListItem item, int index) {
        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        itemViewHolder.cornerView.bindItem(item);
        // Type 1 items load the thumbnail-size poster. Other types load the big-size poster only
        // when that size resolves to a non-null URL. Without a poster list, no image request is
        // made.
        if (item.getType() == 1 && item.getPoster_list() != null) {
            ImageCacheLoader.getFetcher(itemViewHolder.imageView.getContext()).loadImage(item.getPoster_list().getPostUrlBySize(AppSettings.thumbImageSize) ,itemViewHolder.imageView);
        } else if (item.getPoster_list() != null && item.getPoster_list().getPostUrlBySize(AppSettings.bigImageSize) != null) {
            ImageCacheLoader.getFetcher(itemViewHolder.imageView.getContext()).loadImage( item.getPoster_list().getPostUrlBySize(AppSettings.bigImageSize) ,itemViewHolder.imageView);
        }


        // getEpisodeText is called twice, once to test and once to display. An empty result hides
        // the label with GONE, so it takes up no space.
        if (!TextUtils.isEmpty(AppUtils.getEpisodeText(itemViewHolder.imageView.getContext(), item))) {
            itemViewHolder.posttext.setText(AppUtils.getEpisodeText(itemViewHolder.imageView.getContext(), item));
            itemViewHolder.posttext.setVisibility(View.VISIBLE);
        } else {
            itemViewHolder.posttext.setVisibility(View.GONE);
        }

        itemViewHolder.name.setText(item.getName());
        // The play count goes into the playTimes view, and the play icon is shown whatever the
        // count is.
        itemViewHolder.playTimes.setText(AppUtils.formatCount(item.getTimes()));
        itemViewHolder.playIcon.setVisibility(View.VISIBLE);

        // Gives the holder's bindTitle the section title held by ListDelegateAdapter, together
        // with the play count view.
        itemViewHolder.bindTitle(title , itemViewHolder.playTimes);
    }

    @Override
    public int getItemViewType(int position) {
        // A distinct view type, so big poster holders are not reused for rows of another type.
        return 10013;
    }

    @Override
    public BaseItemViewHolder<ProgramListItem> onCreateViewHolder(ViewGroup parent, int viewType) {
        // Builds the card from the big poster layout through inflateView, which comes from
        // ListDelegateAdapter.
        return new ItemViewHolder(inflateView(R.layout.item_big_poster_card , parent));
    }


    /**
     * The generated ItemViewHolder_ViewBinding fills these fields, using the ids in the
     * annotations.
     */
    class ItemViewHolder extends BaseItemViewHolder<ProgramListItem> {
        @BindView(R.id.item_image)
        RatioImageView imageView;
        @BindView(R.id.corner_tag_view)
        CornerView cornerView;

        @BindView(R.id.item_text_left)
        TextView posttext;

        @BindView(R.id.main_title)
        TextView name;

        @BindView(R.id.title)
        TextView playTimes;
        @BindView(R.id.icon)
        ImageView playIcon;

        public ItemViewHolder(View itemView) {
            super(itemView);
        }
    }
}
