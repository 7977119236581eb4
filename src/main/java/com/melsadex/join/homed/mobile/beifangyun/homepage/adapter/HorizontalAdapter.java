/*
 * Renders program items as horizontal cards in a vlayout section on top of ListDelegateAdapter.
 * The item's type code decides which poster is loaded, which label appears and what the play row
 * shows. Two settings shape every bind: maxLines caps the name's line count, and showPlayButton
 * can remove the play icon and count. The context field is captured in onCreateViewHolder and read
 * later in bindItem, so bindItem depends on a holder having been created first.
 */
package com.melsadex.join.homed.mobile.beifangyun.homepage.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import com.melsadex.join.homed.mobile.beifangyun.R;

import cn.ipanel.android.net.imgcache.ImageCacheLoader;

import com.alibaba.android.vlayout.LayoutHelper;
import com.melsadex.join.homed.AppSettings;
import com.melsadex.join.homed.entity.PFinfo;
import com.melsadex.join.homed.entity.ProgramListObject.ProgramListItem;
import com.melsadex.join.homed.mobile.beifangyun.utils.AppUtils;
import com.melsadex.join.homed.mobile.beifangyun.utils.PosterBinder;
import com.melsadex.join.homed.mobile.beifangyun.widget.CornerView;
import com.melsadex.join.homed.mobile.beifangyun.widget.RatioImageView;

import java.util.List;

public class HorizontalAdapter extends ListDelegateAdapter<ProgramListItem> {

    /**
     * Reset from the parent on each onCreateViewHolder. bindItem reads string resources and
     * episode text through it.
     */
    private Context context;

    /**
     * These defaults, one name line and a visible play row, apply when the three-argument
     * constructor is used.
     */
    private int maxLines = 1;
    private boolean showPlayButton = true;

    public HorizontalAdapter(LayoutHelper layoutHelper, List<ProgramListItem> mDatals, int maxLines, boolean showPlayButton, String title) {
        super(layoutHelper, mDatals , title);
        this.maxLines = maxLines;
        this.showPlayButton = showPlayButton;
    }
    public HorizontalAdapter(LayoutHelper layoutHelper, List<ProgramListItem> mDatals, String title) {
        super(layoutHelper, mDatals , title);
    }

    @Override
    public int getItemViewType(int position) {
        return 10005;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Cached for bindItem, which reads resources through this field rather than through the
        // holder's view.
        context = parent.getContext();
        return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.item_horizontal_card, parent, false));
    }

    @Override
    public void bindItem(BaseItemViewHolder<ProgramListItem> holder, ProgramListItem item, int index) {
        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        itemViewHolder.cornerView.bindItem(item);
        // Image and left-label visibility are reset on every bind, because a recycled holder keeps
        // whatever the previous item set.
        itemViewHolder.imageView.setVisibility(View.VISIBLE);
        itemViewHolder.channelIcon.setVisibility(View.GONE);
        if (item.getType() == 1) {
            // Type 1 items also go through PosterBinder with the left text view, the position and
            // the total item count. They then continue to the default-URL load below.
            PosterBinder.bindPoster(item.getPoster_list(), itemViewHolder.channelIcon, itemViewHolder.imageView, index, getItemCount());

        }
        // Type 22 loads the big-size poster with "?time=" and System.currentTimeMillis() appended.
        // Each bind therefore requests a different URL rather than repeating the previous one.
        if (item.getType() == 22) {
            ImageCacheLoader.getFetcher(itemViewHolder.imageView.getContext()).loadImage( item.getPoster_list().getPostUrlBySize(AppSettings.bigImageSize) + "?time=" + System.currentTimeMillis(),itemViewHolder.imageView);
        }else if (item.getPoster_list().getPostUrl() != null) {
            ImageCacheLoader.getFetcher(itemViewHolder.imageView.getContext()).loadImage( item.getPoster_list().getPostUrl() ,itemViewHolder.imageView);
        }
        itemViewHolder.name.setText(item.getName());
        if (item.getType() == 4) {
            // Type 4 always shows the update label, formatting the episodes_updated string with
            // getShowCurrent_idx().
            itemViewHolder.posttext.setText(String.format(context.getResources().getString(R.string.episodes_updated),item.getShowCurrent_idx()));
            itemViewHolder.posttext.setVisibility(View.VISIBLE);
        } else {
            // Among the remaining types, only type 2 shows episode text, and only when
            // getEpisodeText returns something non-empty. Every other type hides the label.
            if(item.getType() == 2&&!TextUtils.isEmpty(AppUtils.getEpisodeText(context, item))){
                itemViewHolder.posttext.setText(AppUtils.getEpisodeText(context, item));
                itemViewHolder.posttext.setVisibility(View.VISIBLE);
            }else{
                itemViewHolder.posttext.setVisibility(View.GONE);
            }
        }


        // Type 1 shows a program name in place of a play count and hides the play icon.
        if (item.getType() == 1) {
            itemViewHolder.playIcon.setVisibility(View.GONE);
            itemViewHolder.playTimes.setVisibility(View.VISIBLE);
            // Uses the name of the first PFinfo entry. An empty list shows the fixed Chinese text
            // meaning "no program info".
            if (item.getPf_info().size() > 0) {
                itemViewHolder.playTimes.setText(((PFinfo) item.getPf_info().get(0)).getName());
            }else {
                itemViewHolder.playTimes.setText("无节目信息");
            }
            // Hides the right-hand label again for type 1, whatever the branch above decided.
            itemViewHolder.posttext.setVisibility(View.GONE);
        } else if (item.getType() == 2 || item.getType() == 4 || item.getType() == 98 || item.getType() == 99 || item.getType() == 21) {
            if (TextUtils.isEmpty(AppUtils.formatCount(item.getTimes()))) {
                itemViewHolder.playIcon.setVisibility(View.INVISIBLE);
                itemViewHolder.playTimes.setVisibility(View.INVISIBLE);
            } else {
                itemViewHolder.playIcon.setVisibility(View.VISIBLE);
                itemViewHolder.playTimes.setVisibility(View.VISIBLE);
                itemViewHolder.playTimes.setText(AppUtils.formatCount(item.getTimes()));
            }
        } else {
            // Any other type keeps the row's space but shows neither the icon nor the count.
            itemViewHolder.playIcon.setVisibility(View.INVISIBLE);
            itemViewHolder.playTimes.setVisibility(View.INVISIBLE);
        }

        itemViewHolder.name.setVisibility(View.VISIBLE);

        itemViewHolder.vod_desc_layout.setVisibility(View.VISIBLE);

        // With showPlayButton the visibility chosen above stands; without it both views are GONE.
        if (!showPlayButton) {
            itemViewHolder.playTimes.setVisibility(View.GONE);
            itemViewHolder.playIcon.setVisibility(View.GONE);
        }
        // Both branches turn single-line mode off and cap the line count. Any maxLines of 1 or
        // less ends up as 1: for example, 3 allows three lines, while 0 or -2 gives one.
        if (maxLines > 1)
        {
            itemViewHolder.name.setSingleLine(false);
            itemViewHolder.name.setMaxLines(maxLines);
        } else {
            itemViewHolder.name.setSingleLine(false);
            itemViewHolder.name.setMaxLines(1);
        }

        // The play count view goes to bindTitle only after its visibility has been settled above,
        // including the showPlayButton override.
        itemViewHolder.bindTitle(title , itemViewHolder.playTimes);
    }

    /**
     * Changing this affects only later binds. The caller must notify the adapter to redraw rows
     * that are already on screen.
     */
    public void setShowPlayButton(boolean showPlayButton) {
        this.showPlayButton = showPlayButton;
    }

    /**
     * Like setShowPlayButton, this takes effect only on rows bound after the call.
     */
    public void setMaxLines(int maxLines) {
        this.maxLines = maxLines;
    }

    /**
     * The generated HorizontalAdapter$ItemViewHolder_ViewBinding fills these fields from the ids
     * in the annotations.
     */
    class ItemViewHolder extends BaseItemViewHolder<ProgramListItem> {
        @BindView(R.id.item_image)
        RatioImageView imageView;

        @BindView(R.id.item_text_left)
        TextView channelIcon;

        @BindView(R.id.item_text_right)
        TextView posttext;

        @BindView(R.id.corner_tag_view)
        CornerView cornerView;

        @BindView(R.id.main_title)
        TextView name;

        @BindView(R.id.vod_desc_layout)
        LinearLayout vod_desc_layout;

        @BindView(R.id.icon)
        ImageView playIcon;

        @BindView(R.id.title)
        TextView playTimes;
        @BindView(R.id.item_source)
        TextView source;
        public ItemViewHolder(View itemView) {
            super(itemView);
        }
    }

}
