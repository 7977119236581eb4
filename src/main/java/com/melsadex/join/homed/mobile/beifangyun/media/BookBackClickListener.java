/*
 * Handles clicks on a book fragment's title bar by treating the title_left view as the back key.
 */
package com.melsadex.join.homed.mobile.beifangyun.media;

import android.view.View;

import com.melsadex.join.homed.mobile.beifangyun.R;

/**
 * Only title_left reacts, acting as the back key.
 */
class BookBackClickListener implements View.OnClickListener{
    final BFYBookFragment2 fragment;
    BookBackClickListener(BFYBookFragment2 fragment){
        this.fragment = fragment;
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_left:
                // getActivity() is read at click time, so the fragment must still be attached to
                // an activity when the click arrives.
                fragment.getActivity().onBackPressed();
                break;
        }
    }
}
