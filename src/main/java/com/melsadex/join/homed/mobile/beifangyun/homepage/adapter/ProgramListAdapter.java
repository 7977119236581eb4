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

/**
 * Binds ProgramListItem rows into the layout passed to the super constructor. Each bind attaches a
 * new click listener that holds this adapter, the holder and the item.
 */
public class ProgramListAdapter extends BaseQuickAdapter<ProgramListObject.ProgramListItem, BaseViewHolder> {
    protected ItemActionListener<ProgramListObject.ProgramListItem> clickListener;

    public ProgramListAdapter(List<ProgramListObject.ProgramListItem> data) {
        super(2131493143, data);
    }

    /**
     * Returns the first pf_info entry's name, or "" when the list is null or empty. The caller
     * then shows a fixed placeholder text.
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
        TextView ipFontText = holder.getView(2131296423);
        IconFont.applyIconFont(ipFontText);

        TextView tag = holder.getView(2131296424);
        ImageView posterView = holder.getView(2131296721);
        PosterBinder.bindPoster(item.getPoster_list(), tag, posterView, holder.getLayoutPosition(), getItemCount());
        holder.itemView.setBackgroundColor(mContext.getResources().getColor(2131102555));
        String starring = getFirstPfName(item);

        holder.setGone(2131297359, item.getIs_purchased() == 0);
        // TextUtils.isEmpty also covers a null name, so the row never shows a blank starring line.
        holder.setText(2131296422, TextUtils.isEmpty(starring) ? "无节目信息" : starring);
        holder.setText(2131296419, item.getName());
        holder.setVisible(2131296739, true);
        // A new listener on every bind means a reused row reports the item it was last bound to.
        holder.itemView.setOnClickListener(new ProgramListClickListener(this, holder, item));
    }

    public void setClickListener(ItemActionListener<ProgramListObject.ProgramListItem> clickListener) {
        this.clickListener = clickListener;
    }
}
