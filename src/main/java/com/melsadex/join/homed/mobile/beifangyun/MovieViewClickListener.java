/*
 * Click handler bound to one VideoView_Movie; it acts on that screen's controller and fragment
 * switching and keeps no state of its own.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import android.view.View;

/**
 * Hides the controller first, then opens dialog type 2.
 */
class MovieViewClickListener implements View.OnClickListener {
    final VideoView_Movie sele;
    MovieViewClickListener(VideoView_Movie actvity) {
        sele = actvity;
    }
    @Override
    public void onClick(View v) {
        sele.playerController.hide();
        sele.showFragment(2);
    }
}
