/*
 * Binds program entries to channel-program rows: an icon-font glyph, a poster set through
 * PosterBinder, a white background, a purchase tag, the program name and the first pf_info name.
 * Each bind installs a ProgramListClickListener that holds this adapter, the holder and the item.
 */
package com.melsadex.join.homed.mobile.beifangyun.homepage.adapter;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melsadex.join.homed.entity.ProgramListObject;
import com.melsadex.join.homed.mobile.beifangyun.font.IconFont;
import com.melsadex.join.homed.mobile.beifangyun.homepage.ItemListeners.ItemActionListener;
import com.melsadex.join.homed.mobile.beifangyun.utils.PosterBinder;

import java.util.List;
import com.melsadex.join.homed.mobile.beifangyun.R;

public class ProgramListAdapter extends BaseQuickAdapter<ProgramListObject.ProgramListItem, BaseViewHolder> {
    protected ItemActionListener<ProgramListObject.ProgramListItem> clickListener;

    public ProgramListAdapter(List<ProgramListObject.ProgramListItem> data) {
        super(R.layout.item_channel_program, data);
    }

    /**
     * Returns the first pf_info entry's name, or an empty string when the list is null or empty.
     * For example, an item with no pf_info yields "", which convert then shows as the placeholder.
     */
    private String getFirstPfName(ProgramListObject.ProgramListItem item) {
        String pfname = "";
        if (item.getPf_info() != null && item.getPf_info().size() > 0) {
            pfname = item.getPf_info().get(0).getName();
        }
        return pfname;
    }

    @Override
    protected void convert(BaseViewHolder holder, ProgramListObject.ProgramListItem item) {
        TextView ipFontText = holder.getView(R.id.program_icon);
        IconFont.applyIconFont(ipFontText);

        TextView tag = holder.getView(R.id.poster_tag);
        ImageView posterView = holder.getView(R.id.poster_image);
        PosterBinder.bindPoster(item.getPoster_list(), tag, posterView, holder.getLayoutPosition(), getItemCount());
        holder.itemView.setBackgroundColor(mContext.getResources().getColor(R.color.white_bg));
        String starring = getFirstPfName(item);

        // The purchase tag is hidden when is_purchased is 0 and shown for any other value.
        holder.setGone(R.id.purchase_tag, item.getIs_purchased() == 0);
        // An empty first name, whether from a missing pf_info list or a blank name, falls back to
        // fixed placeholder text.
        holder.setText(R.id.program_info, TextUtils.isEmpty(starring) ? "无节目信息" : starring);
        holder.setText(R.id.program_name, item.getName());
        holder.setVisible(R.id.title_divider, true);
        holder.itemView.setOnClickListener(new ProgramListClickListener(this, holder, item));
    }

    public void setClickListener(ItemActionListener<ProgramListObject.ProgramListItem> clickListener) {
        this.clickListener = clickListener;
    }
}
