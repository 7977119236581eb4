package com.melsadex.join.homed.mobile.beifangyun;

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
        // Gravity 81 is BOTTOM (80) plus CENTER_HORIZONTAL (1), so the popup sits at the bottom
        // center of the container.
        popup.showAtLocation((View) this.activity.findViewById(R.id.container), 81, 0, 0);
    }
}
