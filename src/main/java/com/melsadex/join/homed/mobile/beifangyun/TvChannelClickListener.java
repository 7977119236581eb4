/*
 * Handles two channel buttons on the TV player, chosen by type. Type 0 opens the EPG activity for
 * the current channel id and name; any other type refills the recommend adapter with a picked
 * subset.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import android.content.Intent;
import android.view.View;

import com.melsadex.join.homed.mobile.beifangyun.media.EpgActivity;

class TvChannelClickListener implements View.OnClickListener {
    final VideoView_TV tv;
    final int type;  // 0 = EPG, otherwise recommendations

    TvChannelClickListener(VideoView_TV tv, int type) {this.tv = tv; this.type = type;}

    @Override
    public void onClick(View v) {
        if (type == 0) {
            if (tv.channelDetail == null) return;
            Intent epg = new Intent(tv, EpgActivity.class);
            epg.putExtra("channel_id", tv.channelId);
            epg.putExtra("channel_name", tv.channelDetail.getChnl_name());
            tv.startActivity(epg);
        } else {
            // Needs more than 5 recommendations; with 5 or fewer the shown list stays as it is.
            if (tv.recommendInfos == null || tv.recommendInfos.size() <= 5) return;
            tv.recommendAdapter.setItems(tv.pickRecommendSubset());
        }
    }
}
