/*
 * Opens SearchActivity from the fragment's activity when the attached view is clicked, with no
 * extras.
 */
package com.melsadex.join.homed.mobile.beifangyun.media;

import android.content.Intent;
import android.view.View;

import com.melsadex.join.homed.mobile.beifangyun.SearchActivity;

class OpenSearchClickListener implements View.OnClickListener {
    final VideoFragment2 fragment;

    OpenSearchClickListener(VideoFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.startActivity(new Intent(this.fragment.getActivity(), SearchActivity.class));
    }
}
