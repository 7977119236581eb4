package com.melsadex.join.homed.mobile.beifangyun;

import android.view.View;

/**
 * Hides the popup panel first, then switches the player to panel 2.
 */
class MovieViewClickListener implements View.OnClickListener {
    final VideoView_Movie sele;
    MovieViewClickListener(VideoView_Movie actvity) {
        sele = actvity;
    }
    @Override
    public void onClick(View v) {
        sele.popupPanel.hide();
        sele.switchPanel(2);
    }
}
