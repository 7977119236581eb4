/*
 * Turns ListDelegateAdapter's list into a single row: getItemCount is 1 whenever programs is
 * non-empty, and each bind hands the Banner in that row the whole list. The adapter keeps its own
 * programs reference next to the list passed to the superclass. setItems updates both, so they
 * stay in step.
 */
package com.melsadex.join.homed.mobile.beifangyun.homepage.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.LayoutHelper;
import com.melsadex.join.homed.entity.ProgramListObject.ProgramListItem;
import com.melsadex.join.homed.mobile.beifangyun.widget.Banner;

import java.util.List;

/**
 * One auto-playing Banner row holding all the programs; a tap on a page goes to the click
 * listener with that program.
 */
public class ProgramBannerAdapter extends ListDelegateAdapter<ProgramListItem> {
    private List<ProgramListItem> programs;

    public ProgramBannerAdapter(Context context, LayoutHelper layoutHelper, List<ProgramListItem> programs) {
        this(context, layoutHelper, programs, null);
    }

    public ProgramBannerAdapter(Context context, LayoutHelper layoutHelper, List<ProgramListItem> programs, String label) {
        super(layoutHelper, programs, label);
        this.programs = programs;
    }

    @Override
    public void setItems(List<ProgramListItem> items) {
        programs = items;
        super.setItems(items);
    }

    @Override
    public int getItemCount() {
        return programs == null || programs.isEmpty() ? 0 : 1;
    }

    @Override
    public int getItemViewType(int position) {
        return 10001;
    }

    @Override
    public BaseItemViewHolder<ProgramListItem> onCreateViewHolder(ViewGroup parent, int viewType) {
        Banner banner = new Banner(parent.getContext());
        int width = parent.getResources().getDisplayMetrics().widthPixels;
        // The height is 9/16 of the screen width with integer division, e.g. 1080 px wide gives
        // 9720 / 16 = 607 px.
        banner.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, width * 9 / 16));
        return new BaseItemViewHolder<ProgramListItem>(banner);
    }

    @Override
    protected void bindItem(final BaseItemViewHolder<ProgramListItem> holder, ProgramListItem item, int position) {
        Banner banner = (Banner) holder.itemView;
        // Clears any plain click listener on the Banner view, so page taps arrive only through the
        // OnBannerListener set below.
        banner.setOnClickListener(null);
        banner.setDatas(programs);
        banner.setOnBannerListener(new Banner.OnBannerListener() {
            @Override
            public void onBannerClick(int index) {
                // The anonymous listener reads the programs field when tapped, not when bound, and
                // setItems can replace that list in the meantime. The size check keeps an old
                // index from reading past the end of a shorter list.
                if (clickListener != null && index < programs.size()) {
                    clickListener.onItemAction(holder.itemView, index, programs.get(index), title, null);
                }
            }
        });
        banner.startAutoPlay();
    }
}
