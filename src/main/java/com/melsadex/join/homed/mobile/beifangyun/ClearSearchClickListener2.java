/*
 * Drops the search fragment's keyword filter by zeroing label, blanking name and hiding the
 * keyword tag, then runs the search again with whatever text is in the input box.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import android.view.View;

class ClearSearchClickListener2 implements View.OnClickListener{
    final SearchInputFragment2 fragment;

    ClearSearchClickListener2(SearchInputFragment2 fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.label = 0;
        fragment.name = "";
        fragment.keywordTag.setVisibility(View.GONE);
        fragment.search(fragment.searchInput.getText().toString());
    }

}
