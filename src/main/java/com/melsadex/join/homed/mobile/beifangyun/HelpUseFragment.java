/*
 * Shows a help screen with an icon-font back button in the title bar and one list row per entry of
 * gestureItems. initViews wires the views once onCreateView has inflated the layout. Back clicks
 * go to HelpBackClickListener and row clicks to HelpItemClickListener, each given this fragment.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.melsadex.join.homed.font.IconFont;
import com.melsadex.join.homed.mobile.beifangyun.base.BaseFragment;

public class HelpUseFragment extends BaseFragment {

    private TextView backButton;
    private TextView titleView;
    private ListView helpList;

    /**
     * Backs the list. GestureAdapter takes the row count and each row's title from this array, so
     * adding an entry adds a row.
     */
    private String[] gestureItems = {"全屏播放手势"};

    /**
     * Find and configure views.
     */
    private void initViews(View view) {
        backButton = view.findViewById(R.id.title_back);
        titleView = view.findViewById(R.id.title_text);
        IconFont.applyToTextView(backButton);
        titleView.setText("使用帮助");

        helpList = view.findViewById(R.id.listView);
        helpList.setAdapter(new GestureAdapter());

        backButton.setOnClickListener(new HelpBackClickListener(this));

        helpList.setOnItemClickListener(new HelpItemClickListener(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_help, container, false);
        initViews(view);
        return view;
    }

    /**
     * Adapter shown in the help list.
     */
    public class GestureAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return gestureItems.length;
        }

        @Override
        public Object getItem(int position) {
            return gestureItems[position];
        }

        @Override
        public long getItemId(int position) {
            // Ids are the array positions, so they change if gestureItems is reordered.
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            // A new row is inflated on each call and the view argument is not reused. Each row
            // pairs the item title with the icon-font "more" glyph.
            View parentView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.help_selection_item, viewGroup, false);

            TextView helpTitleView = parentView.findViewById(R.id.textView1);
            TextView iconView = parentView.findViewById(R.id.textView2);

            helpTitleView.setText(gestureItems[position]);
            iconView.setText(R.string.icon_more);
            IconFont.applyToTextView(iconView);

            return parentView;
        }
    }
}
