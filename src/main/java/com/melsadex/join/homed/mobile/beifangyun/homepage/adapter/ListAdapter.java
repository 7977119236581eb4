/*
 * Renders program items as list cards in a vlayout section built on ListDelegateAdapter. Each bind
 * loads a poster and sets the name. It colors the name by whether the local dbHelper store holds a
 * news record for the current user and this item id. It then hides the right-hand label and passes
 * the section title to the holder without a count view.
 */
package com.melsadex.join.homed.mobile.beifangyun.homepage.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.ipanel.android.net.imgcache.ImageCacheLoader;

import com.alibaba.android.vlayout.LayoutHelper;
import com.melsadex.join.homed.AppSettings;
import com.melsadex.join.homed.database.dbHelper;
import com.melsadex.join.homed.entity.ProgramListObject.ProgramListItem;
import com.melsadex.join.homed.mobile.beifangyun.widget.CornerView;

import java.util.List;
import com.melsadex.join.homed.mobile.beifangyun.R;

/**
 * 不带时长标签的
 */
public class ListAdapter extends ListDelegateAdapter<ProgramListItem> {

    public ListAdapter(LayoutHelper layoutHelper, List<ProgramListItem> mDatals, String title) {
        super(layoutHelper, mDatals , title);
    }

    @Override
    protected void bindItem(BaseItemViewHolder<ProgramListItem> holder, ProgramListItem item, int index) {
        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        itemViewHolder.cornerView.bindItem(item);
        // Type 1 uses the thumbnail size and skips loading when that URL is null or empty. Other
        // types load the default poster URL when a poster list and URL are present.
        if (item.getType() == 1 && item.getPoster_list() != null) {
            String tempUrl = item.getPoster_list().getPostUrlBySize(AppSettings.thumbImageSize);
            if (!TextUtils.isEmpty(tempUrl))
                ImageCacheLoader.getFetcher(itemViewHolder.imageView.getContext()).loadImage(tempUrl, itemViewHolder.imageView);
        } else if (item.getPoster_list() != null && item.getPoster_list().getPostUrl() != null) {
            ImageCacheLoader.getFetcher(itemViewHolder.imageView.getContext()).loadImage(item.getPoster_list().getPostUrl(), itemViewHolder.imageView);
        }

        itemViewHolder.name.setText(item.getName());
        // 已浏览过的新闻标题使用不同的颜色
        if (dbHelper.getInstance(itemViewHolder.imageView.getContext()).queryData(dbHelper.DataType.DataNews, AppSettings.userId + "", item.getId()) == null) {
            itemViewHolder.name.setTextColor(itemViewHolder.imageView.getContext().getResources().getColor(R.color.news_title_unread));
        } else {
            itemViewHolder.name.setTextColor(itemViewHolder.imageView.getContext().getResources().getColor(R.color.news_title_read));
        }
        // The right-hand label is always hidden for this card type.
        itemViewHolder.posttext.setVisibility(View.GONE);
        // Passes null where the other adapters pass their play count view.
        itemViewHolder.bindTitle(title , null);
    }


    @Override
    public int getItemViewType(int position) {
        // A fixed view type keeps list-card holders separate from the other section types.
        return 10010;
    }

    @Override
    public BaseItemViewHolder<ProgramListItem> onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates the list card layout through inflateView, inherited from ListDelegateAdapter.
        return new ItemViewHolder(inflateView(R.layout.item_list_card, parent));
    }


    /**
     * Extends the raw BaseItemViewHolder type. onCreateViewHolder returns it as
     * BaseItemViewHolder<ProgramListItem>, and bindItem casts it back to reach the bound views.
     */
    class ItemViewHolder extends BaseItemViewHolder {
        @BindView(R.id.item_image)
        ImageView imageView;

        @BindView(R.id.item_text_right)
        TextView posttext;

        @BindView(R.id.corner_tag_view)
        CornerView cornerView;

        @BindView(R.id.main_title)
        TextView name;

        public ItemViewHolder(View itemView) {
            super(itemView);
        }
    }
}
