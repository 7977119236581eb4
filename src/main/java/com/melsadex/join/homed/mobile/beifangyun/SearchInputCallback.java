package com.melsadex.join.homed.mobile.beifangyun;

import com.melsadex.join.homed.mobile.beifangyun.widget.ItemSelectListener;

class SearchInputCallback implements ItemSelectListener {
    final SearchInputFragment2 fragment;

    SearchInputCallback(SearchInputFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onIndexSelected(int index) {
        // Only index 104 (确定, the right button) acts, clearing all history; other indices are ignored.
        if (index == 104) {
            fragment.clearAllHistory();
        }
    }
}
