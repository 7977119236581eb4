/*
 * Steps through the seek help pages and closes after the second one.
 */
package com.melsadex.join.homed.mobile.beifangyun.videoviewfragment;

import android.view.View;

class SeekNextClickListener implements View.OnClickListener {
    final SeekHelpFragment fragment;
    SeekNextClickListener(SeekHelpFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onClick(View v) {
        // The first click makes step 1 and shows the next page. The second makes step 2, which
        // dismisses the dialog, and the flipper still advances.
        fragment.step ++;
        if (fragment.step > 1){
            fragment.dismiss();
        }
        fragment.flipper.showNext();
    }
}
