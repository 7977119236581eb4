/*
 * Handles title bar and tab clicks of a book fragment. title_left acts as the back key. The first
 * two tabs open NewsPaperActivity with that tab's title and URL, and third_tab shows a fixed
 * notice dialog. Any other view id is ignored.
 */
package com.melsadex.join.homed.mobile.beifangyun.media;

import android.content.Intent;
import android.view.View;

import com.melsadex.join.homed.mobile.beifangyun.NewsPaperActivity;
import com.melsadex.join.homed.mobile.beifangyun.R;

class NewsPaperClickListener implements View.OnClickListener {
    final BFYBookFragment fragment;

    NewsPaperClickListener(BFYBookFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_left:
                fragment.getActivity().onBackPressed();
                break;
            case R.id.first_tab:
                Intent intent = new Intent(fragment.getActivity(), NewsPaperActivity.class);
                // Index 0 of tabTitles and tabUrls belongs to first_tab and index 1 to
                // second_tab. Both arrays need at least two entries.
                intent.putExtra(NewsPaperActivity.EXTRA_NAME, fragment.tabTitles[0]);
                intent.putExtra(NewsPaperActivity.EXTRA_URL, fragment.tabUrls[0]);
                fragment.startActivity(intent);
                break;
            case R.id.second_tab:
                // intent is declared in the first_tab case. A switch block shares one scope, so
                // this case reuses the variable without redeclaring it.
                intent = new Intent(fragment.getActivity(), NewsPaperActivity.class);
                intent.putExtra(NewsPaperActivity.EXTRA_NAME, fragment.tabTitles[1]);
                intent.putExtra(NewsPaperActivity.EXTRA_URL, fragment.tabUrls[1]);
                fragment.startActivity(intent);
                break;
            case R.id.third_tab:
                // No page is opened for the third tab; only the fixed notice text is shown.
                fragment.showMessageDialog("栏目建设中...");
                break;
        }
    }
}
