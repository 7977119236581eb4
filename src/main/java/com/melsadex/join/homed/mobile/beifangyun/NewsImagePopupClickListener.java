/*
 * On click, opens an ImagePopup over the activity's news image list. It is anchored to the bottom
 * center of the container view with zero offsets.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import android.view.Gravity;
import android.view.View;

import com.melsadex.join.homed.mobile.beifangyun.widget.ImagePopup;

class NewsImagePopupClickListener implements View.OnClickListener {
    final ReadNewsActivity activity;

    NewsImagePopupClickListener(ReadNewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ImagePopup popup = new ImagePopup(this.activity, this.activity.newsInfo.getNews_img_list(), 0, 0);
        popup.showAtLocation((View) this.activity.findViewById(R.id.container), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }
}
