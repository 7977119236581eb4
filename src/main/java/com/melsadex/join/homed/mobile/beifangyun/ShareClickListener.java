package com.melsadex.join.homed.mobile.beifangyun;

import android.view.View;

class ShareClickListener implements View.OnClickListener {
    final ReadNewsActivity activity;

    ShareClickListener(ReadNewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Icon and label share one action: degrade sends 0, praise sends 1, both for the current
        // newsId. Other ids are ignored.
        switch (view.getId()) {
            case R.id.iv_degrade:
            case R.id.tv_degrade:
                activity.submitPraise(activity.newsId, 0);
                break;
            case R.id.iv_praise:
            case R.id.tv_praise:
                activity.submitPraise(activity.newsId, 1);
                break;
        }

    }
}
