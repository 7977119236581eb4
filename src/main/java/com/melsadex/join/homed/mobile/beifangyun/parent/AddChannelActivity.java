/*
 * Screen where a member's channels can be shown or hidden, with one tab per child of the category
 * found from AppSettings.themeIdOne. onCreate reads the userid extra and wires the title bar;
 * onResume builds ChannelPagerAdapter once, and its instantiateItem inflates a ListView per tab
 * and calls loadPrograms with that child's id as the label. ChannelResponseListener receives each
 * list response, ProgramListAdapter shows every program with a SlideSwitch, and setChannelHidden
 * sends set_hide or cancel_hide for one channel, handing the row position, flag and list to
 * ChannelToggleResponseListener.
 */
package com.melsadex.join.homed.mobile.beifangyun.parent;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cn.ipanel.android.net.cache.JSONApiHelper;
import cn.ipanel.android.widget.ListItemAdapter;

import com.melsadex.join.homed.AppSettings;
import com.melsadex.join.homed.font.IconFont;
import com.melsadex.join.homed.entity.ProgramListObject;
import com.melsadex.join.homed.entity.TypeListObject;
import com.melsadex.join.homed.mobile.beifangyun.base.BasePageIndicatorActivity;
import com.melsadex.join.homed.mobile.beifangyun.widget.SlideSwitch;
import com.melsadex.join.homed.mobile.beifangyun.widget.TabPageIndicator;
import com.melsadex.join.mobile.application.MobileApplication;

import java.util.List;
import com.melsadex.join.homed.mobile.beifangyun.R;

public class AddChannelActivity extends BasePageIndicatorActivity {
    String pendingUserId;
    /**
     * Category whose children become the tabs; when it is null, onResume returns early and no
     * pager is built.
     */
    TypeListObject.TypeChildren category;
    private String userId;
    TabPageIndicator tabIndicator;
    ViewPager viewPager;
    ChannelPagerAdapter pagerAdapter;

    /**
     * Requests to hide (hide true) or show (hide false) one channel for userId; nothing is sent
     * when the channel id or the user id is null or empty. The position, flag and list go to
     * ChannelToggleResponseListener along with the response.
     */
    final void setChannelHidden(int position, String channelId, boolean hide, ListView listView) {
        if(TextUtils.isEmpty(channelId) || TextUtils.isEmpty(this.userId)) {
            return;
        }

        String url = hide?AppSettings.slaveUrl + "media/channel/set_hide?accesstoken=" + AppSettings.accessToken + "&userid=" + this.userId + "&chnlid=" + channelId:AppSettings.slaveUrl + "media/channel/cancel_hide?accesstoken=" + AppSettings.accessToken + "&userid=" + this.userId + "&chnlid=" + channelId;
        JSONApiHelper.callJSONAPI(this, JSONApiHelper.CallbackType.NoCache, url, null, new ChannelToggleResponseListener(this, listView, position, hide));
    }

    /**
     * Fetches up to 99 programs (page 1) of one label for userId into the given ListView via
     * ChannelResponseListener; every image size is 246x138, and chnlsize puts
     * AppSettings.thumbImageSize first, joined by a pipe.
     */
    protected void loadPrograms(ListView listView, int label) {
        String url = AppSettings.slaveUrl + "homed/program/get_list";
        cn.ipanel.android.net.http.RequestParams params = new cn.ipanel.android.net.http.RequestParams();
        params.put("accesstoken", AppSettings.accessToken);
        params.put("userid", this.userId);
        params.put("sdsize", "246x138");
        params.put("hdsize", "246x138");
        params.put("vodsize", "246x138");
        params.put("chnlsize", AppSettings.thumbImageSize + "|246x138");
        params.put("appsize", "246x138");
        params.put("livesize", "246x138");
        params.put("musicsize", "246x138");
        params.put("pageidx", "1");
        params.put("pagenum", "99");
        params.put("label", label + "");
        JSONApiHelper.callJSONAPI(this, JSONApiHelper.CallbackType.ForceUpdate, url, params, new ChannelResponseListener(this, listView));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_add_channel);
        // A missing extra leaves userId null, so setChannelHidden will then send nothing.
        this.userId = this.getIntent().getStringExtra("userid");
        this.category = MobileApplication.findByLabelPositionAlt(AppSettings.themeIdOne);
        this.tabIndicator = (TabPageIndicator)this.findViewById(R.id.tab_page_indicator);
        this.viewPager = (ViewPager)this.findViewById(R.id.tab_view_pager);
        TextView backView = (TextView)this.findViewById(R.id.title_left);
        IconFont.applyToTextView(backView);
        TextView titleView = (TextView)this.findViewById(R.id.title_center_text);
        titleView.setText("频道显示管理");
        backView.setOnClickListener(new ChannelBackClickListener(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        if(this.category == null) {
            return;
        }

        // The adapter is built only once; later resumes just notify it, and since getItemPosition
        // is not overridden, pages already created are kept rather than reloaded.
        if(this.pagerAdapter == null) {
            this.viewPager.setAdapter(this.pagerAdapter = new ChannelPagerAdapter());
            this.tabIndicator.setViewPager(this.viewPager);
        } else {
            this.pagerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Rows for one tab's program list; getItem reads the same list that was handed to the
     * superclass.
     */
    class ProgramListAdapter extends ListItemAdapter<ProgramListObject.ProgramListItem> {
        final AddChannelActivity activity = AddChannelActivity.this;
        List<ProgramListObject.ProgramListItem> programs;
        ListView listView;

        public ProgramListAdapter(Context context, List<ProgramListObject.ProgramListItem> programs, ListView listView) {
            super(context, 0, programs);
            this.programs = programs;
            this.listView = listView;
        }

        @Override
        public ProgramListObject.ProgramListItem getItem(int position) {
            return this.programs.get(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if(convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_channel_toggle, parent, false);
            }

            ProgramListObject.ProgramListItem item = this.getItem(position);
            TextView nameView = (TextView)convertView.findViewById(R.id.program_name);
            SlideSwitch hideSwitch = (SlideSwitch)convertView.findViewById(R.id.hide_switch);
            hideSwitch.setNeedCallbackWhenChangeStatus(false);
            nameView.setText(this.getItem(position).getName());
            // The switch is on while the channel is shown
            hideSwitch.setState(item.getIs_hide() == 0);
            if(position < 15) {
                Log.d(AddChannelActivity.class.getSimpleName(), "---------name hide:" + item.getName() + "  " + item.getIs_hide());
            }

            // A new listener is set on each bind, so a recycled row's switch always refers to the
            // item and position it now shows.
            hideSwitch.setSlideListener(new ChannelSwitchListener(this, item, position));
            return convertView;
        }
    }

    /**
     * One page per child of category; each page is the ListView returned by instantiateItem, which
     * is why isViewFromObject compares by identity and destroyItem removes that same view.
     */
    class ChannelPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return AddChannelActivity.this.category.getChildren().size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View)object);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return AddChannelActivity.this.category.getChildren().get(position).getName();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Inflated without attaching, then added explicitly; its rows are filled later, when
            // the program request for this tab's label answers.
            ListView listView = (ListView)LayoutInflater.from(container.getContext()).inflate(R.layout.view_plain_list, container, false);
            AddChannelActivity.this.loadPrograms(listView, AddChannelActivity.this.category.getChildren().get(position).getId());
            container.addView(listView);
            return listView;
        }
    }
}
