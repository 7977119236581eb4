/*
 * Decides what a click on a recommend-page item does. Promotion items made by AdBannerCallback
 * jump to their link, and type 3 items open a news screen. All other items go through
 * ProgramLauncher, after which a marquee view is attached to the item's loading text view.
 */
package com.melsadex.join.homed.mobile.beifangyun.homepage;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import base.app.common.log.Logger;

import com.melsadex.join.homed.entity.ProgramListObject;
import com.melsadex.join.homed.mobile.beifangyun.NewsPaperActivity;
import com.melsadex.join.homed.mobile.beifangyun.media.ChannelTypeActivity;
import com.melsadex.join.homed.mobile.beifangyun.utils.JumpHelper;
import com.melsadex.join.homed.mobile.beifangyun.utils.ProgramLauncher;
import com.melsadex.join.homed.mobile.beifangyun.widget.MarqueeView;

class ItemClickHandler implements com.melsadex.join.homed.mobile.beifangyun.homepage.ItemListeners.ItemActionListener<ProgramListObject.ProgramListItem> {
    final RecommendPageFragment fragment;

    ItemClickHandler(RecommendPageFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onItemAction(View parent, int position, ProgramListObject.ProgramListItem item, String listName, TextView loadingView) {
        // promotion items are inserted by AdBannerCallback with id "0"
        if (item.getId().equals("0") && item.getName().equals("推广")) {
            int link_type = item.getLink_type();

            Logger.debug(fragment.simpleName,"RecommendSildeAdapter  onClick , link_type: "+ link_type + "  url:" + item.getSource());

            // An ad without a link target is still consumed here and does nothing.
            if (!TextUtils.isEmpty(item.getSource())) {
                JumpHelper.startTarget(fragment.getActivity(), link_type, item.getSource());
            }
            return;
        }

        // Type 3 items never reach ProgramLauncher. The one fixed name checked below opens the
        // channel-type list, and any other name needs at least one url or gets a message dialog.
        if (item.getType() == 3) {
            Intent intent;

            if (item.getName().equals("热点新闻")) {
                intent = new Intent(fragment.getActivity(), ChannelTypeActivity.class);
                intent.putExtra("type", 1);

            } else {
                if (item.getUrl() != null && item.getUrl().size() > 0) {
                    intent = new Intent(fragment.getActivity(), NewsPaperActivity.class);
                    intent.putExtra(NewsPaperActivity.EXTRA_NAME, item.getName());
                    // Only the first url is passed to the newspaper screen.
                    intent.putExtra(NewsPaperActivity.EXTRA_URL, item.getUrl().get(0));
                } else {
                    fragment.showMessageDialog("地址为空，请稍后再试");
                    return;
                }
            }

            fragment.startActivity(intent);
            return;
        }

        ProgramLauncher.Builder builder = new ProgramLauncher
                .Builder(fragment.getContext(), item.getType(), item.getId());
        builder.setActionParam(13L);
        builder.setLabelParam(listName);
        builder.setSeriesId(item.getSeries_id());
        // When the launch succeeds, this callback shows the fragment's default dialog.
        builder.setCallback(new RecommendRefreshListener(this));

        builder.build().startTargetActivity();

        // Created right after the launch request, without waiting for its result, and replaces any
        // earlier marquee view reference on the fragment.
        fragment.marqueeView = new MarqueeView(loadingView, item.getSeries_id(), item.getType(), fragment.marqueeListener);
    }
}
