/*
 * Click listener that forwards the clicked view to the TV video view's showPopWin.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import android.view.View;

class TvViewClickListener implements View.OnClickListener {
    final VideoView_TV tv;

    TvViewClickListener(VideoView_TV tv) {
        this.tv = tv;
    }

    @Override
    public void onClick(View v) {
        tv.showPopWin(v);
    }
}
