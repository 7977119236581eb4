/*
 * Click on a keyword list item: it submits the item's keyword to the outer search fragment, then
 * empties the search input field.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import android.view.View;

class SearchHistoryClearListener implements View.OnClickListener {
    final SearchInputFragment2.KeywordAdapter parent;
    final SearchInputFragment2.SearchItem item;

    SearchHistoryClearListener(SearchInputFragment2.KeywordAdapter parent, SearchInputFragment2.SearchItem item) {
        this.parent = parent;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        parent.outer.submitKeyword(item.keyword);
        parent.outer.searchInput.setText(null);
    }
}
