/*
 * Binds program entries to horizontal card rows: a corner tag, a poster, a title, a summary line
 * and a footer label, each filled according to the item's numeric type. Holders are reused, so
 * each bind first resets the poster, tag and summary visibility, and then the type checks decide
 * what to show. A click on the card goes through ProgramCardClickListener, which forwards it to
 * the action listener stored by setClickListener.
 */
package com.melsadex.join.homed.mobile.beifangyun.homepage.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melsadex.join.homed.mobile.beifangyun.R;

import cn.ipanel.android.net.imgcache.ImageCacheLoader;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melsadex.join.homed.AppSettings;
import com.melsadex.join.homed.entity.ProgramListObject;
import com.melsadex.join.homed.mobile.beifangyun.homepage.ItemListeners.ItemActionListener;
import com.melsadex.join.homed.mobile.beifangyun.utils.AppUtils;
import com.melsadex.join.homed.mobile.beifangyun.utils.PosterBinder;
import com.melsadex.join.homed.mobile.beifangyun.widget.CornerView;
import com.melsadex.join.homed.mobile.beifangyun.widget.RatioImageView;

import java.util.List;

public class ProgramCardAdapter extends BaseQuickAdapter<ProgramListObject.ProgramListItem, BaseViewHolder> {
    protected ItemActionListener<ProgramListObject.ProgramListItem> clickListener;

    public ProgramCardAdapter(List<ProgramListObject.ProgramListItem> dataList) {
        super(R.layout.item_horizontal_card, dataList);
    }

    @Override
    protected void convert(BaseViewHolder holder, ProgramListObject.ProgramListItem item) {
        CornerView cornerView = holder.getView(R.id.corner_tag_view);
        cornerView.bindItem(item);

        RatioImageView posterView = holder.getView(R.id.item_image);
        TextView tag = holder.getView(R.id.item_text_left);
        // Resets a reused holder: the poster shows and the left tag hides, and only then does the
        // type 1 branch pass both views to PosterBinder.
        posterView.setVisibility(View.VISIBLE);
        tag.setVisibility(View.GONE);
        if (item.getType() == 1){
            PosterBinder.bindPoster(item.getPoster_list(), tag, posterView, holder.getLayoutPosition(), getItemCount());
        }

        if (item.getType() == 22){
            // Type 22 appends the current time in milliseconds as a query value, so no two binds
            // request the same URL. For example, a bind at 1000 ms requests the big-size URL
            // followed by ?time=1000.
            ImageCacheLoader.getFetcher(posterView.getContext()).loadImage(item.getPoster_list().getPostUrlBySize(AppSettings.bigImageSize) + "?time=" + System.currentTimeMillis(), posterView);
        }else if (item.getPoster_list().getPostUrl() != null) {
            // When the poster URL is null, no load is started for this bind.
            ImageCacheLoader.getFetcher(posterView.getContext()).loadImage(item.getPoster_list().getPostUrl(), posterView);
        }

        TextView titleView = holder.getView(R.id.main_title);
        titleView.setText(item.getName());

        TextView summaryView = holder.getView(R.id.item_text_right);
        // Type 4 fills the episodes-updated format string with the current index. Type 2 shows
        // episode text only when AppUtils returns a non-empty string. Every other type hides the
        // summary.
        if (item.getType() == 4){
            String str = String.format(mContext.getResources().getString(R.string.episodes_updated),item.getShowCurrent_idx());
            summaryView.setText(str);
            summaryView.setVisibility(View.VISIBLE);
        }else if (item.getType() == 2 && TextUtils.isEmpty(AppUtils.getEpisodeText(mContext, item)) == false) {
            String desc = AppUtils.getEpisodeText(mContext, item);
            summaryView.setText(desc);
            summaryView.setVisibility(View.VISIBLE);
        } else {
            summaryView.setVisibility(View.GONE);
        }

        ImageView facilityIcon = holder.getView(R.id.icon);
        TextView facilityTextView = holder.getView(R.id.title);

        // Type 1 replaces the play count with the first pf_info name, or with fixed placeholder
        // text when that list is empty. It also hides the summary again, overriding the summary
        // step above.
        if (item.getType() == 1) {
            facilityIcon.setVisibility(View.GONE);
            String pfname = "";
            if (item.getPf_info().size() > 0) {
                pfname = item.getPf_info().get(0).getName();
            }else{
                pfname = "无节目信息";
            }
            facilityTextView.setText(pfname);
            facilityTextView.setVisibility(View.VISIBLE);
            summaryView.setVisibility(View.GONE);
        } else if (item.getType()==2 || item.getType() == 4 || item.getType() == 98 || item.getType() == 99 || item.getType() == 21){
            // The label shows the play count when formatCount yields text. INVISIBLE
            // rather than GONE keeps the row's space.
            if (TextUtils.isEmpty(AppUtils.formatCount(item.getTimes()))) {
                facilityIcon.setVisibility(View.INVISIBLE);
                facilityTextView.setVisibility(View.INVISIBLE);
            } else {
                facilityIcon.setVisibility(View.VISIBLE);
                facilityTextView.setVisibility(View.VISIBLE);
                facilityTextView.setText(AppUtils.formatCount(item.getTimes()));
            }
        } else {
            // Other types keep the footer views INVISIBLE, so they still hold their space in the
            // row.
            facilityIcon.setVisibility(View.INVISIBLE);
            facilityTextView.setVisibility(View.INVISIBLE);
        }
        titleView.setVisibility(View.VISIBLE);
        holder.getView(R.id.vod_desc_layout).setVisibility(View.VISIBLE);
        // A new listener is built on every bind so that it captures this row's holder, item and
        // footer label.
        holder.itemView.setOnClickListener(new ProgramCardClickListener(this, holder, item, facilityTextView));
    }

    /**
     * ProgramCardClickListener reads this field when a card is clicked, so a listener set after
     * binding still takes effect.
     */
    public void setClickListener(ItemActionListener<ProgramListObject.ProgramListItem> clickListener) {
        this.clickListener = clickListener;
    }
}
