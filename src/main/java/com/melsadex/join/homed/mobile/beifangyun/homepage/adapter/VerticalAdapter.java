/*
 * Reuses HorizontalAdapter's binding and then changes three things: it returns its own view type,
 * sets the image ratio, and for most program types loads the portrait-size poster into the same
 * image view.
 */
package com.melsadex.join.homed.mobile.beifangyun.homepage.adapter;

import com.alibaba.android.vlayout.LayoutHelper;
import com.melsadex.join.homed.AppSettings;
import com.melsadex.join.homed.entity.ProgramListObject.ProgramListItem;

import cn.ipanel.android.net.imgcache.ImageCacheLoader;

import java.util.List;

/**
 * The poster grid of HorizontalAdapter with upright (3:4) posters.
 */
public class VerticalAdapter extends HorizontalAdapter {

    public VerticalAdapter(LayoutHelper layoutHelper, List<ProgramListItem> items, String title) {
        super(layoutHelper, items, title);
    }

    @Override
    public int getItemViewType(int position) {
        return 10004;
    }

    @Override
    public void bindItem(BaseItemViewHolder<ProgramListItem> holder, ProgramListItem item, int index) {
        super.bindItem(holder, item, index);
        ItemViewHolder h = (ItemViewHolder) holder;
        // Set after super.bindItem, so this ratio replaces any ratio set there.
        h.imageView.setRatio(4f / 3f);
        // Items of type 1 or 22, or with no poster list or no portrait-size URL, keep whatever
        // image the superclass bound.
        if (item.getType() != 1 && item.getType() != 22 && item.getPoster_list() != null
                && item.getPoster_list().getPostUrlBySize(AppSettings.portraitImageSize) != null) {
            ImageCacheLoader.getFetcher(h.imageView.getContext())
                    .loadImage(item.getPoster_list().getPostUrlBySize(AppSettings.portraitImageSize), h.imageView);
        }
    }
}
