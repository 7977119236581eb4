/*
 * Builds the settings screen as a ListView driven by a fixed array of SettingItem rows.
 * onCreateView loads the private SharedPreferences file, builds the items and then attaches
 * SettingsAdapter. Each row's actionId decides which preference key it shows or writes and which
 * screen it opens. bindSwitch and bindValueText read preferences while a row is drawn, saveSwitch
 * writes switch states, and openSetting opens a wheel dialog or another activity. onResume redraws
 * the rows so that values changed elsewhere are shown again.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.melsadex.join.homed.AppSettings;
import com.melsadex.join.homed.font.IconFont;
import com.melsadex.join.homed.mobile.beifangyun.account.ChangeInfoActivity;
import com.melsadex.join.homed.mobile.beifangyun.base.BaseFragment;
import com.melsadex.join.homed.mobile.beifangyun.widget.SlideSwitch;
import com.melsadex.join.homed.mobile.beifangyun.widget.WheelView;

import java.util.Arrays;

public class SetFragment extends BaseFragment {

    private TextView backView;
    private TextView titleView;
    public ListView listView;

    private Context context;
    private SharedPreferences prefs;
    /**
     * One editor is kept for the fragment's lifetime and reused by every saveSwitch call.
     */
    SharedPreferences.Editor prefsEditor;

    SettingsAdapter adapter;
    /**
     * Row table in display order; initItems builds it and SettingsAdapter reads it by position.
     */
    SettingItem[] items;

    /**
     * Labels for the two remind choices. Preferences store an index into this array, so a stored
     * value other than 0 or 1 makes bindValueText throw ArrayIndexOutOfBoundsException.
     */
    private static final String[] remindOptions = new String[] { "提醒一次", "每次提醒" };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_set,container, false);
        // context must be set before initItems, which reads the app name from its resources.
        context = getActivity();
        prefs = getActivity().getSharedPreferences(AppSettings.setPrefix,
                Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
        // items must exist before the adapter is attached, since getCount reads items.length.
        initItems();
        initViews(view);
        listView.setAdapter(adapter = new SettingsAdapter());
        return view;
    }

    @Override
    public void onResume() {
        // Redraws every row, which re-reads preferences through bindSwitch and bindValueText;
        // adapter is null only if the view was never created.
        if (adapter != null)
            adapter.notifyDataSetChanged();
        super.onResume();
    }

    void initViews(View view) {
        backView = (TextView) view.findViewById(R.id.back);
        IconFont.applyToTextView(backView);
        titleView = (TextView) view.findViewById(R.id.title_text);
        titleView.setText("设置");

        listView = (ListView) view.findViewById(R.id.setlist);

        backView.setOnClickListener(new SetBackClickListener(this));
    }

    private void initItems() {
        // Type 0 rows are blank spacers with actionId 0, type 1 rows show a title, a value and an
        // arrow glyph and react to clicks, and type 2 rows carry a slide switch. The version row's
        // value "2.0" stays shown when bindValueText cannot read the installed version.
        items = new SettingItem[] {
                new SettingItem("自动跳过片头片尾", "", "", 2, 102),
                new SettingItem("非wifi模式播放提醒", "每次提醒", "\u4e28", 1, 103),
                new SettingItem("", "", "", 0, 0),
                new SettingItem("推送消息通知", "", "", 2, 104),
                new SettingItem("", "", "", 0, 0),
                new SettingItem("当前版本", "2.0", "\u4e28", 1, 108),
                new SettingItem("服务协议及隐私条款", "", "\u4e28", 1, 109),
                new SettingItem("意见反馈", "", "\u4e28", 1, 110),
                new SettingItem("使用帮助", "", "\u4e28", 1, 111),
                new SettingItem("关于"
                        + context.getResources().getString(
                                R.string.app_name_others), "",
                        "\u4e28", 1, 112),
                new SettingItem("", "", "", 0, 0),
                new SettingItem("开发人员选项", "", "\u4e28", 1, 117), };
    }

    /**
     * Describes one settings row and cannot be changed, except for checked, which starts false and
     * controls the badge in type 1 rows.
     */
    public static class SettingItem {
        private final String title;
        private final String value;
        private final String arrow;
        private boolean checked = false;
        private final int type;
        private final int actionId;

        public SettingItem(String title, String value, String arrow, int type,
                int actionId) {
            this.title = title;
            this.value = value;
            this.arrow = arrow;
            this.type = type;
            this.actionId = actionId;
        }

        public int getActionId() {
            return this.actionId;
        }

        public String getValue() {
            return value;
        }

        public String getArrow() {
            return arrow;
        }

        public boolean isChecked() {
            return checked;
        }

        public String getTitle() {
            return title;
        }

        public int getType() {
            return type;
        }
    }

    class SettingsAdapter extends BaseAdapter {
        final SetFragment fragment = SetFragment.this;
        /**
         * When true, type 1 rows with actionId 106 are hidden; bindSwitch sets it for actionId
         * 105.
         */
        private Boolean hideRemind = false;

        private SettingsAdapter() {
        }

        /**
         * Changing the flag redraws the whole list so that the affected row appears or disappears.
         */
        public void setHideRemind(Boolean hide) {
            this.hideRemind = hide;
            this.notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return items.length;
        }

        @Override
        public Object getItem(int position) {
            return items[position];
        }

        @Override
        public long getItemId(int position) {
            // Uses the actionId as the row id, so the three spacer rows share id 0.
            return items[position].getActionId();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Each call inflates a fresh row for the item's type instead of reusing convertView,
            // so state set on one row, such as GONE visibility, never carries over to another
            // position.
            switch (items[position].getType()) {
            case 0:
                convertView = LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.item_set_margin, parent, false);
                break;
            case 1:
                convertView = LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.item_set, parent, false);
                TextView titleText = (TextView) convertView
                        .findViewById(R.id.title);
                TextView valueText = (TextView) convertView
                        .findViewById(R.id.value);
                TextView arrowView = (TextView) convertView
                        .findViewById(R.id.arrow);
                TextView badge = (TextView) convertView
                        .findViewById(R.id.pointview);
                titleText.setText(items[position].getTitle());
                // The static value is set first; bindValueText may then overwrite it with text
                // taken from preferences, or leave it as is for actionIds it does not handle.
                valueText.setText(items[position].getValue());
                arrowView.setText(items[position].getArrow());
                IconFont.applyToTextView(arrowView);
                bindValueText(items[position].getActionId(), valueText);
                if (items[position].isChecked())
                    badge.setVisibility(View.VISIBLE);
                else
                    badge.setVisibility(View.INVISIBLE);
                if (hideRemind == true
                        && items[position].getActionId() == 106) {
                    convertView.setVisibility(View.GONE);
                }
                convertView.setOnClickListener(new SetItemClickListener(this,
                        position));
                break;
            case 2:
                convertView = LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.item_set_switch, parent, false);
                TextView titleTextView = (TextView) convertView
                        .findViewById(R.id.title);
                SlideSwitch slideSwitch = (SlideSwitch) convertView
                        .findViewById(R.id.settingslideswitch);
                titleTextView.setText(items[position].getTitle());
                // The switch shows the stored state before its listener is attached.
                bindSwitch(items[position].getActionId(), slideSwitch);
                slideSwitch
                        .setSlideListener(new SetSlideSwitchListener(this,
                                position));
                break;
            default:
                break;
            }
            return convertView;
        }

    }

    public void bindSwitch(int actionId, SlideSwitch view) {
        // An unknown actionId leaves result false, so the switch is shown off.
        Boolean result = false;
        switch (actionId) {
        case 102:// 自动跳过开头片尾
            result = prefs.getBoolean("jumpstart", false);
            break;
        case 104:
            // Defaults differ per key: push messages default to on, and the other switches default
            // to off.
            result = prefs.getBoolean("pushmessage", true);
            break;
        case 105:
            result = prefs.getBoolean("nonwifidown", false);
            // Hides the remind row whenever the stored value for 105 is false.
            adapter.setHideRemind(!result);
            break;
        default:
            break;
        }
        view.setState(result);
    }

    /**
     * Writes text taken from preferences into a type 1 row's value view, or returns without
     * touching it. For 103 and 106 the stored index picks a remindOptions label, so nonwifiremind
     * 1 shows "每次提醒". For 108 the installed version name replaces the static value.
     */
    public void bindValueText(int actionId, TextView view) {
        String result = "";
        int stringPosition = 0;
        switch (actionId) {
        case 103:
            stringPosition = prefs.getInt("nonwifiremind", 0);
            result = remindOptions[stringPosition];
            break;
        case 106:
            stringPosition = prefs.getInt("remindtimes", 0);
            result = remindOptions[stringPosition];
            break;
        case 108:
            try {
                result = "当前版本:v"
                        + context
                                .getPackageManager()
                                .getPackageInfo(context.getPackageName(), 0).versionName;
            } catch (PackageManager.NameNotFoundException e) {
                // If the package info is missing, the view keeps the value that getView set.
                e.printStackTrace();
                return;
            }
            break;
        default:
            return;
        }
        view.setText(result);
    }

    /**
     * Handles a click on a type 1 row. 103 and 106 open a wheel dialog preselected at the stored
     * index and return. The other cases build an intent for UpdateActivity, or for
     * ChangeInfoActivity with a type extra. Any other actionId does nothing.
     */
    public void openSetting(int actionId) {
        Intent intent = null;
        switch (actionId) {
        case 103:
            int pos = prefs.getInt("nonwifiremind", 0);
            showWheelDialog("nonwifiremind", remindOptions, pos);
            return;
        case 106:
            pos = prefs.getInt("remindtimes", 0);
            showWheelDialog("remindtimes", remindOptions, pos);
            return;
        case 108:
            intent = new Intent(getActivity(), UpdateActivity.class);
            break;
        case 109:
            intent = new Intent(getActivity(), ChangeInfoActivity.class);
            intent.putExtra("type", 6);
            break;
        case 110:
            intent = new Intent(getActivity(), ChangeInfoActivity.class);
            intent.putExtra("type", 7);
            break;
        case 111:
            intent = new Intent(getActivity(), ChangeInfoActivity.class);
            intent.putExtra("type", 8);
            break;
        case 112:
            intent = new Intent(getActivity(), ChangeInfoActivity.class);
            intent.putExtra("type", 9);
            break;
        case 117:
            intent = new Intent(getActivity(), ChangeInfoActivity.class);
            intent.putExtra("type", 13);
            break;
        case 101:
            intent = new Intent(getActivity(), ChangeInfoActivity.class);
            intent.putExtra("type", 3);
            break;
        default:
            return;
        }
        // Reached only with a non-null intent, since every case that leaves intent null returns
        // first.
        startActivity(intent);
    }

    /**
     * Stores a switch state under the key for the actionId; commit writes synchronously and runs
     * even when the actionId matched no key.
     */
    public void saveSwitch(int actionId, Boolean result) {
        switch (actionId) {
        case 102:// 自动跳过开头片尾
            prefsEditor.putBoolean("jumpstart", result);
            break;
        case 104:
            prefsEditor.putBoolean("pushmessage", result);
            break;
        case 105:
            prefsEditor.putBoolean("nonwifidown", result);
            break;
        default:
            break;
        }
        prefsEditor.commit();
    }

    private void showWheelDialog(String key, String[] list, int pos) {
        AlertDialog alert = new AlertDialog.Builder(getActivity()).create();
        // show() runs before the window is changed, so the dialog's own content is already in
        // place and setContentView replaces it with the wheel layout.
        alert.show();

        Window window = alert.getWindow();
        window.setContentView(R.layout.item_wheel_set);
        // Docked at the bottom, full width and only as tall as its content.
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);

        TextView confirm = (TextView) window
                .findViewById(R.id.homedwheelconfirm);
        TextView cancle = (TextView) window.findViewById(R.id.homedwheelcancel);
        WheelView wheel = (WheelView) window.findViewById(R.id.setwheel);

        wheel.setItems(Arrays.asList(list));
        // Starts the wheel at the currently stored index.
        wheel.setSeletion(pos);

        // The confirm listener receives the dialog, the preference key and the wheel; the cancel
        // listener receives only the dialog.
        confirm.setOnClickListener(new SettingWheelConfirmListener(this, alert,
                key, wheel));
        cancle.setOnClickListener(new SetDialogCancelListener(this, alert));
    }

}
