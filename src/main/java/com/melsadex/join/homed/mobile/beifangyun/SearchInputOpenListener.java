/*
 * Returns from the search results to the input screen by replacing the search content frame with a
 * new SearchInputFragment2 built from the current label and display name.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import android.view.View;

class SearchInputOpenListener implements View.OnClickListener {

    final SearchResultFragment2 fragment;

    SearchInputOpenListener(SearchResultFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // No addToBackStack call is made, so the replaced results fragment is not kept on the back
        // stack.
        fragment.getActivity().getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.search_content_frame,
                        SearchInputFragment2.newInstance(fragment.label, fragment.displayName))
                .commit();
    }
}
