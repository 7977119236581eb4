/*
 * Handles taps on the two auto-play option rows of VideoSetFragment. It writes the chosen value
 * into the fragment's autoPlayRecommend flag, refreshes the display through updateAutoPlayState
 * and saves the value under auto_play_recommend.
 */
package com.melsadex.join.homed.mobile.beifangyun.videoviewfragment;

import android.view.View;

import com.melsadex.join.homed.mobile.beifangyun.R;

class AutoPlayToggleListener implements View.OnClickListener {
    final VideoSetFragment fragment;

    AutoPlayToggleListener(final VideoSetFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View view) {
        switch (view.getId()) {
            case R.id.auto_on_layout:
                // Tapping the option already in effect returns early, so no UI refresh or
                // preference write happens.
                if(fragment.autoPlayRecommend == true) return;
                fragment.autoPlayRecommend = true;
                break;
            case R.id.auto_off_layout:
                if(fragment.autoPlayRecommend == false) return;
                fragment.autoPlayRecommend = false;
                break;
            default:
                return;
        }

        fragment.updateAutoPlayState();
        fragment.prefsEditor.putBoolean("auto_play_recommend", fragment.autoPlayRecommend).commit();
    }
}
