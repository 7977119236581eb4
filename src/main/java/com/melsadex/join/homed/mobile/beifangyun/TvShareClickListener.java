/*
 * Opens PortalShareDialog with the channel name as both title and text, the default poster URL,
 * the channel id and the 640x338 poster.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import android.view.View;

import com.melsadex.join.homed.mobile.beifangyun.videoviewfragment.PortalShareDialog;

/**
 * Shares the channel being watched; needs channelDetail loaded.
 */
class TvShareClickListener implements View.OnClickListener {
    final VideoView_TV tv;

    TvShareClickListener(VideoView_TV tv) {
        this.tv = tv;
    }

    @Override
    public void onClick(View v) {
        // Before channelDetail arrives, a click does nothing.
        if (tv.channelDetail == null) return;
        PortalShareDialog.newInstance(tv.channelDetail.getChnl_name(), tv.channelDetail.getPoster_list().getPostUrl(),
                tv.channelId, tv.channelDetail.getChnl_name(), tv.channelDetail.getPoster_list().getPostUrlBySize("640x338"))
                .show(tv.getSupportFragmentManager(), "PortalShareDialog");
    }
}
