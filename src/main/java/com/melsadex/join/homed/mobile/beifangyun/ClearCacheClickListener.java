/*
 * On click, blanks the feedback screen's static content and mail texts, empties the table_image
 * table through the database helper, and then leaves the screen through the activity's back
 * handling.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import android.view.View;

import com.melsadex.join.homed.database.dbHelper;

class ClearCacheClickListener implements android.view.View.OnClickListener {
    final FeedBackFragment fragment;

    ClearCacheClickListener(FeedBackFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        FeedBackFragment.contentText = "";
        FeedBackFragment.mailText = "";
        dbHelper.getInstance(fragment.getActivity()).clearTable("table_image");
        fragment.getActivity().onBackPressed();
    }

}
