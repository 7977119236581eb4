/*
 * Inflates fragment_book_tabs, sets a fixed title and applies the icon font to the left title
 * view. One NewsPaperClickListener, built with this fragment, is attached to the left view and to
 * all three tab views. The views exist only after onCreateView has run initViews on the freshly
 * inflated root.
 */
package com.melsadex.join.homed.mobile.beifangyun.media;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melsadex.join.homed.font.IconFont;
import com.melsadex.join.homed.mobile.beifangyun.base.BaseFragment;
import com.melsadex.join.homed.mobile.beifangyun.R;

public class BFYBookFragment extends BaseFragment {
    public final String TAG = BFYBookFragment.class.getSimpleName();
    private TextView ebookView;
    private TextView titleView;
    private TextView firstTabView, secondTabView, thirdTabView;
    /**
     * tabTitles and tabUrls pair up by index, and the third entry has an empty url.
     */
    String[] tabTitles = new String[]{"电子书", "有声书", "电子书城"};
    String[] tabUrls = new String[]{
            "http://bookstore.example/p/productList/1.html",
            "http://bookstore.example/p/productList/3.html",
            ""
    };
    /**
     * Created when the fragment is constructed, so the same listener instance serves all four
     * views wired in initViews.
     */
    View.OnClickListener tabClickListener = new NewsPaperClickListener(this);

    private void initViews(View rootView) {
        ebookView = rootView.findViewById(R.id.title_left);
        IconFont.applyToTextView(ebookView);
        ebookView.setOnClickListener(tabClickListener);
        titleView = rootView.findViewById(R.id.title_center_text);
        titleView.setText("北方书城");
        firstTabView = rootView.findViewById(R.id.first_tab);
        secondTabView = rootView.findViewById(R.id.second_tab);
        thirdTabView = rootView.findViewById(R.id.third_tab);
        firstTabView.setOnClickListener(tabClickListener);
        secondTabView.setOnClickListener(tabClickListener);
        thirdTabView.setOnClickListener(tabClickListener);

    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_book_tabs, container, false);
        initViews(rootView);
        return rootView;
    }
}
