package com.melsadex.join.homed.mobile.beifangyun.media;

import android.content.Intent;
import android.view.View;

import com.melsadex.join.homed.mobile.beifangyun.NewsPaperActivity;
import com.melsadex.join.homed.mobile.beifangyun.R;

/**
 * Handles the book page header and buttons: back, two tabs opened in NewsPaperActivity, and one
 * notice.
 */
class NewsPaperClickListener implements View.OnClickListener {
    final BFYBookFragment fragment;

    NewsPaperClickListener(BFYBookFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_img:
                fragment.getActivity().onBackPressed();
                break;
            case R.id.btn_xinwen:
                Intent intent = new Intent(fragment.getActivity(), NewsPaperActivity.class);
                // Index 0 of tabTitles and tabUrls belongs to btn_xinwen and index 1 to
                // btn_bianmin. Both arrays need at least two entries.
                intent.putExtra(NewsPaperActivity.EXTRA_NAME, fragment.tabTitles[0]);
                intent.putExtra(NewsPaperActivity.EXTRA_URL, fragment.tabUrls[0]);
                fragment.startActivity(intent);
                break;
            case R.id.btn_bianmin:
                intent = new Intent(fragment.getActivity(), NewsPaperActivity.class);
                intent.putExtra(NewsPaperActivity.EXTRA_NAME, fragment.tabTitles[1]);
                intent.putExtra(NewsPaperActivity.EXTRA_URL, fragment.tabUrls[1]);
                fragment.startActivity(intent);
                break;
            case R.id.btn_zhuzhan:
                // Only a message is shown here. Ids not listed are ignored.
                fragment.showMessageDialog("栏目建设中...");
                break;
        }
    }
}
