/*
 * Binds program items to item_program_card views through BaseQuickAdapter, showing each item's
 * name with its poster.
 */
package com.melsadex.join.homed.mobile.beifangyun.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.melsadex.join.homed.mobile.beifangyun.R;

import cn.ipanel.android.net.imgcache.ImageCacheLoader;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melsadex.join.homed.entity.ProgramListObject;
import com.melsadex.join.homed.mobile.beifangyun.widget.RatioImageView;

import java.util.List;

public class ProgramListAdapter extends BaseQuickAdapter<ProgramListObject.ProgramListItem, BaseViewHolder> {

	public ProgramListAdapter(List<ProgramListObject.ProgramListItem> data) {
		super(R.layout.item_program_card, data);
	}

	@Override
	protected void convert(BaseViewHolder helper, ProgramListObject.ProgramListItem item) {
		// The view is cast to RatioImageView, so the layout must use that class for item_image.
		ImageView imageView = (RatioImageView) helper.getView(R.id.item_image);
		// A poster loads only when the poster list exists and its URL is not empty; otherwise the
		// image view is left as it was.
		if (item.getPoster_list() != null && !TextUtils.isEmpty(item.getPoster_list().getPostUrl())) {
			ImageCacheLoader.getFetcher(imageView.getContext()).loadImage(item.getPoster_list().getPostUrl(), imageView);
		}
		helper.setText(R.id.main_title, item.getName());
		// setGone with false hides the title and source views, leaving only the main title text.
		helper.setGone(R.id.title, false);
        helper.setGone(R.id.item_source, false);
	}

}
