/*
 * Each click toggles the image browser's hiddenView. INVISIBLE becomes VISIBLE, and any other
 * state, including VISIBLE and GONE, becomes INVISIBLE.
 */
package com.melsadex.join.homed.mobile.beifangyun.media;

import android.view.View;

class ImageControlsToggleListener implements View.OnClickListener {
    final BrowseImageFragment.BrowseImagePagerAdapter listener;

    ImageControlsToggleListener(BrowseImageFragment.BrowseImagePagerAdapter listener){
        this.listener = listener;
    }
    @Override
    public void onClick(View v) {
        listener.outer.hiddenView.setVisibility(listener.outer.hiddenView.getVisibility() == View.INVISIBLE ? View.VISIBLE : View.INVISIBLE);
    }
}
