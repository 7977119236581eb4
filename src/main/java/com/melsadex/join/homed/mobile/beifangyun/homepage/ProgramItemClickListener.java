/*
 * Opens whatever a program list item points to. Items of type 3 are handled locally: one fixed
 * name opens the channel type screen, others open a paper view of their first URL, or a message is
 * shown when there is none. Every other type goes through ProgramLauncher with a
 * FollowResultCallback attached. After that launch, a MarqueeView is attached to the item's label
 * view and stored on the fragment.
 */
package com.melsadex.join.homed.mobile.beifangyun.homepage;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.melsadex.join.homed.entity.ProgramListObject;
import com.melsadex.join.homed.mobile.beifangyun.NewsPaperActivity;
import com.melsadex.join.homed.mobile.beifangyun.media.ChannelTypeActivity;
import com.melsadex.join.homed.mobile.beifangyun.utils.ProgramLauncher;
import com.melsadex.join.homed.mobile.beifangyun.widget.MarqueeView;

class ProgramItemClickListener implements com.melsadex.join.homed.mobile.beifangyun.homepage.ItemListeners.ItemActionListener<ProgramListObject.ProgramListItem> {
    ProgramItemClickListener(ProgramPageFragment outer) {

        fragment = outer;
    }

    final ProgramPageFragment fragment;

    @Override
    public void onItemAction(View view, int position, ProgramListObject.ProgramListItem item, String labelParam, TextView labelView) {
        // Type 3 never goes through ProgramLauncher. Its intent is built here and started with the
        // fragment's startActivity.
        if (item.getType() == 3) {
            Intent intent;
            // The name test runs before the URL test, so an item with this exact name opens
            // ChannelTypeActivity with "type" 1 even if it carries URLs.
            if (item.getName().equals("热点新闻")) {
                intent = new Intent(fragment.getActivity(), ChannelTypeActivity.class);
                intent.putExtra("type", 1);
            } else if (item.getUrl() != null && item.getUrl().size() > 0) {
                intent = new Intent(fragment.getActivity(), NewsPaperActivity.class);
                intent.putExtra(NewsPaperActivity.EXTRA_NAME, item.getName());
                // Only the first URL is used.
                intent.putExtra(NewsPaperActivity.EXTRA_URL, item.getUrl().get(0));
            } else {
                // A type-3 item whose URL list is null or empty shows this message and returns
                // before any activity starts.
                fragment.showMessageDialog("地址为空，请稍后再试");
                return;
            }
            fragment.startActivity(intent);
        } else {
            // The builder carries the item's type and id, the fixed action parameter, the caller's
            // labelParam, the series id and the effective tag. The callback shows the fragment's
            // default dialog when the launcher reports success.
            ProgramLauncher.Builder builder = new ProgramLauncher.Builder(fragment.getContext(),
                    item.getType(), item.getId());
            builder.setActionParam(13L);
            builder.setLabelParam(labelParam);
            builder.setSeriesId(item.getSeries_id());
            builder.setExtraParam(item.getEffectiveTag());
            builder.setCallback(new FollowResultCallback(this));
            builder.build().startTargetActivity();

            // The marquee is created right after the launch request, with the clicked label view,
            // series id and type. It replaces whatever fragment.marqueeView held before.
            fragment.marqueeView = new MarqueeView(labelView, item.getSeries_id(), item.getType(),
                    fragment.marqueeListener);
        }
    }
}
