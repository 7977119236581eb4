/*
 * Day-tabbed program guide for one channel. onCreateView builds ten tabs from day offsets -7 to 2,
 * and DayPagerAdapter requests each day's events when a page is created, with
 * EventListResponseListener filling that page's list. EventListAdapter draws the rows, takes the
 * row with status "0" as the current one together with its progress view, and makes the handler
 * that onDestroy later sends message 2 to. The order list is fetched again on every resume.
 */
package com.melsadex.join.homed.mobile.beifangyun.media;

import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.ipanel.android.net.http.RequestParams;

import cn.ipanel.android.net.cache.JSONApiHelper;

import com.melsadex.join.homed.AppSettings;
import com.melsadex.join.homed.entity.EventListObject;
import com.melsadex.join.homed.mobile.beifangyun.R;
import com.melsadex.join.homed.mobile.beifangyun.base.BaseFragment;
import com.melsadex.join.homed.mobile.beifangyun.widget.TabPageIndicator;
import com.melsadex.join.homed.font.IconFont;
import com.melsadex.join.homed.util.TimeUtils;
import com.melsadex.join.mobile.application.MobileApplication;

import java.util.ArrayList;
import java.util.List;

public class EpgFragment extends BaseFragment {
    TabPageIndicator tabIndicator;
    ViewPager viewPager;
    String channelId;
    DayPagerAdapter adapter;
    String[] titles;
    /**
     * Replaced with a new ProgressUpdateHandler each time a row is bound. It stays null until the
     * first row is drawn, which is why every use checks for null.
     */
    Handler handler;
    /**
     * The event now marked current; advanceSelection moves it one row forward.
     */
    EventListObject.EventListItem currentEvent;
    /**
     * Progress view of the current row, captured in getView and made visible there.
     */
    TextView currentStatusView;
    EventListAdapter eventAdapter;
    /**
     * One day offset per tab, passed to TimeUtils. Index 7 holds 0, which is why setupTabs selects
     * tab 7, so changing this array means changing that index too.
     */
    int[] offsets = new int[]{-7, -6, -5, -4, -3, -2, -1, 0, 1, 2};
    float density;

    /**
     * The arguments carry both id and name, but setupTabs reads back only channel_id.
     */
    public static EpgFragment newInstance(String id, String name) {
        EpgFragment fragment = new EpgFragment();
        Bundle args = new Bundle();
        args.putString("channel_id", id);
        args.putString("channel_name", name);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Builds one HTML title per offset. Offsets 0, 1 and -1 get a large one-character prefix
     * before a small date, and other days get only the small date. It needs viewPager and
     * tabIndicator already looked up, so onCreateView calls it after findViewById.
     */
    public void setupTabs() {
        this.channelId = this.getArguments().getString("channel_id");
        this.titles = new String[this.offsets.length];
        int i = 0;
        while (i < this.offsets.length) {
            if (this.offsets[i] == 0) {
                this.titles[i] = "<big><font >\u4eca</font></big><font  size='1'>" + TimeUtils.formatDate(this.offsets[i]) + "</font>";
            } else if (this.offsets[i] == 1) {
                this.titles[i] = "<big><font >\u660e</font></big><font  size='1'>" + TimeUtils.formatDate(this.offsets[i]) + "</font>";
            } else if (this.offsets[i] == -1) {
                this.titles[i] = "<big><font >\u6628</font></big><font  size='1'>" + TimeUtils.formatDate(this.offsets[i]) + "</font>";
            } else {
                this.titles[i] = "<font  size='1'>" + TimeUtils.formatDate(this.offsets[i]) + "</font>";
            }
            ++i;
        }
        this.adapter = new DayPagerAdapter(this.titles);
        this.viewPager.setAdapter(this.adapter);
        this.tabIndicator.setViewPager(this.viewPager);
        // Index 7 is the entry of offsets that equals 0, so the guide opens on that day.
        this.tabIndicator.setCurrentItem(7);
    }

    /**
     * Asks, without cache, for up to 200 events of this channel from the start of day offsets[idx]
     * to the start of the day after. For example, idx 7 gives offset 0, so the window runs from
     * getDayStart(0) to getDayStart(1). The listener receives the time window, the ListView and
     * idx.
     */
    private void loadEvents(int idx, final ListView listview) {
        String url = AppSettings.slaveUrl + "media/event/get_list";
        Long startTime = TimeUtils.getDayStart(this.offsets[idx]);
        Long endTime = TimeUtils.getDayStart(1 + this.offsets[idx]);
        RequestParams params = new RequestParams();
        params.put("accesstoken", AppSettings.accessToken);
        params.put("postersize", "162x138");
        params.put("pageidx", "1");
        params.put("pagenum", "200");
        params.put("chnlid", this.channelId);
        params.put("repeat", "1");
        params.put("starttime", "" + startTime);
        params.put("endtime", "" + endTime);
        // Asynchronous: the call returns at once, and the ListView is filled later by
        // EventListResponseListener.
        JSONApiHelper.callJSONAPI(MobileApplication.instance, JSONApiHelper.CallbackType.NoCache, url, params, new EventListResponseListener(this, startTime, endTime, listview, idx));
    }

    /**
     * Inflates without attaching, because the fragment manager adds the returned view itself.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.tab_pager_layout, container, false);
        this.tabIndicator = (TabPageIndicator) rootView.findViewById(R.id.indicator);
        this.viewPager = (ViewPager) rootView.findViewById(R.id.pager);
        // Density is taken from the default display's metrics before the tabs are built.
        DisplayMetrics dm = new DisplayMetrics();
        this.getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        this.density = dm.density;
        this.setupTabs();
        return rootView;
    }

    @Override
    public void onDestroy() {
        // Message 2 reaches only the most recent handler created by getView. The null check covers
        // a guide that never drew a row.
        if (this.handler != null) {
            this.handler.sendEmptyMessage(2);
        }
        super.onDestroy();
    }

    /**
     * Requests a single order, pagenum=1, with the token in the query string.
     * OrderListResponseListener handles the result.
     */
    final void loadOrderList() {
        String url = AppSettings.slaveUrl + "media/event/get_order_list?accesstoken=" + AppSettings.accessToken + "&pageidx=1&pagenum=1";
        JSONApiHelper.callJSONAPI(MobileApplication.instance, JSONApiHelper.CallbackType.NoCache, url, null, new OrderListResponseListener(this));
    }

    @Override
    public void onResume() {
        // Runs on every resume, so the order list is fetched again each time the fragment comes
        // back to the foreground.
        this.loadOrderList();
        super.onResume();
    }

    /**
     * Adapter for one day's event rows. items is the list handed in by the caller. The status
     * value picks the icon, and the row whose status is "0" (unless it is the last row) becomes
     * selectedItem.
     */
    class EventListAdapter extends BaseAdapter {
        final EpgFragment outer = EpgFragment.this;
        final EpgFragment fragment = EpgFragment.this;
        private EventListObject.EventListItem selectedItem;
        List<EventListObject.EventListItem> items;

        public EventListAdapter(List<EventListObject.EventListItem> items) {
            this.items = new ArrayList<EventListObject.EventListItem>();
            this.items = items;
        }

        @Override
        public int getCount() {
            return this.items.size();
        }

        @Override
        public Object getItem(int position) {
            return this.items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Moves the current marker down one row: the next row gets status "0", the old row gets
         * "-1", and currentEvent follows the move. Nothing happens when the list is empty, nothing
         * is selected, or the selected row is the last one. For example, with row 3 of 10
         * selected, row 4 becomes current.
         */
        public void advanceSelection() {
            if (this.items != null && this.items.size() > 0 && this.selectedItem != null && this.items.size() != 1 + this.items.indexOf(this.selectedItem)) {
                this.items.get(1 + this.items.indexOf(this.selectedItem)).setStatus("0");
                this.items.get(this.items.indexOf(this.selectedItem)).setStatus("-1");
                EpgFragment.this.currentEvent = this.items.get(1 + this.items.indexOf(this.selectedItem));
                this.notifyDataSetChanged();
            }
        }

        /**
         * Sets every part of the row again, because convertView may still show the state of
         * another position.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.epg_list_item, parent, false);
            }
            EventListObject.EventListItem item = this.items.get(position);
            TextView t = (TextView) convertView.findViewById(R.id.text);
            t.setText(item.getEvent_name());
            String startTime = TimeUtils.formatTime(item.getStart_time());
            TextView timeView = (TextView) convertView.findViewById(R.id.time);
            TextView icon = (TextView) convertView.findViewById(R.id.icon);
            IconFont.applyToTextView(icon);
            int iconColor = R.color.text_color_6;
            // Status "-1" gets the play icon in text_color_6, and "0" gets the door icon in the
            // theme colour. Any other status gets no icon, coloured text_color_6 when is_order is
            // negative and the theme colour otherwise.
            if (item.getStatus().equals("-1")) {
                icon.setText(R.string.icon_white_play);
                iconColor = EpgFragment.this.getResources().getColor(R.color.text_color_6);
            } else if (item.getStatus().equals("0")) {
                icon.setText(R.string.icon_door);
                iconColor = EpgFragment.this.getResources().getColor(AppSettings.themeColor);
            } else {
                icon.setText(R.string.icon_null);
                iconColor = item.getIs_order() < 0 ? EpgFragment.this.getResources().getColor(R.color.text_color_6) : EpgFragment.this.getResources().getColor(AppSettings.themeColor);
            }
            icon.setTextColor(iconColor);
            timeView.setText(startTime);
            IconFont.applyToTextView((TextView) convertView.findViewById(R.id.playing_progress));

            // The line and progress views are reset first, because a recycled row may have hidden
            // the line or shown progress.
            convertView.findViewById(R.id.line).setVisibility(View.VISIBLE);
            convertView.findViewById(R.id.playing_progress).setVisibility(View.INVISIBLE);
            // The last row shows its end time instead of its start time and drops the connecting
            // line.
            if (position == this.items.size() - 1) {
                timeView.setText(TimeUtils.formatTime(item.getEnd_time()));
                convertView.findViewById(R.id.line).setVisibility(View.GONE);
            }
            // A status "0" row is taken as current only when it isn't last. If a handler already
            // exists, it gets message 1. The handler is only created further down, so the very
            // first bind finds none.
            if (item.getStatus().equals("0") && position != this.items.size() - 1) {
                this.selectedItem = item;
                t.setTextColor(EpgFragment.this.getResources().getColor(AppSettings.themeColor));
                EpgFragment.this.currentStatusView = (TextView) convertView.findViewById(R.id.playing_progress);
                EpgFragment.this.currentStatusView.setVisibility(View.VISIBLE);
                if (EpgFragment.this.handler != null) {
                    EpgFragment.this.handler.sendEmptyMessage(1);
                }
            } else {
                t.setTextColor(EpgFragment.this.getResources().getColor(R.color.text_color_1));
            }
            // Each bind attaches a new listener that holds this adapter and the row's item.
            convertView.setOnClickListener(new EventItemClickListener(this, item));
            // Every bind replaces the fragment's handler, so onDestroy and later binds reach only
            // the newest one.
            handler = new ProgressUpdateHandler(this);
            return convertView;
        }
    }

    /**
     * Pager with one event list per title. Each page starts its own request when it is created, so
     * a page that was destroyed and is shown again loads its data again.
     */
    class DayPagerAdapter extends PagerAdapter {
        String[] titles;

        public DayPagerAdapter(String[] titles) {
            this.titles = titles;
        }

        @Override
        public int getCount() {
            return this.titles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles are HTML strings, so they are parsed into styled text for the tab strip.
            return Html.fromHtml(this.titles[position]);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View v = LayoutInflater.from(container.getContext()).inflate(R.layout.epg_content, container, false);
            ListView listView = (ListView)v.findViewById(R.id.list);
            // position is used as the index into offsets, so the pager and offsets must stay the
            // same length.
            EpgFragment.this.loadEvents(position, listView);
            // The page view itself is the key object returned below, which isViewFromObject and
            // destroyItem rely on.
            container.addView(v);
            return v;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View)object);
        }
    }

}
