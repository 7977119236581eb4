/*
 * Editor for adding one time period to a member's global right. onCreate takes the existing
 * worktimes from the globalObject extra, loads the weekday names and marks every day selected;
 * initViews fills four wheels with hours 0 to 23 and minutes 0 to 59. The repeat popup lists the
 * weekdays through WeekdayAdapter, and updateRepeatText keeps the summary text and the index-0
 * all-days flag in step with the choices. savePeriod turns the wheels and days into one
 * PeriodItem, postGlobalRight sends it together with the existing worktimes, and the screen then
 * closes.
 */
package com.melsadex.join.homed.mobile.beifangyun.parent;

import cn.ipanel.android.net.http.HttpPostHelper;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.melsadex.join.homed.mobile.beifangyun.R;

import com.melsadex.join.homed.AppSettings;
import com.melsadex.join.homed.font.IconFont;
import com.melsadex.join.homed.entity.GlobalRightObject;
import com.melsadex.join.homed.mobile.beifangyun.base.BaseActivity;
import com.melsadex.join.homed.mobile.beifangyun.widget.WheelView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.entity.StringEntity;

public class AddPeriodActivity extends BaseActivity {
    static String TAG = "AddPeriodActivity";
    private List<String> hourItems = new ArrayList<>();
    private List<String> minuteItems = new ArrayList<>();
    private WheelView hourStart;
    private WheelView minuteStart;
    private WheelView hourEnd;
    private WheelView minuteEnd;
    /**
     * Shared by all instances and reloaded in each onCreate; index 0 is the all-days slot and
     * indexes 1 to length-1 are single days.
     */
    static String[] weekdayNames;
    private TextView repeatText;
    /**
     * Keyed by weekday index as a string; onCreate sets every index to true, so the
     * get(...).booleanValue() calls find a value for each index in range.
     */
    Map<String, Boolean> repeatSelected = new HashMap<>();
    PopupWindow repeatPopup;
    /**
     * Rebuilt by each savePeriod and holding just the new period.
     */
    private List<PeriodListActivity.PeriodItem> periods;
    /**
     * Existing periods, or an empty list when the only entry is the all-day one.
     */
    private List<GlobalRightObject.WorktimeItem> worktimes;

    final void showRepeatPopup(View anchor) {
        View popupView = LayoutInflater.from(this).inflate(R.layout.popup_repeat_select, null);
        ListView listView = (ListView)popupView.findViewById(R.id.list_items);
        TextView backView = (TextView)popupView.findViewById(R.id.title_left);
        IconFont.applyToTextView(backView);
        TextView titleView = (TextView)popupView.findViewById(R.id.title_center_text);
        titleView.setText("重复");
        listView.setAdapter(new AddPeriodActivity.WeekdayAdapter(this, Arrays.asList(weekdayNames)));
        // -1 is MATCH_PARENT for both sizes, and true makes the popup focusable.
        this.repeatPopup = new PopupWindow(popupView, -1, -1, true);
        this.repeatPopup.setTouchable(true);
        this.repeatPopup.setAnimationStyle(R.style.AnimBottom);
        ColorDrawable background = new ColorDrawable(this.getResources().getColor(R.color.popup_dim_bg));
        this.repeatPopup.setBackgroundDrawable(background);
        backView.setOnClickListener(new AddPeriodDismissClickListener(this));
        // Gravity 48 is Gravity.TOP, placing the full-screen popup at the top of the anchor's
        // window.
        this.repeatPopup.showAtLocation(anchor, 48, 0, 0);
    }

    /**
     * Times are minutes since midnight taken from the wheel indexes, which equal the values
     * because both lists start at 0: 8:30 to 17:00 gives 510 and 1020. With no day chosen only a
     * toast is shown; all seven days are stored as the single day 0, and any other choice as the
     * list of day indexes.
     */
    final void savePeriod() {
        this.periods = new ArrayList<>();
        int startHour = this.hourStart.getSeletedIndex();
        int startMinute = this.minuteStart.getSeletedIndex();
        int endHour = this.hourEnd.getSeletedIndex();
        int endMinute = this.minuteEnd.getSeletedIndex();
        Log.i(TAG, "hourOfStart:" + startHour + "  minuteOfStart:" + startMinute + "   hourOfEnd:" + endHour + "  minuteOfEnd:" + endMinute);
        int startTime = startHour * 60 + startMinute;
        int endTime = endHour * 60 + endMinute;
        List<Integer> days = new ArrayList<>();

        for(int day = 1; day < weekdayNames.length; ++day) {
            if(this.repeatSelected.get("" + day).booleanValue()) {
                days.add(Integer.valueOf(day));
            }
        }

        if(days.size() == 0) {
            Toast.makeText(this, "请选择重复", Toast.LENGTH_SHORT).show();
        } else {
            PeriodListActivity.PeriodItem item;
            // All seven days selected are stored as day 0
            if(days.size() == 7) {
                item = new PeriodListActivity.PeriodItem(startTime, endTime, Arrays.asList(new Integer[]{Integer.valueOf(0)}), true);
                this.periods.add(item);
            } else {
                item = new PeriodListActivity.PeriodItem(startTime, endTime, days, true);
                this.periods.add(item);
            }

            // postAsync returns at once, so the activity is already closing when
            // PeriodPostResponseHandler gets the reply.
            this.postGlobalRight();
            this.onBackPressed();
        }

    }

    private void initViews() {
        TextView cancelView = (TextView)this.findViewById(R.id.edit_cancel);
        cancelView.setText("取消");
        TextView titleView = (TextView)this.findViewById(R.id.edit_title);
        titleView.setText("编辑时段");
        TextView backView = (TextView)this.findViewById(R.id.title_more);
        IconFont.applyToTextView(backView);
        TextView saveView = (TextView)this.findViewById(R.id.edit_save);
        saveView.setText("保存");
        this.repeatText = (TextView)this.findViewById(R.id.info);
        // Matches the all-days-selected state set up in onCreate.
        this.repeatText.setText("全部");
        this.hourStart = (WheelView)this.findViewById(R.id.hour_start);
        this.minuteStart = (WheelView)this.findViewById(R.id.minute_start);
        this.hourEnd = (WheelView)this.findViewById(R.id.hour_end);
        this.minuteEnd = (WheelView)this.findViewById(R.id.minute_end);
        // Cleared first so a repeated call does not append a second copy.
        this.hourItems.clear();
        this.minuteItems.clear();

        // One loop fills both lists: 60 minute entries and, for values below 24, 24 hour entries;
        // the start and end wheels share them.
        for(int value = 0; value < 60; ++value) {
            this.minuteItems.add(value + "");
            if(value < 24) {
                this.hourItems.add(value + "");
            }
        }

        this.hourStart.setItems(this.hourItems);
        this.minuteStart.setItems(this.minuteItems);
        this.hourEnd.setItems(this.hourItems);
        this.minuteEnd.setItems(this.minuteItems);
        this.findViewById(R.id.repeat_layout).setOnClickListener(new AddPeriodViewClickListener(this));
        saveView.setOnClickListener(new AddPeriodConfirmClickListener(this));
        cancelView.setOnClickListener(new AddPeriodBackClickListener(this));
    }

    /**
     * Sends the new periods merged with the stored worktimes, via
     * PeriodListActivity.buildSetRightPayload, for the userid extra; an empty or null payload
     * sends nothing, and the UTF-8 body goes out with content type text/html.
     */
    private void postGlobalRight() {
        String url = AppSettings.accessUrl + "account/user/set_global_right";
        String userId = this.getIntent().getStringExtra("userid");
        String payload = PeriodListActivity.buildSetRightPayload(userId, this.periods, this.worktimes);
        if(TextUtils.isEmpty(payload)) {
            return;
        }

        try {
            new HttpPostHelper().postAsync(this, url, new StringEntity(payload, "UTF-8"), "text/html", new PeriodPostResponseHandler(this));
        } catch (UnsupportedEncodingException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Lists the selected day names separated by spaces; for example, days 1 and 3 give those two
     * names, each followed by a space. Seven selected days set the "0" flag and show 全部; fewer
     * clear it, and none shows the 请选择重复 prompt.
     */
    final void updateRepeatText() {
        String text = "";
        int count = 0;

        for(int day = 1; day < weekdayNames.length; ++day) {
            if(this.repeatSelected.get("" + day).booleanValue()) {
                text += weekdayNames[day] + " ";
                ++count;
            }
        }

        if(count == 7) {
            this.repeatSelected.put("0", true);
            text = "全部";
        } else {
            this.repeatSelected.put("0", false);
            if(count == 0) {
                text = "请选择重复";
            }
        }

        this.repeatText.setText(text);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_add_period);
        // The caller must supply the globalObject extra, since its worktime list is read straight
        // away.
        GlobalRightObject globalRight = (GlobalRightObject)this.getIntent().getSerializableExtra("globalObject");
        this.worktimes = globalRight.getWorktimeList();
        // A single all-day entry (day 0, 0 to 1440) is treated as no periods
        if(this.worktimes != null && !this.worktimes.isEmpty()
                && (globalRight.getWorktimeList().get(0).getDay() != 0
                || globalRight.getWorktimeList().get(0).getWorkperiodList().isEmpty()
                || globalRight.getWorktimeList().get(0).getWorkperiodList().get(0).getStart_time() != 0
                || globalRight.getWorktimeList().get(0).getWorkperiodList().get(0).getEnd_time() != 1440)) {
            this.worktimes = globalRight.getWorktimeList();
        } else {
            this.worktimes = new ArrayList<>();
        }

        weekdayNames = this.getResources().getStringArray(R.array.weekday);

        // Every index, including the all-days slot 0, starts selected.
        for(int index = 0; index < weekdayNames.length; ++index) {
            this.repeatSelected.put(index + "", true);
        }

        this.initViews();
    }

    class WeekdayAdapter extends ArrayAdapter<String> {
        final AddPeriodActivity activity = AddPeriodActivity.this;
        public WeekdayAdapter(Context context, List<String> items) {
            super(context, 0, items);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if(convertView == null) {
                convertView = LayoutInflater.from(AddPeriodActivity.this).inflate(R.layout.item_repeat_day, parent, false);
            }

            TextView titleView = (TextView)convertView.findViewById(R.id.title);
            TextView pickView = (TextView)convertView.findViewById(R.id.pick_text);
            IconFont.applyToTextView(pickView);
            titleView.setText(this.getItem(position));
            // The check mark shows for selected days, and the toggle listener gets this row's
            // index and its state at bind time.
            boolean selected = AddPeriodActivity.this.repeatSelected.get("" + position).booleanValue();
            pickView.setVisibility(selected?View.VISIBLE:View.GONE);
            convertView.setOnClickListener(new WeekdayToggleClickListener(this, position, selected));
            return convertView;
        }
    }
}
