/*
 * Flips the saved jumpstart preference on each click and updates the fragment's jumpStartView
 * label to match the new value.
 */
package com.melsadex.join.homed.mobile.beifangyun.videoviewfragment;

import android.view.View;

import com.melsadex.join.homed.mobile.beifangyun.R;

class JumpStartToggleListener implements View.OnClickListener {
    final VideoSetFragment fragment;

    JumpStartToggleListener(final VideoSetFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View view) {
        // The stored value is read before the flip, so false here shows the jump_start text for
        // the new true state, and true clears the label.
        boolean jumpStart=fragment.prefs.getBoolean("jumpstart", false);
        if (jumpStart == false) {//当前跳过片头为不跳过
            fragment.jumpStartView.setText(fragment.getResources().getString(R.string.jump_start));
        }
        else {//当前跳过片头为跳过
            fragment.jumpStartView.setText("");
        }
        fragment.prefsEditor.putBoolean("jumpstart", !jumpStart);
        fragment.prefsEditor.commit();
    }
}
