/*
 * Handles clicks inside one VIP list row. The action button folds and unfolds the row's divider,
 * with tag "1" meaning folded and "2" unfolded. The subscribe button opens the order detail screen
 * for the row's first package.
 */
package com.melsadex.join.homed.mobile.beifangyun.pay;

import android.content.Intent;
import android.view.View;

import com.melsadex.join.homed.entity.VipListObject;
import com.melsadex.join.homed.mobile.beifangyun.R;

import java.io.Serializable;

class VipItemClickListener implements View.OnClickListener {
	final OrderVipActivity.VipAdapter adapter;
	final OrderVipActivity.VipAdapter.VipViewHolder holder;
	final VipListObject.VipInfo info;
	
	VipItemClickListener(OrderVipActivity.VipAdapter adapter, OrderVipActivity.VipAdapter.VipViewHolder holder, VipListObject.VipInfo info) {
		this.adapter = adapter;
		this.holder = holder;
		this.info = info;
	}
	
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.action) {
			// The tag is compared as a string, so it must be set when the row is bound; any value
			// other than "1" falls to the else branch and folds the row.
			if (holder.actionButton.getTag().equals("1")) {
				// open
				holder.actionButton.setTag("2");
				holder.dividerView.setVisibility(View.VISIBLE);
				holder.actionButton.setText(adapter.activity.getResources().getString(R.string.fold));
			} else {
				// fold
				holder.actionButton.setTag("1");
				holder.dividerView.setVisibility(View.GONE);
				holder.actionButton.setText(adapter.activity.getResources().getString(R.string.unfold));
			}
		} else if (v.getId() == R.id.subscribe) {
			// Rows without a non-empty package list do nothing on subscribe. The detail screen
			// gets the first package with pay_type 1 and package_count 1, plus vodid, series_id
			// and type copied from this activity's own intent, with type defaulting to -1.
			if (null != info && null != info.getCondition() && null != info.getCondition().get_package() && info.getCondition().get_package().size() > 0) {
				Intent intent = new Intent(adapter.activity, OrderDetailActivity.class);
				intent.putExtra("vip_package", (Serializable) info.getCondition().get_package().get(0));
				intent.putExtra("pay_type", 1);
				intent.putExtra("package_count", 1);
				intent.putExtra("vodid", adapter.activity.getIntent().getStringExtra("vodid"));
				intent.putExtra("series_id", adapter.activity.getIntent().getStringExtra("series_id"));
				intent.putExtra("type", adapter.activity.getIntent().getIntExtra("type", -1));
				adapter.activity.startActivity(intent);
			}
		}
	}

}
