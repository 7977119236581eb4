/*
 * Builds a ProgramDetailPopup from the adapter's context, title and abstract text on each click,
 * and shows it anchored to the clicked view with top gravity and zero offsets.
 */
package com.melsadex.join.homed.mobile.beifangyun.homepage.adapter.vote;

import android.view.Gravity;
import android.view.View;

import com.melsadex.join.homed.mobile.beifangyun.homepage.ProgramDetailPopup;

class VoteAdapterClickListener implements View.OnClickListener {
    final VoteAbstractAdapter adapter;

    VoteAdapterClickListener(VoteAbstractAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        ProgramDetailPopup popup = new ProgramDetailPopup(adapter.context, adapter.title, adapter.abstractText);
        popup.showAtLocation(v, Gravity.TOP, 0, 0);
    }
}
