package com.melsadex.join.homed.mobile.beifangyun.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import butterknife.R;

import cn.ipanel.android.net.imgcache.ImageCacheLoader;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melsadex.join.homed.entity.ProgramListObject;
import com.melsadex.join.homed.mobile.beifangyun.widget.RatioImageView;

import java.util.List;

/**
 * Shows one program per row with its poster and name. Both hidden ids are turned off on every
 * bind.
 */
public class ProgramListAdapter extends BaseQuickAdapter<ProgramListObject.ProgramListItem, BaseViewHolder> {

	public ProgramListAdapter(List<ProgramListObject.ProgramListItem> data) {
		super(2131493075, data);
	}

	@Override
	protected void convert(BaseViewHolder helper, ProgramListObject.ProgramListItem item) {
		// The cast throws at runtime if the view under this id is not a RatioImageView.
		ImageView imageView = (RatioImageView) helper.getView(2131296689);
		// The poster loads only when the item has a poster list with a non-empty URL; otherwise
		// the image view is left untouched.
		if (item.getPoster_list() != null && !TextUtils.isEmpty(item.getPoster_list().getPostUrl())) {
			ImageCacheLoader.getFetcher(imageView.getContext()).loadImage(item.getPoster_list().getPostUrl(), imageView);
		}
		helper.setText(2131296855, item.getName());
		helper.setGone(R.id.title, false);
        helper.setGone(2131296969, false);
	}

}
