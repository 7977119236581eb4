/*
 * Parses a program-list JSON reply with Gson and fills a prebuilt card from the first item: title,
 * poster, purchase badge and type badge. The card is made visible only on a usable reply. The item
 * is stored as the card's tag, and a ProgramTagClickListener installed last reads it back on
 * click.
 */
package com.melsadex.join.homed.mobile.beifangyun.vote;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ipanel.android.net.cache.JSONApiHelper;
import cn.ipanel.android.net.imgcache.ImageCacheLoader;

import com.google.gson.Gson;
import com.melsadex.join.homed.AppSettings;
import com.melsadex.join.homed.entity.ProgramListObject;

class ProgramResponseListener implements JSONApiHelper.StringResponseListener {
    final GamesDetailActivity activity;
    final View view;
    final TextView titleView;
    final ImageView posterView;
    final TextView purchasedView;
    final ImageView typeView;

    ProgramResponseListener(GamesDetailActivity activity, View view, TextView titleView, ImageView posterView, TextView purchasedView, ImageView typeView) {
        this.activity = activity;
        this.view = view;
        this.titleView = titleView;
        this.posterView = posterView;
        this.purchasedView = purchasedView;
        this.typeView = typeView;
    }

    @Override
    public void onResponse(String response) {
        // A null response leaves the card as it was, including its visibility and any earlier
        // click listener.
        if (response != null) {
            ProgramListObject obj = new Gson().fromJson(response, ProgramListObject.class);

            // Only a ret of 0 with a non-empty list counts as success, and items after the first
            // are ignored.
            if (obj.ret == 0 && obj.getList() != null && obj.getList().size() > 0) {
                view.setVisibility(View.VISIBLE);
                ProgramListObject.ProgramListItem item = obj.getList().get(0);

                titleView.setText(item.getName());
                view.setTag(item);
                // An empty poster URL at the big size skips loading and leaves the view's current
                // image.
                if (!TextUtils.isEmpty(item.getPoster_list().getPostUrlBySize(AppSettings.bigImageSize))) {
                    ImageCacheLoader.getFetcher(posterView.getContext()).loadImage(item.getPoster_list().getPostUrlBySize(AppSettings.bigImageSize), posterView);
                }

                if (item.getIs_purchased() == 0) {
                    purchasedView.setVisibility(View.VISIBLE);
                } else {
                    purchasedView.setVisibility(View.GONE);
                }

                if (item.getType() == 21) {
                    typeView.setVisibility(View.VISIBLE);
                } else {
                    typeView.setVisibility(View.GONE);
                }

                // Each successful reply installs a new listener, replacing the previous one.
                view.setOnClickListener(new ProgramTagClickListener(this));
            }
        }
    }
}
