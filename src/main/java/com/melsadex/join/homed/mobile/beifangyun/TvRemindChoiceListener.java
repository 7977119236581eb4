package com.melsadex.join.homed.mobile.beifangyun;

import android.content.Intent;
import android.view.View;

import com.melsadex.join.homed.mobile.beifangyun.account.LoginActivity;
import com.melsadex.join.homed.mobile.beifangyun.pay.OrderVipActivity;

/**
 * The remind prompt of the TV player: 1 logs in, 3 and 6 open the VIP packages, 2, 4 and 5
 * (non-wifi, no network, play error) reload the channel. The second button closes the prompt.
 */
class TvRemindChoiceListener implements RemindFragment.RemindActionListener {
    final VideoView_TV tv;

    TvRemindChoiceListener(VideoView_TV tv) {
        this.tv = tv;
    }

    @Override
    public void onPrimaryClick(int type) {
        if (type == 1) {
            tv.startActivity(new Intent(tv, LoginActivity.class));
        } else if (type == 3 || type == 6) {
            tv.startActivity(new Intent(tv, OrderVipActivity.class));
        } else {
            tv.resumePlayback();
        }
    }

    @Override
    public void onSecondaryClick(int type) {
        tv.fragmentContainer.setVisibility(View.INVISIBLE);
    }
}
