/*
 * Shows a developer settings list that PasswordCheckListener makes visible once the typed code
 * matches. Each row's action id, from 100 to 107, is tied to an int index or a string in the app's
 * SharedPreferences. SettingsAdapter draws the rows and asks updateValue for each row's current
 * text. onSettingClicked opens a bottom wheel dialog, the domain editor or the clear-cache dialog.
 * onCreateView must load prefs and build settingItems before bindViews attaches the adapter, and
 * onResume recomputes the cache size and redraws the list.
 */
package com.melsadex.join.homed.mobile.beifangyun.account;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.melsadex.join.homed.AppSettings;
import com.melsadex.join.homed.font.IconFont;
import com.melsadex.join.homed.mobile.beifangyun.R;
import com.melsadex.join.homed.mobile.beifangyun.SetFragment.SettingItem;
import com.melsadex.join.homed.mobile.beifangyun.base.BaseFragment;
import com.melsadex.join.homed.mobile.beifangyun.utils.CacheSizeUtils;
import com.melsadex.join.homed.mobile.beifangyun.widget.ItemSelectListener;
import com.melsadex.join.homed.mobile.beifangyun.widget.MessageDialog;
import com.melsadex.join.homed.mobile.beifangyun.widget.WheelView;

import java.util.Arrays;

public class DeveloperSetFragment extends BaseFragment {
    /**
     * Stays hidden until PasswordCheckListener sets it visible after a matching code.
     */
    ListView listView;
    SettingsAdapter adapter;
    /**
     * Built by initSettings. Array order is row order, and each item's action id selects the case
     * in onSettingClicked and updateValue.
     */
    SettingItem[] settingItems;
    SharedPreferences.Editor prefsEditor;
    EditText passwordInput;
    /**
     * Preferences file named by AppSettings.setPrefix and opened in onCreateView; each int setting
     * holds the index chosen on its wheel.
     */
    SharedPreferences prefs;
    /**
     * Text shown for row 104. It is empty until onResume computes it and becomes "0KB" after
     * CacheClearListener clears the cache.
     */
    String cacheSize = "";

    /**
     * Created during construction, so it already exists when showClearCacheDialog hands it to the
     * dialog.
     */
    ItemSelectListener cacheClearListener = new CacheClearListener(this);

    private void bindViews(View view) {
        TextView back = (TextView) view.findViewById(R.id.title_back);
        IconFont.applyToTextView(back);
        TextView title = (TextView) view.findViewById(R.id.title_text);
        title.setText("开发人员选项");
        IconFont.applyToTextView((TextView) view.findViewById(R.id.header_icon));
        passwordInput = (EditText) view.findViewById(R.id.input);
        listView = (ListView) view.findViewById(R.id.list);
        // The adapter is only created here, so onResume relies on onCreateView having run first.
        listView.setAdapter(adapter = new SettingsAdapter());
        back.setOnClickListener(new BackClickListener(this));
        TextView enterPassword = (TextView) view.findViewById(R.id.password);
        enterPassword.setOnClickListener(new PasswordCheckListener(this));
    }

    /**
     * Opens a bottom-anchored dialog whose wheel lists items with current preselected, current
     * being the index read from prefs for key. The ok button gets a UserActionSelectListener
     * holding the dialog, key, wheel and starting index, and cancel gets a DialogCancelListener.
     */
    private void showOptionDialog(String key, String[] items, int current) {
        AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
        // Shown before its window content is replaced, because AlertDialog installs its own
        // content when first shown and would otherwise cover the custom layout.
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.layout_account_dialogoptions);
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        TextView okButton = (TextView) window.findViewById(R.id.ok);
        TextView cancelButton = (TextView) window.findViewById(R.id.cancel);
        WheelView wheelView = (WheelView) window.findViewById(R.id.items);
        wheelView.setItems(Arrays.asList(items));
        wheelView.setSeletion(current);
        okButton.setOnClickListener(new UserActionSelectListener(this, dialog, key, wheelView, current));
        cancelButton.setOnClickListener(new DialogCancelListener(this, dialog));
    }

    /**
     * Draws one row per entry of settingItems, reading the array on every call, so it must be
     * built before the adapter is attached.
     */
    class SettingsAdapter extends BaseAdapter {
        final DeveloperSetFragment fragment = DeveloperSetFragment.this;
        @Override
        public int getCount() {
            return settingItems.length;
        }

        @Override
        public Object getItem(int position) {
            return settingItems[position];
        }

        @Override
        public long getItemId(int position) {
            // Row ids are the action ids, not positions.
            return settingItems[position].getActionId();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Type 0 inflates a header row with no data, type 1 a setting row, and any other type
            // returns convertView as passed in.
            int type = settingItems[position].getType();
            if (type == 0) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_account_header, parent, false);
                return convertView;
            }
            if (type == 1) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_account_items, parent, false);
                TextView title = (TextView) convertView.findViewById(R.id.title);
                TextView value = (TextView) convertView.findViewById(R.id.value);
                TextView arrow = (TextView) convertView.findViewById(R.id.arrow);
                title.setText(settingItems[position].getTitle());
                value.setText(settingItems[position].getValue());
                arrow.setText(settingItems[position].getArrow());
                IconFont.applyToTextView(arrow);
                // updateValue overwrites the value text from SettingItem with the live preference.
                // Since every row's id is 100 to 107, a default like "100M" is never what finally
                // shows.
                updateValue(settingItems[position].getActionId(), value);
                // The listener receives the row position, not the action id.
                convertView.setOnClickListener(new DeveloperOptionClickListener(this, position));
            }
            return convertView;
        }
    }

    private void initSettings() {
        // Every row is type 1 with a distinct id. Rows are not in id order, which works because
        // lookups go by id, not position.
        settingItems = new SettingItem[]{
                new SettingItem("播放模式", "http", "丨", 1, 101),
                new SettingItem("显示直播台标", "是", "丨", 1, 100),
                new SettingItem("设置域名", "", "丨", 1, 102),
                new SettingItem("是否开启试看功能", "", "丨", 1, 103),
                new SettingItem("清空系统缓存", "100M", "", 1, 104),
                new SettingItem("集群选择", "运营集群", "丨", 1, 105),
                new SettingItem("开启视频贴片广告", "是", "丨", 1, 106),
                new SettingItem("开启用户行为数据采集", "否", "丨", 1, 107)
        };
    }

    /**
     * A wheel index is the stored value, so each array here must list options in the order
     * updateValue decodes them. For example, video_ad uses {"否","是"} so a stored 1 shows "是",
     * while channelicon uses {"是","否"} so a stored 1 shows "否". Defaults must also match: 1 for
     * channelicon and video_ad, 0 for the rest.
     */
    public void onSettingClicked(int id) {
        switch (id) {
            case 100: {
                int current = prefs.getInt("channelicon", 1);
                showOptionDialog("channelicon", new String[]{"是", "否"}, current);
            } break;
            case 101: {
                int current = prefs.getInt("playstyles", 0);
                showOptionDialog("playstyles", new String[]{"http", "hls"}, current);
            } break;
            case 102: {
                // The domain row opens ChangeInfoActivity with type 10 rather than a wheel.
                Intent intent = new Intent(getActivity(), ChangeInfoActivity.class);
                intent.putExtra("type", 10);
                startActivity(intent);
            } break;
            case 103: {
                int current = prefs.getInt("try_watch", 0);
                showOptionDialog("try_watch", new String[]{"是", "否"}, current);
            } break;
            case 104:
                showClearCacheDialog();
                break;
            case 105: {
                int current = prefs.getInt("server_version", 0);
                showOptionDialog("server_version", new String[]{"运营集群", "调试集群"}, current);
            } break;
            case 106: {
                int current = prefs.getInt("video_ad", 1);
                showOptionDialog("video_ad", new String[]{"否", "是"}, current);
            } break;
            case 107: {
                int current = prefs.getInt("user_action", 0);
                showOptionDialog("user_action", new String[]{"否", "是"}, current);
            } break;
            // Unknown ids do nothing.
            default:
                break;
        }
    }

    /**
     * Turns each stored setting into display text, with the same keys and defaults as
     * onSettingClicked, so an unset preference shows the option the wheel would preselect.
     */
    public void updateValue(int id, TextView valueView) {
        switch (id) {
            case 100: {
                int currentIndex = prefs.getInt("channelicon", 1);
                valueView.setText(currentIndex == 0 ? "是" : "否");
            } break;
            case 101: {
                int currentIndex = prefs.getInt("playstyles", 0);
                if (currentIndex == 0) {
                    valueView.setText("http");
                } else {
                    valueView.setText("hls");
                }
            } break;
            case 102: {
                // This row reads a string preference rather than an index, with a fixed address
                // shown when none is stored.
                valueView.setText(prefs.getString("server_slave", "http://slave.media-host.example/"));
            } break;
            case 103: {
                int currentIndex = prefs.getInt("try_watch", 0);
                valueView.setText(currentIndex == 0 ? "是" : "否");
            } break;
            case 104: {
                valueView.setText(cacheSize);
            } break;
            case 105: {
                int currentIndex = prefs.getInt("server_version", 0);
                valueView.setText(currentIndex == 0 ? "运营集群" : "调试集群");
            } break;
            case 106: {
                int currentIndex = prefs.getInt("video_ad", 1);
                valueView.setText(currentIndex == 0 ? "否" : "是");
            } break;
            case 107: {
                int currentIndex = prefs.getInt("user_action", 0);
                valueView.setText(currentIndex == 0 ? "否" : "是");
            } break;
            default:break;
        }
    }

    public void showClearCacheDialog() {
        // Shows a confirmation dialog with three of its four buttons visible.
        MessageDialog mDialog = MessageDialog.newInstance(100);
        mDialog.show(getFragmentManager(), "clearcache");
        // Runs the pending show now, so the dialog is attached before its texts, visibility and
        // callback are set.
        getFragmentManager().executePendingTransactions();
        mDialog.setButtonTexts("缓存可以方便您离线浏览，确定要清空吗？", "取消", "", "确定");
        mDialog.setButtonsVisibility(View.VISIBLE, View.VISIBLE, View.GONE, View.VISIBLE);
        // The selected index goes to cacheClearListener, which only acts on 104.
        mDialog.setCallback(cacheClearListener);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // prefs and settingItems must exist before bindViews attaches the adapter, because drawing
        // any row reads both.
        prefs = getActivity().getSharedPreferences(AppSettings.setPrefix, Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
        initSettings();
        View view = inflater.inflate(R.layout.layout_account_developeroptionfragment, container, false);
        bindViews(view);
        return view;
    }

    @Override
    public void onResume() {
        try {
            // If sizing fails, the exception is printed and the previous cacheSize text stays; the
            // list is redrawn either way.
            cacheSize = CacheSizeUtils.getCacheSize(getActivity().getCacheDir());
        } catch (Exception e) {
            e.printStackTrace();
        }
        adapter.notifyDataSetChanged();
        super.onResume();
    }
}
