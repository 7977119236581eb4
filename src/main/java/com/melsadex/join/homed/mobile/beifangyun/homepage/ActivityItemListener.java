/*
 * Opens the detail screen for a contest-area card tapped in the vote page. A card with no video id
 * only shows a centred three-second "not open yet" toast. Otherwise it looks in the fragment's
 * current column for a sub-column with the same name as the card. It then starts
 * GamesDetailActivity with the card and that sub-column, or with null when none matches.
 */
package com.melsadex.join.homed.mobile.beifangyun.homepage;

import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.melsadex.join.homed.api.ToastUtils;
import com.melsadex.join.homed.entity.TypeListObject;
import com.melsadex.join.homed.mobile.beifangyun.homepage.ItemListeners.ItemActionListener;
import com.melsadex.join.homed.mobile.beifangyun.vote.ActivityType;
import com.melsadex.join.homed.mobile.beifangyun.vote.GamesDetailActivity;

 class ActivityItemListener implements ItemActionListener<ActivityType> {

    final VotePageFragment fragment;

    ActivityItemListener(VotePageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemAction(View view, int type, ActivityType item, String label, TextView scoreView) {


        // An empty or null video id means the activity has not started, so no screen is opened.
        if (TextUtils.isEmpty(item.videoId)) {
            ToastUtils.show(Gravity.CENTER, fragment.context, "暂未开启，敬请期待", 3000);
        } else {

            // Stays null when the fragment has no column, the card has no name, the column has no
            // children or no child name matches.
            TypeListObject.TypeChildren subChildren = null;
            //根据名称找到对应的子栏目
            if (fragment.typeChildren != null && !TextUtils.isEmpty(item.name)
                    && fragment.typeChildren.getChildren() != null && fragment.typeChildren.getChildren().size() > 0) {

                for (TypeListObject.TypeChildren children : fragment.typeChildren.getChildren()) {

                    // The first child whose name equals the card's name wins, and the loop stops
                    // there.
                    if (!TextUtils.isEmpty(children.getName())
                            && children.getName().equals(item.name)) {
                        subChildren = children;
                        break;
                    }
                }
            }

            Intent intent = new Intent(fragment.context, GamesDetailActivity.class);
            intent.putExtra("activity_type", item);
            // Null is passed as the extra when no sub-column matched, so the detail screen must
            // cope with a missing "children" extra.
            intent.putExtra("children", subChildren);
            fragment.context.startActivity(intent);

        }

        return;
    }
}
