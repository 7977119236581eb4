/*
 * Clears the search box of the given SearchInputFragment2 when the attached view is clicked, by
 * setting its text to empty.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import android.view.View;

class ClearSearchClickListener implements View.OnClickListener {

    final SearchInputFragment2 fragment;

    ClearSearchClickListener(SearchInputFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.searchInput.setText("");
    }
}
