/*
 * Screen listing a member's allowed viewing periods and syncing them with the server's global
 * right for that user. onResume clears the list and requests get_global_right, handing the reply
 * to PeriodLoadResponseListener. toPeriodItems turns per-day server worktime data into periods by
 * merging identical start/end pairs across days. submitGlobalRight goes the other way:
 * toWorktimeItems regroups enabled periods per weekday, and buildSetRightPayload wraps them in the
 * JSON posted to set_global_right. Times are minutes from midnight, shown through
 * TimeUtils.formatMinutes, and weekday 0 stands for every day.
 */
package com.melsadex.join.homed.mobile.beifangyun.parent;

import cn.ipanel.android.net.http.HttpPostHelper;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.melsadex.join.homed.mobile.beifangyun.R;

import cn.ipanel.android.net.cache.JSONApiHelper;

import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.implments.SwipeItemAdapterMangerImpl;
import com.daimajia.swipe.adapters.ArraySwipeAdapter;
import com.melsadex.join.homed.AppSettings;
import com.melsadex.join.homed.entity.GlobalRightObject;
import com.melsadex.join.homed.font.IconFont;
import com.melsadex.join.homed.mobile.beifangyun.b.ViewResizeAnimation;
import com.melsadex.join.homed.mobile.beifangyun.base.BaseActivity;
import com.melsadex.join.homed.mobile.beifangyun.widget.SlideSwitch;
import com.melsadex.join.homed.util.TimeUtils;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PeriodListActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    /**
     * Member id from the launching intent's userid extra. It is used by the DB query and both
     * network calls; an empty value makes loadGlobalRight return early and buildSetRightPayload
     * return null.
     */
    String userId;
    PeriodDbHelper dbHelper;
    /**
     * Activity-side list of periods, read by submitGlobalRight. The adapter keeps its own
     * contents, refilled from this list through updateItems, and loadGlobalRight clears this list
     * before each fetch.
     */
    List<PeriodItem> periodItems = new ArrayList<>();
    private final static String TAG = "PeriodListActivity";
    private ListView listView;
    PeriodItemAdapter adapter;
    GlobalRightObject globalRight;
    SlideSwitch slideSwitch;
    /**
     * Loaded from R.array.weekday and indexed by the weekday number itself in getView, so it needs
     * an entry for every nonzero weekday value a period can hold.
     */
    private String[] weekdayNames;
    boolean loaded = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // dbHelper, weekdayNames and userId are set before initViews builds the adapter; the
        // network load is left to onResume, which follows onCreate.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.time_list_activity);

        dbHelper = new PeriodDbHelper(this);
        weekdayNames = getResources().getStringArray(R.array.weekday);
        userId = getIntent().getStringExtra("userid");

        initViews();

    }


    /**
     * One period: start and end minute, the weekdays it applies to, and isValid, the enabled flag
     * shown on the row's switch. Only valid items reach the server payload, and loadPeriodsFromDb
     * creates items disabled.
     */
    public static class PeriodItem implements Serializable {
        int startTime;
        int endTime;
        List<Integer> weekday;
        boolean isValid;

        public PeriodItem(int start, int end, List<Integer> weekday, boolean isValid) {
            this.startTime = start;
            this.endTime = end;
            this.weekday = weekday;
            this.isValid = isValid;
        }

        public void setValid(boolean isValid) {
            this.isValid = isValid;
        }

        public boolean isValid() {
            return isValid;
        }
    }

    /**
     * Builds a comma-separated weekday string, the form parseWeekdays reads back; for example,
     * [1,3,5] gives "1,3,5". A list containing 0 anywhere collapses to "0".
     */
    String formatWeekdays(PeriodItem periodItem) {
        String format = "";
        // 0 stands for every day of the week
        if (periodItem.weekday.contains(0)) {
            return "0";
        }
        for (int i = 0; i < periodItem.weekday.size(); i++) {
            // A comma goes before every value except the first, decided by whether format is still
            // empty.
            format = TextUtils.isEmpty(format) ? format + "" : format + ",";
            format += periodItem.weekday.get(i);
        }
        Log.i(TAG, "getWeekValueString:" + format);
        return format;
    }

    /**
     * Builds the set_global_right request body from accesstoken, userid and a worktime array with
     * one object per weekday. For example, a valid period 480–600 on days 1 and 3 yields two
     * worktime objects, days 1 and days 3, each with workperiod [{starttime:480,endtime:600}]. It
     * returns null for an empty user id or on a JSONException.
     */
    public static String buildSetRightPayload(String user_id, List<PeriodItem> periodItems, List<GlobalRightObject.WorktimeItem> worktimeItems) {

        if (TextUtils.isEmpty(user_id)) {
            return null;
        }


        // The passed list is merged into, not replaced. Disabled periods are dropped here, and an
        // empty result becomes a single all-day entry for day 0.
        worktimeItems = toWorktimeItems(periodItems, worktimeItems);

        JSONObject param = new JSONObject();
        try {
            param.put("accesstoken", AppSettings.accessToken);
            param.put("userid", user_id);
            JSONArray jsonArray = new JSONArray();

            for (GlobalRightObject.WorktimeItem timeItem : worktimeItems) {
                jsonArray.put(buildWorktimeJson(timeItem.getDay(), timeItem.getWorkperiodList()));

            }
            param.put("worktime", jsonArray);
            Log.i(TAG, "postUrl:\n" + param.toString());
            return param.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Walks each day's work periods and merges entries with the same start and end into one
     * PeriodItem whose weekday list gathers those days. For example, day 1 {480–600} and day 3
     * {480–600, 720–780} give 480–600 on [1,3] and 720–780 on [3]. Output order follows first
     * appearance, and every item starts valid.
     */
    public static List<PeriodItem> toPeriodItems(List<GlobalRightObject.WorktimeItem> worktimeItems) {
        List<PeriodItem> ruleItems = new ArrayList<>();
        for (final GlobalRightObject.WorktimeItem worktimeItem : worktimeItems) {
            for (GlobalRightObject.WorkperiodItem workperiodItem : worktimeItem.getWorkperiodList()) {


                boolean isInVector = false;
                for (PeriodItem ruleItem : ruleItems) {
                    if (ruleItem.startTime == workperiodItem.getStart_time()
                            && ruleItem.endTime == workperiodItem.getEnd_time()) {
                        isInVector = true;
                        // A day already recorded for this time pair is not added a second time.
                        if (ruleItem.weekday.contains(worktimeItem.getDay())) {
                        } else {
                            ruleItem.weekday.add(worktimeItem.getDay());
                        }
                        break;
                    }
                }
                if (!isInVector) {
                    List<Integer> weekdays = new ArrayList<>();
                    PeriodItem ruleItem = new PeriodItem(workperiodItem.getStart_time()
                            , workperiodItem.getEnd_time()
                            , weekdays, true);
                    ruleItem.weekday.add(worktimeItem.getDay());
                    ruleItems.add(ruleItem);
                }


            }
        }


        return ruleItems;
    }

    /**
     * Regroups enabled periods by weekday. For each day of each valid period, a new WorkperiodItem
     * with the period's times goes into that day's WorktimeItem, and the day entry is created on
     * first use. Skipping a repeated pair within one day depends on WorkperiodItem's equals,
     * because each item is a fresh object.
     */
    private static List<GlobalRightObject.WorktimeItem> toWorktimeItems(List<PeriodItem> periodItems, List<GlobalRightObject.WorktimeItem> worktimeItems) {

        if (worktimeItems == null) {
            worktimeItems = new ArrayList<>();
        }


        for (PeriodItem periodItem : periodItems) {
            Log.i(TAG, "RuleToWorktime,ruleItem info1:" + periodItem.startTime + "  " + periodItem.endTime
                    + "  " + periodItem.weekday + "  " + periodItem.isValid());
            // Disabled periods contribute nothing to the payload.
            if (!periodItem.isValid()) {
                continue;
            }
            Log.i(TAG, "RuleToWorktime,ruleItem info2:" + periodItem.startTime + "  " + periodItem.endTime
                    + "  " + periodItem.weekday + "  " + periodItem.isValid());
            for (int i = 0; i < periodItem.weekday.size(); i++) {

                GlobalRightObject.WorkperiodItem workperiodItem = new GlobalRightObject.WorkperiodItem();
                workperiodItem.setStart_time(periodItem.startTime);
                workperiodItem.setEnd_time(periodItem.endTime);

                boolean isInVector = false;
                Iterator<GlobalRightObject.WorktimeItem> iterator = worktimeItems.iterator();
                while (iterator.hasNext()) {
                    GlobalRightObject.WorktimeItem worktimeItem = iterator.next();
                    if (periodItem.weekday.get(i) == worktimeItem.getDay()) {
                        // A day entry supplied by the caller may arrive without a period list, so
                        // one is created before adding.
                        if (worktimeItem.getWorkperiodList() == null) {
                            worktimeItem.setWorkperiodList(new ArrayList<GlobalRightObject.WorkperiodItem>());
                        }

                        if (worktimeItem.getWorkperiodList().contains(workperiodItem)) {
                        } else {
                            worktimeItem.getWorkperiodList().add(workperiodItem);
                        }

                        isInVector = true;
                        break;
                    }
                }

                // First time this weekday appears, so a new day entry is started holding just this
                // period.
                if (!isInVector) {
                    GlobalRightObject.WorktimeItem worktimeItem = new GlobalRightObject.WorktimeItem();
                    worktimeItem.setDay(periodItem.weekday.get(i));
                    worktimeItem.setWorkperiodList(new ArrayList<GlobalRightObject.WorkperiodItem>());
                    worktimeItem.getWorkperiodList().add(workperiodItem);
                    worktimeItems.add(worktimeItem);
                }
            }
        }

        // No enabled period: fall back to the whole day, every day
        if (worktimeItems.size() == 0) {

            GlobalRightObject.WorkperiodItem workperiodItem = new GlobalRightObject.WorkperiodItem();
            workperiodItem.setStart_time(0);
            // 0 to 1440 minutes spans midnight to midnight.
            workperiodItem.setEnd_time(1440);

            GlobalRightObject.WorktimeItem worktimeItem = new GlobalRightObject.WorktimeItem();
            worktimeItem.setDay(0);
            worktimeItem.setWorkperiodList(new ArrayList<GlobalRightObject.WorkperiodItem>());
            worktimeItem.getWorkperiodList().add(workperiodItem);
            worktimeItems.add(worktimeItem);
        }

        return worktimeItems;
    }

    /**
     * Builds one day's JSON object: days is the weekday number, totaltime is fixed at 1440, and
     * workperiod comes from buildWorkperiodArray.
     */
    private static JSONObject buildWorktimeJson(int weekday, List<GlobalRightObject.WorkperiodItem> worktimeItems) throws JSONException {
        JSONObject jsonObject = new JSONObject();

        jsonObject.put("days", weekday);
        int totalTime = 1440;
        jsonObject.put("totaltime", totalTime);
        jsonObject.put("workperiod", buildWorkperiodArray(worktimeItems));


        return jsonObject;
    }

    /**
     * Reverses formatWeekdays, so "1,3,5" gives [1,3,5]. A string containing the character 0
     * returns [0] alone, and a non-numeric piece makes Integer.parseInt throw
     * NumberFormatException.
     */
    private List<Integer> parseWeekdays(String weekday_value) {
        List<Integer> weekdays = new ArrayList<>();
        if (weekday_value.contains("0")) {
            weekdays.add(0);
            return weekdays;
        }

        String[] keys = weekday_value.split(",");
        for (int i = 0; i < keys.length; i++) {
            weekdays.add(Integer.parseInt(keys[i]));
        }
        return weekdays;
    }

    /**
     * Turns each period into an object with starttime and endtime, keeping list order.
     */
    private static JSONArray buildWorkperiodArray(List<GlobalRightObject.WorkperiodItem> workperiodItems) throws JSONException {
        JSONArray jsonArray = new JSONArray();
        for (GlobalRightObject.WorkperiodItem workperiodItem : workperiodItems) {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("starttime", workperiodItem.getStart_time());
            jsonObject.put("endtime", workperiodItem.getEnd_time());
            jsonArray.put(jsonObject);
        }
        return jsonArray;
    }

    /**
     * Swipe-enabled adapter for period rows. itemManager tracks which rows are swiped open, so
     * onItemClick and the delete button can close them.
     */
    class PeriodItemAdapter extends ArraySwipeAdapter<PeriodItem> {
        final PeriodListActivity activity = PeriodListActivity.this;
        final SwipeItemAdapterMangerImpl itemManager = new SwipeItemAdapterMangerImpl(this);

        public PeriodItemAdapter(Context context, List<PeriodItem> objects) {
            super(context, 0, objects);
        }

        @Override
        public int getSwipeLayoutResourceId(int position) {
            // Tells the swipe library which view in each row is the SwipeLayout.
            return R.id.swipe_layout;
        }

        /**
         * Replaces the adapter's contents with the given items and refreshes the list. The
         * elements are added into the adapter's own list, not the list object passed in.
         */
        public void updateItems(List<PeriodItem> periodItems) {
            clear();
            addAll(periodItems);
            notifyDataSetChanged();
        }


        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            PeriodViewHolder holder;
            boolean initSwiper = false;
            if (convertView == null) {
                initSwiper = true;
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.period_item, parent, false);
                holder = new PeriodViewHolder();
                holder.swipeLayout = (SwipeLayout) convertView.findViewById(R.id.swipe_layout);
                holder.swipeLayout.setSwipeEnabled(true);
                holder.slideSwitch = (SlideSwitch) convertView.findViewById(R.id.switch1);
                holder.slideSwitch.setNeedCallbackWhenChangeStatus(false);
                holder.timeText = (TextView) convertView.findViewById(R.id.time);
                holder.weekdayText = (TextView) convertView.findViewById(R.id.week_day);
                // The holder itself listens on the delete button, which is why its item and
                // position are refreshed on every bind.
                convertView.findViewById(R.id.delete).
                        setOnClickListener(holder);
                convertView.setTag(holder);
            } else {
                holder = (PeriodViewHolder) convertView.getTag();
            }

            final PeriodItem item = (PeriodItem) getItem(position);
            holder.swipeLayout.setVisibility(View.VISIBLE);
            // A recycled row may have shown another position, so these fields are overwritten each
            // time.
            holder.item = item;
            holder.position = position;

            String time = TimeUtils.formatMinutes(item.startTime) + "--" + TimeUtils.formatMinutes(item.endTime);
            holder.timeText.setText(time);
            String weekdays = "";
            // A 0 anywhere replaces the whole label with 全部. Otherwise each name is followed by a
            // space; for example, [1,3] gives weekdayNames[1] + " " + weekdayNames[3] + " ".
            for (int i = 0; i < item.weekday.size(); i++) {
                if (item.weekday.get(i) == 0) {
                    weekdays = "全部";
                    break;
                }
                weekdays += weekdayNames[item.weekday.get(i)] + " ";
            }
            holder.weekdayText.setText(weekdays);

            // The switch state is set before a new listener for this item and position is
            // attached, replacing the one from the row's previous binding.
            holder.slideSwitch.setState(item.isValid());
            holder.slideSwitch.setSlideListener(new PeriodSwitchItemListener(this, item, position));

            if (initSwiper) {
                itemManager.initialize(convertView, position);
            }
            else {
                itemManager.updateConvertView(convertView, position);
            }
            return convertView;

        }


        /**
         * Row holder that also handles the delete button, using the item and position stored at
         * the last bind.
         */
        class PeriodViewHolder implements View.OnClickListener {
            final PeriodItemAdapter adapter = PeriodItemAdapter.this;
            TextView timeText;
            TextView weekdayText;
            PeriodItem item;
            SlideSwitch slideSwitch;
            SwipeLayout swipeLayout;
            int position;

            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.delete:

                        // The row is closed in itemManager, then its swipe layout runs a 50 ms
                        // resize animation whose listener gets this holder and the animation.
                        ViewResizeAnimation animation = new ViewResizeAnimation(swipeLayout, -1, 0);
                        animation.setAnimationListener(new PeriodDeleteAnimationListener(this, animation));
                        animation.setDuration(50);
                        itemManager.closeItem(position);
                        swipeLayout.startAnimation(animation);
                        break;
                }
            }
        }
    }

    /**
     * Reads this user's rows from the local period table, turning each weekday string back into a
     * list with parseWeekdays and marking every item disabled. The rows are appended to
     * periodItems without clearing it first, then pushed to the adapter.
     */
    final void loadPeriodsFromDb() {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor c = db.rawQuery("select * from period WHERE user_id = ?",
                new String[]{String.valueOf(userId)});
        Log.i(TAG, "database count:" + c.getCount());
        if (c != null && c.moveToFirst()) {
            int startTime, endTime;
            String weekday;

            do {
                startTime = c.getInt(c.getColumnIndexOrThrow("start_time"));
                endTime = c.getInt(c.getColumnIndexOrThrow("end_time"));
                weekday = c.getString(c.getColumnIndexOrThrow("weekday"));

                PeriodItem periodItem = new PeriodItem(startTime, endTime, parseWeekdays(weekday), false);
                periodItems.add(periodItem);

                Log.i(TAG, "startTime:" + startTime + "  endTime:" + endTime + "   weekday:" + weekday);

            } while (c.moveToNext());
            c.close();
        }
        db.close();

        adapter.updateItems(periodItems);
    }

    /**
     * Clears both the activity list and the adapter first, so old periods are not shown while the
     * request is pending. It then calls get_global_right with ForceUpdate and passes the reply to
     * PeriodLoadResponseListener; an empty userId skips all of this.
     */
    final void loadGlobalRight() {
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        periodItems.clear();
        if (adapter != null){
            adapter.updateItems(periodItems);
        }


        String url = AppSettings.accessUrl + "account/user/get_global_right?accesstoken=" + AppSettings.accessToken
                + "&userid=" + userId;
        JSONApiHelper.callJSONAPI(this, JSONApiHelper.CallbackType.ForceUpdate, url, null, new PeriodLoadResponseListener(this));
    }

    /**
     * Wires the header back button, the add-period button, the list with an empty adapter, and the
     * header switch, whose slide listener is PeriodSwitchSaveListener.
     */
    private void initViews() {
        TextView back = (TextView) findViewById(R.id.main_header_back);
        IconFont.applyToTextView(back);
        IconFont.applyToTextView((TextView) findViewById(R.id.add_period_icon));


        ((TextView) findViewById(R.id.main_header_title)).setText("时段");

        slideSwitch = (SlideSwitch) findViewById(R.id.switch1);
        slideSwitch.setNeedCallbackWhenChangeStatus(false);

        listView = (ListView) findViewById(R.id.member_list);
        listView.setOnItemClickListener(this);
        adapter = new PeriodItemAdapter(this, new ArrayList<PeriodItem>());
        listView.setAdapter(adapter);

        back.setOnClickListener(new PeriodBackClickListener(this));
        findViewById(R.id.add_period).setOnClickListener(new AddPeriodClickListener(this));
        slideSwitch.setSlideListener(new PeriodSwitchSaveListener(this));
    }

    /**
     * Posts the enabled periods to set_global_right as a UTF-8 string entity with content type
     * text/html. A fresh worktime list is passed so the body holds only the current periods. A
     * null payload, from an empty user id or a JSON error, skips the post.
     */
    final void submitGlobalRight() {
        String apiUrl = AppSettings.accessUrl + "account/user/set_global_right";
        String param = buildSetRightPayload(userId, periodItems, new ArrayList<GlobalRightObject.WorktimeItem>());
        if (TextUtils.isEmpty(param)) {
            return;
        }

        try {
            HttpPostHelper postHelper = new HttpPostHelper();
            postHelper.postAsync(PeriodListActivity.this, apiUrl, new StringEntity(param, "UTF-8"), "text/html", new PeriodPostResponseListener(this));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();

        loadGlobalRight();
    }


    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Only the first entry of adapter.itemManager.getOpenItems() is used, and -1 is ignored.
        List<Integer> checkedItems = adapter.itemManager.getOpenItems();

        if (checkedItems != null) {
            if (checkedItems.size() > 0) {
                int item = checkedItems.get(0);
                if (item != -1) {
                    adapter.itemManager.closeItem(item);

                }
            }
        }

    }

}
