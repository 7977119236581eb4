/*
 * Shows a fixed list of feature entries, each drawn as a coloured icon-font glyph, title and
 * arrow, and routes taps by the entry's label. onCreateView builds the entries before the adapter
 * reads them. EntryAdapter gives each row a HomeFindItemClickListener, and handleEntryClick picks
 * the action. Entries that need a logged-in user fall through to showDefaultDialog when loginState
 * is not positive.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.melsadex.join.homed.AppSettings;
import com.melsadex.join.homed.font.IconFont;
import com.melsadex.join.homed.mobile.beifangyun.account.RemoteControlActivity;
import com.melsadex.join.homed.mobile.beifangyun.base.BaseFragment;
import com.melsadex.join.homed.mobile.beifangyun.config.ShowConfig;
import com.melsadex.join.homed.mobile.beifangyun.remote.DeviceController;
import com.melsadex.join.homed.mobile.beifangyun.utils.ActivityLauncher;
import com.melsadex.join.homed.mobile.beifangyun.utils.PermissionHelper;

import java.util.ArrayList;
import java.util.List;

public class HomeFindFragment extends BaseFragment {

    ListView listView;
    EntryAdapter adapter;
    private List<HomeEntry> entries = new ArrayList<>();

    /**
     * Handle clicks for each entry.
     */
    void handleEntryClick(HomeEntry entry) {
        if (entry == null) {
            return;
        }
        // Actions are keyed on the label text, so renaming a label in buildEntries needs the same
        // change here. Any other label does nothing.
        switch (entry.label) {
            case "拉屏":
                // With a positive loginState, sends action 10101L through DeviceController.
                // Otherwise it breaks out to the dialog below.
                if (AppSettings.loginState > 0) {
                    DeviceController.getInstance(getActivity()).sendAction(10101L);
                    return;
                }
                break;
            case "扫一扫":
                // Scanning starts with a camera permission request, and HomeFindPermissionListener
                // receives this fragment for the result.
                requestCameraPermission();
                return;
            case "排行榜":
                ActivityLauncher.startActivity(getActivity(), RankListActivity.class);
                return;
            case "遥控器":
                if (AppSettings.loginState > 0) {
                    ActivityLauncher.startActivity(getActivity(), RemoteControlActivity.class);
                    return;
                }
                break;
            default:
                return;
        }
        // entries that need a logged-in user end here otherwise
        showDefaultDialog();
    }

    /**
     * Build the list of entries.
     */
    private void buildEntries() {
        // Cleared first so that repeated onCreateView calls do not duplicate entries.
        entries.clear();
        // The first entry appears only when the ShowConfig filter is off, so the later positions
        // shift by one between the two configurations. Every entry here uses layout type 3, so
        // none reaches getView's divider branch.
        if (!ShowConfig.isFilterEnabled()) {
            entries.add(new HomeEntry("亲", "拉屏", "", 3, "#66d020"));
        }
        entries.add(new HomeEntry("丽", "扫一扫", "", 3, "#6467f0"));
        entries.add(new HomeEntry("亂", "遥控器", "", 3, "#d44ad5"));
        entries.add(new HomeEntry("丿", "排行榜", "", 3, "#f86161"));
    }

    private void requestCameraPermission() {
        PermissionHelper.requestPermissions(getContext(),
                new String[]{android.Manifest.permission.CAMERA},
                new HomeFindPermissionListener(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_find, container, false);
        buildEntries();

        listView = view.findViewById(R.id.list_view);
        listView.setAdapter(adapter = new EntryAdapter());

        return view;
    }

    class EntryAdapter extends BaseAdapter {
        final HomeFindFragment outer = HomeFindFragment.this;
        /**
         * Returns the entry's own layout type; a value of 1 selects the divider row.
         */
        public int getLayoutType(int position) {
            return entries.get(position).layoutType;
        }

        @Override
        public int getCount() {
            return entries.size();
        }

        @Override
        public Object getItem(int position) {
            return entries.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View view, ViewGroup parent) {
            int layoutType = getLayoutType(position);

            // layout type 1 is a divider row, everything else is an entry row
            if (layoutType != 1) {
                // A new view is inflated for every entry row, replacing the view that was passed
                // in.
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_find_list_item, parent, false);

                HomeEntry entry = entries.get(position);
                TextView iconView = view.findViewById(R.id.icon);
                iconView.setText(entry.iconText);
                // colorHex must be a format that Color.parseColor accepts, such as "#66d020", or
                // the call throws.
                iconView.setTextColor(Color.parseColor(entry.colorHex));
                IconFont.applyToTextView(iconView);
                TextView rightArrow = view.findViewById(R.id.arrow);
                IconFont.applyToTextView(rightArrow);
                TextView newIcon = view.findViewById(R.id.new_icon);
                // Nothing in this class sets isSelected, so the new-icon badge stays hidden for
                // the entries built here.
                newIcon.setVisibility(entry.isSelected() ? View.VISIBLE : View.GONE);
                TextView titleView = view.findViewById(R.id.title);
                titleView.setText(entry.label);
                TextView subtitleView = view.findViewById(R.id.subtitle);
                subtitleView.setText(entry.subtitle);

                // The listener gets this adapter and the row position. Positions index entries, so
                // they hold only while entries matches what was drawn.
                view.setOnClickListener(new HomeFindItemClickListener(this, position));
            } else {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_find_list_divider, parent, false);
            }
            return view;
        }
    }

    static class HomeEntry {
        public HomeEntry(String iconText, String label, String subtitle, int layoutType, String colorHex) {
            this.iconText = iconText;
            this.label = label;
            this.subtitle = subtitle;
            this.layoutType = layoutType;
            this.colorHex = colorHex;
        }
        public boolean isSelected() {
            return isSelected;
        }
        private final String iconText;
        private final String label;
        private final String subtitle;
        private final int layoutType;
        private final String colorHex;
        private boolean isSelected = false;
    }

    @Override
    public void onResume() {
        Log.i("HomeFindFragment", "onResume");
        // Redraws the rows on each resume. The adapter is set in onCreateView, which runs before
        // onResume.
        adapter.notifyDataSetChanged();
        super.onResume();
    }
}
