/*
 * Shows the home screen's user area and a three-column grid of menu entries. onCreateView builds
 * menuItems and then binds the grid to a MenuAdapter that reads that list on every call. onResume
 * switches between the avatar and the login prompt by login state, sets the badge flag on entries
 * 3 and 4 from the stored favorite and order update records, then asks the adapter to redraw.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.ipanel.android.net.imgcache.ImageCacheLoader;
import cn.ipanel.android.widget.WeightGridLayout;

import com.melsadex.join.homed.AppSettings;
import com.melsadex.join.homed.database.FavoriteRecord;
import com.melsadex.join.homed.database.dbHelper;
import com.melsadex.join.homed.font.IconFont;
import com.melsadex.join.homed.mobile.beifangyun.base.BaseFragment;
import com.melsadex.join.homed.mobile.beifangyun.config.ShowConfig;
import com.melsadex.join.homed.mobile.beifangyun.widget.RoundImageView;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends BaseFragment {
    public final String tag = HomeFragment.class.getSimpleName();

    RoundImageView avatarView;
    WeightGridLayout gridLayout;

    MenuAdapter adapter;

    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;

    public String defaultAvatarUrl = "http://img.example/sys_img/role/user0.jpg";

    /**
     * One grid entry: title is drawn in the icon font as the glyph, subtitle as the caption, color
     * is a hex string for Color.parseColor, and id is what findItemIndex and onResume match on.
     */
    static class MenuItem {
        final String title;
        final String subtitle;
        final int id;
        private final String color;
        /**
         * When true, getView shows the item's tag view; onResume sets it from the update records.
         */
        private boolean selected = false;

        public MenuItem(String title, String subtitle, int id, String color) {
            this.title = title;
            this.subtitle = subtitle;
            this.id = id;
            this.color = color;
        }

        public void setSelected(boolean value)
        {
            selected = value;
        }

        public boolean isSelected()
        {
            return selected;
        }
    }

    private List<MenuItem> menuItems = new ArrayList();

    /**
     * Linear search by id that returns -1 when the id is absent, for example id 4 when the filter
     * setting left it out of the list.
     */
    private int findItemIndex(int id)
    {
        int foundIndex = -1;
        for(int i = 0; i < menuItems.size(); i++) {
            MenuItem mi = menuItems.get(i);
            if (mi.id == id) {
                foundIndex = i;
                break;
            }
        }
        return foundIndex;
    }

    /**
     * Must run after buildMenuItems, because the grid adapter is attached here and reads menuItems
     * for its counts.
     */
    private void initViews(View root)
    {
        avatarView = (RoundImageView)root.findViewById(R.id.avatar);

        loginPrompt = root.findViewById(R.id.login_prompt);

        gridLayout = root.findViewById(R.id.main_menu);
        gridLayout.setAdapter(adapter = new MenuAdapter());
        loginPrompt.setOnClickListener(new HomeLoginClickListener(this));
        avatarView.setOnClickListener(new HomeMyCenterClickListener(this));
    }

    private void buildMenuItems() {

        // Cleared first so that a recreated view does not append a second copy of every entry to
        // the list the fragment keeps.
        menuItems.clear();
        menuItems.add(new MenuItem("易", "掌厅", 1, "#F28300"));
        menuItems.add(new MenuItem("乜", "观看记录", 2, "#f26c60"));
        menuItems.add(new MenuItem("九", "我的收藏", 3, "#f39700"));
        // With the filter enabled the list holds ids 1, 2, 3 and 6; otherwise 4 sits between 3 and
        // 6.
        if(!ShowConfig.isFilterEnabled()) {
            menuItems.add(new MenuItem("也", "我的预约", 4, "#7687f1"));
        }

        menuItems.add(new MenuItem("乯", "设置", 6, "#19b586"));
    }

    /**
     * Adapter over the fragment's menuItems; counts and items are read on each call, so changes
     * show after notifyDataSetChanged.
     */
    class MenuAdapter extends WeightGridLayout.GridAdapter {

        @Override
        public int getCount() {
            return menuItems.size();
        }

        @Override
        public Object getItem(int position) {
            return menuItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            if (view == null) {
                view = LayoutInflater.from(getActivity()).inflate(R.layout.item_home_menu, parent, false);
            }
            TextView iconView = (TextView)view.findViewById(R.id.icon);
            TextView titleView = (TextView)view.findViewById(R.id.text);
            TextView tagView = (TextView)view.findViewById(R.id.tag);

            MenuItem item = menuItems.get(position);
            iconView.setText(item.title);
            iconView.setTextColor(Color.parseColor(item.color));
            IconFont.applyToTextView(iconView);
            titleView.setText(item.subtitle);
            // The tag view's visibility is reset on each bind because convert views are reused.
            if (item.isSelected()) {
                tagView.setVisibility(View.VISIBLE);
            }
            else {
                tagView.setVisibility(View.GONE);
            }
            if( (item.id == 9) && ((AppSettings.loginState <= 0) || (AppSettings.isSuperUser==0)) ) {
                iconView.setVisibility(View.GONE);
                titleView.setVisibility(View.GONE);
                tagView.setVisibility(View.GONE);
            }
            else {
                iconView.setVisibility(View.VISIBLE);
                titleView.setVisibility(View.VISIBLE);
            }
            // Each bind attaches a fresh listener holding the item at this position.
            view.setOnClickListener(new HomeMenuClickListener(this, item));
            return view;
        }

        @Override
        public int getColumnCount() {
            return 3;
        }

        @Override
        public int getColumnWeight() {
            return 1;
        }

        /**
         * Ceiling division: 5 items give 5/3 = 1 with remainder 2, so 2 rows; 6 items give exactly
         * 2 rows.
         */
        @Override
        public int getRowCount() {
            int n = getCount();
            if (n % getColumnCount() == 0) {
                return n / getColumnCount();
            }
            else {
                return n / getColumnCount() + 1;
            }
        }

        @Override
        public int getColumnSpan(int position) {
            return 1;
        }

        @Override
        public int getRowSpan(int position) {
            return 1;
        }

        @Override
        public int getRowWeight() {
            return 1;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View content = inflater.inflate(R.layout.fragment_home, container, false);

        // The preferences and their editor are fetched from the activity here, so they exist only
        // once the view has been created.
        prefs = getActivity().getSharedPreferences(AppSettings.prefsName, Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();

        buildMenuItems();

        initViews(content);

        return content;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Runs on every return to the screen, so the login state and badges are refreshed each time,
     * not just once at creation.
     */
    @Override
    public void onResume() {
        Log.i(tag, "onResume");

        // 用户信息
        if (AppSettings.loginState <= 0) {
            avatarView.setVisibility(View.GONE);
            loginPrompt.setVisibility(View.VISIBLE);
        }
        else {
            loginPrompt.setVisibility(View.GONE);
            avatarView.setVisibility(View.VISIBLE);
            String icon_url = AppSettings.iconUrl;
            System.out.println("onResume:"+icon_url);

            // With no icon URL the avatar view is left as it is and no image load starts.
            if(!TextUtils.isEmpty(icon_url)) {
                ImageCacheLoader.getFetcher(getActivity())
                        .loadImage(icon_url, avatarView);
            }
        }

        // 判断是否有更新
        FavoriteRecord record =  dbHelper.getInstance(getActivity()).getUpdateRecord(dbHelper.UpdateType.UpdateFavorite, "" + AppSettings.userId);
        // Favorite update record for the current user; the badge is on only when a record exists
        // with update state 1, and is cleared otherwise.
        int index = findItemIndex(3);
        if (index != -1) {
            if ((record != null) && (record.getUpdateState() == 1)) { // 有新的图书剧集更新
                menuItems.get(index).setSelected(true);
            }
            else {
                menuItems.get(index).setSelected(false);
            }
        }

        record =  dbHelper.getInstance(getActivity()).getUpdateRecord(dbHelper.UpdateType.UpdateOrder, "" + AppSettings.userId);
        // Id 4 may be absent from the list; then the order record is read but nothing changes.
        index = findItemIndex(4);
        if (index != -1) {
            if ((record != null) && (record.getUpdateState() == 1)) {
                menuItems.get(index).setSelected(true);
            }
            else {
                menuItems.get(index).setSelected(false);
            }
        }


        // The badges changed only on the item objects, so the grid needs this redraw to show them.
        if (adapter != null)
            adapter.notifyDataSetChanged();
        super.onResume();
    }

    /**
     * Assigned in initViews and read in onResume, so onResume relies on onCreateView having run
     * first.
     */
    private TextView loginPrompt;
}
