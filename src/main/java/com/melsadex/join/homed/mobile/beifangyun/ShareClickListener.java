/*
 * Sends a praise request for the current news item. The cai and cai_num views pass 0, the dianzan
 * and dianzan_num views pass 1, and any other view does nothing.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import android.view.View;

class ShareClickListener implements View.OnClickListener {
    final ReadNewsActivity activity;

    ShareClickListener(ReadNewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cai:
            case R.id.cai_num:
                activity.submitPraise(activity.newsId, 0);
                break;
            case R.id.dianzan:
            case R.id.dianzan_num:
                activity.submitPraise(activity.newsId, 1);
                break;
        }

    }
}
