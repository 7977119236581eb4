/*
 * Routes taps on the home recommendation page's category headers and program items to the matching
 * screen. A category tap is dispatched on its label position: one value switches the host tab,
 * others open the channel-type list, a tab on this fragment, the vote list, or the program column
 * under the category's parent type. A program tap opens an ad web page, or a news screen for type
 * 3; any other tap goes through ProgramLauncher, whose callback refreshes the fragment when the
 * launched screen reports a change. A MarqueeView built on the tapped text view is then stored in
 * the fragment's static mediaPlayer.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.melsadex.join.homed.AppSettings;
import com.melsadex.join.homed.action.UserActionReporter;
import com.melsadex.join.homed.entity.ProgramListObject;
import com.melsadex.join.homed.entity.TypeListObject;
import com.melsadex.join.homed.mobile.beifangyun.media.ChannelTypeActivity;
import com.melsadex.join.homed.mobile.beifangyun.media.ProgramActivity;
import com.melsadex.join.homed.mobile.beifangyun.utils.ProgramLauncher;
import com.melsadex.join.homed.mobile.beifangyun.vote.VoteListActivity;
import com.melsadex.join.homed.mobile.beifangyun.widget.MarqueeView;
import com.melsadex.join.homed.mobile.beifangyun.widget.category.CategoryCallback;
import com.melsadex.join.homed.mobile.beifangyun.widget.MP3player.MusicPlayObject;
import com.melsadex.join.mobile.application.MobileApplication;

class HomeProgramListListener2 implements CategoryCallback {
    final HomeRecommendFragment1 fragment;

    HomeProgramListListener2(HomeRecommendFragment1 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCategorySelected(TypeListObject.TypeChildren type) {
        // The branches are tested in order, so if two of these constants share a value the earlier
        // branch wins.
        if (type.getLabelPosition() == AppSettings.themeIdOne) {
            // With no listener attached, this tap does nothing.
            if (fragment.listener != null)
                fragment.listener.onTabSelected(1);
        } else if (type.getLabelPosition() == MobileApplication.REQUEST_CODE_MAIN) {
            Intent intent = new Intent(fragment.getActivity(), ChannelTypeActivity.class);
            intent.putExtra("type", 1);
            fragment.startActivity(intent);
        } else if (type.getLabelPosition() == MobileApplication.REQUEST_CODE_SEARCH) {
            // Selects tab index 0 on this fragment and passes it the category id.
            fragment.selectTab(0, type.getId());
        } else if (type.getLabelPosition() == MobileApplication.squareDanceLabelPosition) {
            Intent intent = new Intent(fragment.getActivity(), VoteListActivity.class);
            intent.putExtra("name", type.getName());
            fragment.startActivity(intent);
        }else {
            // Default path: the click is reported as a device event, with the category id as a
            // string, before anything opens.
            UserActionReporter.getInstance().reportDeviceEvent(2, type.getId()+"", "1", null, null);
            TypeListObject.TypeChildren typeChild = fragment.findParentType(type.getId());
            // If no parent type is found, nothing opens, though the report above has already been
            // sent.
            if (typeChild != null) {
                Intent intent = new Intent(fragment.getActivity(), ProgramActivity.class);
                intent.putExtra("type", 3);
                intent.putExtra("label", typeChild.getId());
                Bundle data = new Bundle();
                // The column id goes into a nested Bundle under "data", while the parent id is a
                // direct "label" extra; for example, category 57 under parent 12 sends label 12
                // and columnid "57".
                data.putString("columnid", type.getId() + "");
                intent.putExtra("data", data);
                fragment.startActivity(intent);
            }
        }
    }

    @Override
    public void onProgramSelected(TypeListObject.TypeChildren type, ProgramListObject.ProgramListItem prog, TextView view) {
        // A program with id "0" and this fixed promotion name is treated as an ad slot: its source
        // opens in AdWebViewActivity, and an empty source makes the tap do nothing.
        if (prog.getId().equals("0") && prog.getName().equals("推广")) {
            if (!TextUtils.isEmpty(prog.getSource())) {
                Intent intent = new Intent(fragment.getActivity(), AdWebViewActivity.class);
                intent.putExtra("ad_url", prog.getSource());
                fragment.startActivity(intent);
            }
            return;
        }
        // Type 3 items never reach ProgramLauncher. The fixed headline name opens the channel-type
        // list; any other name needs at least one URL, and only the first one is used.
        if (prog.getType() == 3) {
            Intent intent;
            if (prog.getName().equals("热点新闻")) {
                intent = new Intent(fragment.getActivity(), ChannelTypeActivity.class);
                intent.putExtra("type", 1);
            } else {
                if (prog.getUrl() == null || prog.getUrl().size() <= 0) {
                    fragment.showToast("地址为空，请稍后再试");
                    return;
                }
                intent = new Intent(fragment.getActivity(), NewsPaperActivity.class);
                intent.putExtra(NewsPaperActivity.EXTRA_NAME, prog.getName());
                intent.putExtra(NewsPaperActivity.EXTRA_URL, prog.getUrl().get(0));
            }
            fragment.startActivity(intent);
            return;
        }
        String paperName = "";
        if (prog.getType() == 3) {
            if (prog.getUrl() != null && prog.getUrl().size() > 0)
                paperName = prog.getUrl().get(0);
        }
        // The builder receives action 13 and the category id as its label, together with the
        // program's series id, effective tag, name, paper name and a music item built from the
        // program.
        ProgramLauncher.Builder builder = new ProgramLauncher.Builder(fragment.getContext(),
                prog.getType(), prog.getId());
        builder.setActionParam(13L);
        builder.setLabelParam(type.getId() + "");
        builder.setSeriesId(prog.getSeries_id());
        builder.setExtraParam(prog.getEffectiveTag());
        builder.setNewsPaperId(prog.getName());
        builder.setPaperName(paperName);
        builder.setMusicItem(new MusicPlayObject.MusicPlayItem(prog));
        // This callback only calls refreshPage() when the launched screen reports changed as true.
        builder.setCallback(new HomeRecommendRefreshListener(this));
        builder.build().startTargetActivity();
        // Set after the launch; HomeRecommendDismissListener sets this static field back to null
        // on dismiss.
        HomeRecommendFragment1.mediaPlayer = new MarqueeView(view, prog.getSeries_id(),
                prog.getType(), fragment.playerCallback);
    }
}
