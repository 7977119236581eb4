/*
 * Opens the TV video player for a favorite channel. Each click builds an intent to VideoView_TV
 * with the item's id as channelid, type 1, action_param 6 and an empty label, then starts it from
 * the adapter's fragment.
 */
package com.melsadex.join.homed.mobile.beifangyun.media;

import android.content.Intent;
import android.view.View;

import com.melsadex.join.homed.entity.FavoriteListObject;
import com.melsadex.join.homed.mobile.beifangyun.VideoView_TV;

class FavoriteItemClickListener implements View.OnClickListener {
	final ChannelViewPagerFragment.FavoriteAdapter holder;
	final FavoriteListObject.FavoriteListItem item;

	FavoriteItemClickListener(ChannelViewPagerFragment.FavoriteAdapter holder, FavoriteListObject.FavoriteListItem item){
		this.holder = holder;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(holder.fragment.getActivity(),VideoView_TV.class);
		intent.putExtra("channelid", this.item.getId());
		intent.putExtra("type", 1);
		intent.putExtra("action_param", 6);
		intent.putExtra("label", "");
		holder.fragment.startActivity(intent);
	}
}
