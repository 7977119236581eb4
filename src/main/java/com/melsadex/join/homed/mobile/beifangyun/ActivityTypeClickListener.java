/*
 * Handles a click on one activity entry of the recommend page's activity list. An entry without a
 * videoId only gets a toast. Otherwise the listener looks through the adapter's parentChildren for
 * the child whose name equals the entry's name. It then opens GamesDetailActivity with the entry
 * and that child as extras.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.melsadex.join.homed.entity.TypeListObject;
import com.melsadex.join.homed.mobile.beifangyun.vote.ActivityType;
import com.melsadex.join.homed.mobile.beifangyun.vote.GamesDetailActivity;
import com.melsadex.join.homed.api.ToastUtils;

import java.util.Iterator;

class ActivityTypeClickListener implements View.OnClickListener {
    final HomeRecommendFragment1.ActivityAdapter fragment;
    final ActivityType activityType;

    ActivityTypeClickListener(HomeRecommendFragment1.ActivityAdapter adapter, ActivityType activityType) {
        this.fragment = adapter;
        this.activityType = activityType;
    }

    @Override
    public void onClick(View view) {
        // A null or empty videoId stops here with a toast, so no detail screen is opened.
        if (TextUtils.isEmpty(this.activityType.videoId)) {
            ToastUtils.show(17, this.fragment.outer.appContext, "暂未开启，敬请期待", 3000);
        } else {
            // Stays null when parentChildren or its child list is missing or empty, when the entry
            // has no name, or when no child's name matches. The null is still put as the children
            // extra.
            TypeListObject.TypeChildren matched = null;
            if (this.fragment.parentChildren != null && !TextUtils.isEmpty(this.activityType.name) && this.fragment
                    .parentChildren.getChildren() != null && this.fragment.parentChildren
                    .getChildren().size() > 0) {
                Iterator<TypeListObject.TypeChildren> iterator = this.fragment.parentChildren.getChildren().iterator();

                while (iterator.hasNext()) {
                    TypeListObject.TypeChildren child = iterator.next();
                    // The first child whose non-empty name equals the entry name is taken, so
                    // later children with the same name are never reached.
                    if (!TextUtils.isEmpty(child.getName()) && child.getName().equals(this.activityType.name)) {
                        matched = child;
                        break;
                    }
                }
            }

            Intent intent = new Intent(this.fragment.outer.appContext, GamesDetailActivity.class);
            intent.putExtra("activity_type", this.activityType);
            intent.putExtra("children", matched);
            this.fragment.outer.startActivity(intent);
        }

    }
}
