/*
 * Poster grid of one channel's past events, with one tab per day from offset 0 back to -7.
 * DatePagerAdapter starts a ListViewUpdateThread for every page it creates, passing the position
 * and the page's list. loadEvents blocks on a synchronous request and filters the result.
 * showEvents builds the poster adapter from that result and hands it to the list by posting
 * SetAdapterTask to it.
 */
package com.melsadex.join.homed.mobile.beifangyun.media;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.ipanel.android.net.http.RequestParams;

import cn.ipanel.android.net.cache.JSONApiHelper;
import cn.ipanel.android.net.imgcache.ImageCacheLoader;
import cn.ipanel.android.widget.BaseColumnAdapter;

import com.google.gson.GsonBuilder;
import com.melsadex.join.homed.AppSettings;
import com.melsadex.join.homed.entity.EventListObject;
import com.melsadex.join.homed.mobile.beifangyun.R;
import com.melsadex.join.homed.mobile.beifangyun.base.BaseFragment;
import com.melsadex.join.homed.mobile.beifangyun.widget.RatioImageView;
import com.melsadex.join.homed.mobile.beifangyun.widget.TabPageIndicator;
import com.melsadex.join.homed.font.IconFont;
import com.melsadex.join.homed.util.TimeUtils;
import com.melsadex.join.mobile.application.MobileApplication;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class EventListFragment extends BaseFragment {
    String channelId;
    public TabPageIndicator tabIndicator;
    /**
     * Tab order runs newest first, so index 0 is offset 0 and index 7 is offset -7.
     */
    int[] offsets = new int[]{0, -1, -2, -3, -4, -5, -6, -7};
    public ViewPager viewPager;
    String[] titles;

    /**
     * Offsets 0, -1 and -2 get a two-character prefix before the date, and older days get only the
     * date. The titles are plain text here, unlike EpgFragment's HTML titles.
     */
    private void initTabs(View rootView) {
        // Reads the "id" key that newInstance stores. Getting the key from the arguments fails if
        // the fragment was created without them.
        this.channelId = this.getArguments().getString("id");
        this.titles = new String[this.offsets.length];
        int i = 0;
        while (i < this.offsets.length) {
            if (this.offsets[i] == -1) {
                this.titles[i] = "\u6628\u5929" + TimeUtils.formatDate(this.offsets[i]);
            } else if (this.offsets[i] == 0) {
                this.titles[i] = "\u4eca\u5929" + TimeUtils.formatDate(this.offsets[i]);
            } else if (this.offsets[i] == -2) {
                this.titles[i] = "\u524d\u5929" + TimeUtils.formatDate(this.offsets[i]);
            } else {
                this.titles[i] = TimeUtils.formatDate(this.offsets[i]);
            }
            ++i;
        }
        this.tabIndicator = (TabPageIndicator) rootView.findViewById(R.id.indicator);
        this.viewPager = (ViewPager) rootView.findViewById(R.id.pager);
        this.viewPager.setAdapter(new DatePagerAdapter(this.titles));
        this.tabIndicator.setViewPager(this.viewPager);
    }

    /**
     * Stores the channel under "id", not "channel_id" as EpgFragment does; initTabs depends on
     * this key.
     */
    public static EventListFragment newInstance(String id) {
        EventListFragment fragment = new EventListFragment();
        Bundle args = new Bundle();
        args.putString("id", id);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Blocks until the request returns, then keeps only events inside the day window whose status
     * is neither "1" nor "0". It returns null when the response is null, has no event list, or any
     * exception is thrown, parse errors included.
     */
    public List<EventListObject.EventListItem> loadEvents(int idx) {
        String url = AppSettings.slaveUrl + "media/event/get_list";
        // The window is half-open: from the start of day offsets[idx] up to, but not including,
        // the start of the next day.
        Long startTime = TimeUtils.getDayStart(this.offsets[idx]);
        Long endTime = TimeUtils.getDayStart(1 + this.offsets[idx]);
        RequestParams params = new RequestParams();
        params.put("accesstoken", AppSettings.accessToken);
        params.put("postersize", "246x138");
        params.put("pageidx", "1");
        params.put("pagenum", "200");
        params.put("chnlid", this.channelId);
        params.put("repeat", "1");
        params.put("starttime", "" + startTime);
        params.put("endtime", "" + endTime);
        try {
            String result = JSONApiHelper.syncCallJSONAPI(MobileApplication.instance, url, params);
            if (result != null) {
                EventListObject obj = new GsonBuilder().create().fromJson(result, EventListObject.class);
                if (obj.getEvent_list() != null) {
                    List<EventListObject.EventListItem> list = obj.getEvent_list();
                    // Removals are gathered first and applied after the loop, so the list is never
                    // changed while it is being iterated.
                    ArrayList<EventListObject.EventListItem> removeList = new ArrayList<EventListObject.EventListItem>();
                    Iterator<EventListObject.EventListItem> iterator = list.iterator();
                    while (iterator.hasNext()) {
                        EventListObject.EventListItem item = iterator.next();
                        // An item is kept only if its status is neither "1" nor "0" and it starts
                        // at or after startTime and before endTime. Everything else is removed
                        // after the loop.
                        if (!item.getStatus().equals("1") && !item.getStatus().equals("0") && item.getStart_time() >= startTime && item.getStart_time() < endTime) continue;
                        removeList.add(item);
                    }
                    // For example, statuses "-1", "0", "-1" all inside the day keep the first and
                    // third items. The list returned is the parsed list itself, after filtering.
                    list.removeAll(removeList);
                    return list;
                }
                // A parsed response without an event list gives null, the same as a failure.
                return null;
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Does nothing when loadEvents returns null, so the page's list stays empty. The adapter is
     * built on the calling thread, and only attaching it goes through the list view's post queue.
     */
    public void showEvents(int idx, ListView listView) {
        List<EventListObject.EventListItem> list = this.loadEvents(idx);
        if (list != null) {
            EventPosterAdapter adapter = new EventPosterAdapter(this.getActivity(), list);
            listView.post(new SetAdapterTask(this, listView, adapter));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.tab_pager_layout, container, false);
        this.initTabs(rootView);
        return rootView;
    }

    /**
     * Poster grid adapter built on BaseColumnAdapter with 2. Each cell shows the event's poster,
     * its name and its start-end times, and opens the item through MovieClickListener when tapped.
     */
    class EventPosterAdapter extends BaseColumnAdapter<EventListObject.EventListItem> {
        final EventListFragment outer = EventListFragment.this;
        public EventPosterAdapter(Activity activity, List<EventListObject.EventListItem> list) {
            super(activity, 2);
            this.setData(list);
        }

        @Override
        protected View getItemView(View v, int position, EventListObject.EventListItem item, ViewGroup parent) {
            if (v == null) {
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.event_poster_view3, parent, false);
            }
            ImageView poster = (RatioImageView)v.findViewById(R.id.poster);
            // Without a poster list no image load starts, so a recycled cell keeps whatever image
            // it showed before.
            if (item.getPoster_list() != null) {
                ImageCacheLoader.getFetcher(poster.getContext()).loadImage(item.getPoster_list().getPostUrl(), poster);
            }
            TextView t = (TextView)v.findViewById(R.id.name);
            t.setText(item.getEvent_name());
            TextView statusText = (TextView)v.findViewById(R.id.title);
            // Both ends are formatted with TimeUtils.formatTime and joined by a hyphen.
            statusText.setText(TimeUtils.formatTime(item.getStart_time()) + "-" + TimeUtils.formatTime(item.getEnd_time()));
            TextView icon = (TextView) v.findViewById(R.id.icon);
            // The icon is always hidden in this grid, although the icon font is still applied to
            // it.
            icon.setVisibility(View.GONE);
            IconFont.applyToTextView(icon);
            t.setTextColor(EventListFragment.this.getResources().getColor(R.color.text_color_1));
            v.setOnClickListener(new MovieClickListener(this, item));
            return v;
        }
    }

    /**
     * Pager with one page per title, using the same index as offsets. It creates the list view and
     * starts that page's background thread.
     */
    class DatePagerAdapter extends PagerAdapter {
        final EventListFragment outer = EventListFragment.this;
        String[] titles;

        public DatePagerAdapter(String[] titles) {
            this.titles = titles;
        }

        @Override
        public int getCount() {
            return this.titles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return this.titles[position];
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View v = LayoutInflater.from(container.getContext()).inflate(R.layout.movies_view2, container, false);
            ListView listView = (ListView)v.findViewById(R.id.event_list);
            // A divider height of 0 makes the poster rows sit flush.
            listView.setDividerHeight(0);
            // A new thread is started each time a page is created, so returning to a page that was
            // destroyed starts another one.
            ListViewUpdateThread updateThread = new ListViewUpdateThread(this, position, listView);
            updateThread.start();
            container.addView(v);
            return v;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only detaches the view; a thread started for the page is left alone.
            container.removeView((View)object);
        }
    }

}
