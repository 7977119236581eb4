/*
 * Handles the poster rows on the home recommendation page, covering both "more" taps on a category
 * and taps on a single recommended item. onMoreClick uses the same label-position dispatch as the
 * program-list callback but has no REQUEST_CODE_MAIN branch, so that position takes the
 * report-and-open-column path. onItemClick opens news screens for type 3 and launches every other
 * type through ProgramLauncher, then stores a MarqueeView for the tapped text view in the
 * fragment's static mediaPlayer.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.melsadex.join.homed.AppSettings;
import com.melsadex.join.homed.action.UserActionReporter;
import com.melsadex.join.homed.entity.RecommendData;
import com.melsadex.join.homed.entity.TypeListObject;
import com.melsadex.join.homed.mobile.beifangyun.media.ChannelTypeActivity;
import com.melsadex.join.homed.mobile.beifangyun.media.ProgramActivity;
import com.melsadex.join.homed.mobile.beifangyun.utils.ProgramLauncher;
import com.melsadex.join.homed.mobile.beifangyun.vote.VoteListActivity;
import com.melsadex.join.homed.mobile.beifangyun.widget.MarqueeView;
import com.melsadex.join.homed.mobile.beifangyun.widget.category.OnPosterActionListener;
import com.melsadex.join.homed.mobile.beifangyun.widget.MP3player.MusicPlayObject;
import com.melsadex.join.mobile.application.MobileApplication;

class RecommendInfoListener implements OnPosterActionListener {
    final HomeRecommendFragment1 fragment;

    RecommendInfoListener(HomeRecommendFragment1 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onMoreClick(TypeListObject.TypeChildren type) {
        if (type.getLabelPosition() == AppSettings.themeIdOne) {
            if (fragment.listener != null)
                fragment.listener.onTabSelected(1);
        } else if (type.getLabelPosition() == MobileApplication.REQUEST_CODE_SEARCH) {
            fragment.selectTab(0, type.getId());
        } else if (type.getLabelPosition() == MobileApplication.squareDanceLabelPosition) {
            Intent intent = new Intent(fragment.getActivity(), VoteListActivity.class);
            intent.putExtra("name", type.getName());
            fragment.startActivity(intent);
        } else {
            UserActionReporter.getInstance().reportDeviceEvent(2, type.getId()+"", "1", null, null);
            // findParentType resolves the category's parent. ProgramActivity starts only when a
            // parent exists, with type 3, the parent id as label and the category id as columnid
            // in the nested data Bundle.
            TypeListObject.TypeChildren typeChild = fragment.findParentType(type.getId());
            if (typeChild != null) {
                Intent intent = new Intent(fragment.getActivity(),
                        ProgramActivity.class);
                intent.putExtra("type", 3);
                intent.putExtra("label", typeChild.getId());
                Bundle data = new Bundle();
                data.putString("columnid", type.getId() + "");
                intent.putExtra("data", data);
                fragment.startActivity(intent);
            }
        }
    }

    @Override
    public void onItemClick(TypeListObject.TypeChildren type, RecommendData.RecommendInfo info, TextView view) {
        // A null info makes the tap a no-op.
        if (info == null)
            return;
        if (info.getType() == 3) {
            Intent intent;
            if (info.getName().equals("热点新闻")) {
                intent = new Intent(fragment.getActivity(),
                        ChannelTypeActivity.class);
                intent.putExtra("type", 1);
            } else {
                // Non-headline news items need a URL list with at least one entry; otherwise a
                // toast asks the user to try later and nothing opens.
                if (info.getUrl() == null || info.getUrl().size() <= 0) {
                    fragment.showToast("地址为空，请稍后再试");
                    return;
                }
                intent = new Intent(fragment.getActivity(), NewsPaperActivity.class);
                intent.putExtra(NewsPaperActivity.EXTRA_NAME, info.getName());
                intent.putExtra(NewsPaperActivity.EXTRA_URL, info.getUrl().get(0));
            }
            fragment.startActivity(intent);
        } else {
            // Unlike the program-list path, no paper name is set, and the music item is built from
            // the recommendation info.
            ProgramLauncher.Builder builder = new ProgramLauncher.Builder(fragment.getContext(),
                    info.getType(), info.getId());
            builder.setActionParam(13L);
            builder.setLabelParam(type.getId() + "");
            builder.setSeriesId(info.getSeries_id());
            builder.setExtraParam(info.getEffectiveTag());
            builder.setNewsPaperId(info.getName());
            builder.setMusicItem(new MusicPlayObject.MusicPlayItem(info));
            // CheckChangedListener is constructed with this listener, which gives it a path to the
            // fragment.
            builder.setCallback(new CheckChangedListener(this));
            builder.build().startTargetActivity();
            // The MarqueeView gets a fixed type 4 here, whereas the program-list path passes the
            // program's own type.
            HomeRecommendFragment1.mediaPlayer = new MarqueeView(view,
                    info.getSeries_id(), 4, fragment.playerCallback);
        }
    }
}
