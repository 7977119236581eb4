/*
 * Builds a tabbed pager of channel categories for the current theme's type, plus a fixed trailing
 * tab with channel id 0. onCreateView resolves the type from MobileApplication and calls
 * refreshPages. When no type is known, refreshPages shows the error panel and requests the type
 * list over HomedApi. Otherwise it fills parallel title and id lists, installs a
 * ChannelPagerAdapter and schedules a refresh message two minutes later. onResume rebuilds the
 * pages when the type is missing or the error panel is showing, and onPause cancels the pending
 * refresh message; listener classes drive the fragment through its package-visible members.
 */
package com.melsadex.join.homed.mobile.beifangyun.media;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melsadex.join.homed.AppSettings;
import com.melsadex.join.homed.api.HomedApi;
import com.melsadex.join.homed.entity.TypeListObject;
import com.melsadex.join.homed.entity.UserListObject;
import com.melsadex.join.homed.mobile.beifangyun.R;
import com.melsadex.join.homed.mobile.beifangyun.base.BaseFragment;
import com.melsadex.join.homed.mobile.beifangyun.utils.AppUtils;
import com.melsadex.join.homed.mobile.beifangyun.widget.TabPageIndicator;
import com.melsadex.join.homed.mobile.beifangyun.widget.ToolsBarView_3;
import com.melsadex.join.homed.util.NetworkUtils;
import com.melsadex.join.mobile.application.MobileApplication;

import java.util.ArrayList;
import java.util.List;

public class ChannelListFragment_2 extends BaseFragment {
    public static String TAG = "ChannelListFragment_2";
    public static String[] COLORS = {
            "#e886fa", "#dd67bf", "#b69ce7", "#bf8cf5", "#82bbfe", "#609de8", "#43bac8", "#2ab0c9",
            "#9492ff", "#7673fd", "#9bd05a", "#74b51d", "#d7c842", "#c3b005", "#f1a357", "#d67e28",
            "#fd8254", "#e65e2c", "#e78383", "#ca5858"};
    /**
     * Category whose children become tabs; null sends refreshPages down its error-and-reload path.
     */
    TypeListObject.TypeChildren currentType = null;
    TabPageIndicator tabIndicator;
    ViewPager viewPager;
    LinearLayout errorLayout;
    List<String> titles = null;
    List<Integer> channelIds = null;
    List<UserListObject.UserListItem> users = new ArrayList<>();
    ChannelPagerAdapter pagerAdapter = null;
    Handler handler;
    private TextView titleView;
    private TextView errorText;
    private ImageView errorIcon;
    View divider;
    ToolsBarView_3 toolsBar;
    /**
     * Starts empty and is copied from AppSettings in onCreateView.
     */
    public String accessToken = "";

    /**
     * Inflates a custom toast layout through getActivity(), so it must run while the fragment is
     * attached.
     */
    final void showToast(String msg) {
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.toast_show, null);
        TextView tv = (TextView) layout.findViewById(R.id.content_title);
        tv.setText(msg);
        Toast toast = Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG);
        toast.setView(layout);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * Requests the program type list with the argument "0"; the response goes to
     * TypeListResponseListener, which holds this fragment.
     */
    private void loadTypes() {
        HomedApi.getInstance().getProgramTypeList("0", new TypeListResponseListener(this));
    }

    final void showContent() {
        tabIndicator.setVisibility(View.VISIBLE);
        viewPager.setVisibility(View.VISIBLE);
        errorLayout.setVisibility(View.GONE);
    }

    /**
     * Hides the tabs and pager, then chooses the icon and message from the network state. Network
     * type 0 gives the server-data error, a connected network gives the maintenance message, and
     * anything else gives the no-network message.
     */
    private void showError() {
        tabIndicator.setVisibility(View.GONE);
        viewPager.setVisibility(View.GONE);
        errorLayout.setVisibility(View.VISIBLE);
        if (NetworkUtils.getNetworkType(getActivity()) == 0) {
            errorIcon.setBackground(getResources().getDrawable(R.drawable.server_error_empty));
            errorText.setText(getResources().getString(R.string.server_data_error));
        } else if (AppUtils.isNetworkConnected()) {
            Log.d(TAG, "cannot connect Server");
            errorIcon.setBackground(getResources().getDrawable(R.drawable.server_error_icon));
            errorText.setText(getResources().getString(R.string.error_server_maintaining));
        } else {
            errorIcon.setBackground(getResources().getDrawable(R.drawable.no_network));
            errorText.setText(getResources().getString(R.string.check_net_work));
        }
    }

    public void refreshPages() {
        // With no type, looks the type up again, shows the error panel and starts a type-list
        // request. It returns without building tabs in every case; a later call builds them once
        // currentType is set.
        if (currentType == null) {
            currentType = MobileApplication.findByLabelPosition(AppSettings.themeIdOne);
            showError();
            loadTypes();
            return;
        }
        showContent();
        // Titles and ids are kept in parallel, so index i of each describes the same tab. For
        // example, children A (id 5) and B (id 7) give titles [A, B, fixed tab] and ids [5, 7, 0].
        titles = new ArrayList<>();
        channelIds = new ArrayList<>();
        if (currentType != null && currentType.getChildren().size() > 0) {
            for (TypeListObject.TypeChildren childType : currentType.getChildren()) {
                titles.add(childType.getName());
                channelIds.add(childType.getId());
            }
        }
        // The fixed last tab with id 0 is always appended, so the pager has at least one page
        // here.
        titles.add("喜爱");
        channelIds.add(0);

        if (channelIds.size() > 0) {
            // Each refresh replaces the adapter with a new one. The indicator is bound to the
            // pager after the adapter is set, so it reads the current titles.
            pagerAdapter = new ChannelPagerAdapter(getChildFragmentManager(), titles, channelIds);
            viewPager.setAdapter(pagerAdapter);
            pagerAdapter.notifyDataSetChanged();
            tabIndicator.setOnPageChangeListener(pageChangeListener);
            tabIndicator.setViewPager(viewPager);
            viewPager.setCurrentItem(0);
        }
        // A new handler replaces the reference on every call; its message with what 0 is due after
        // 120000 ms, which is two minutes.
        handler = new ChannelRefreshHandler(this);
        if (handler != null) {
            handler.sendEmptyMessageDelayed(0, 120000);
        }
    }

    /**
     * Creates a new ChannelViewPagerFragment for each position from the matching channel id and
     * wires each one to the shared channelCallback. The page count follows the titles list.
     */
    class ChannelPagerAdapter extends FragmentStatePagerAdapter {
        List<String> titles = new ArrayList<>();
        List<Integer> channelIds = new ArrayList<>();

        public ChannelPagerAdapter(FragmentManager fm, List<String> list, List<Integer> channelIds) {
            super(fm);
            titles = list;
            this.channelIds = channelIds;
        }

        @Override
        public int getCount() {
            return titles.size();
        }

        @Override
        public Fragment getItem(int position) {
            ChannelViewPagerFragment fragment = ChannelViewPagerFragment.newInstance(channelIds.get(position));
            fragment.setStatusListener(channelCallback);
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }

    /**
     * Field initializers run at construction, so this listener exists before onCreateView calls
     * refreshPages and binds it to the indicator.
     */
    ViewPager.OnPageChangeListener pageChangeListener = new ChannelPageListener(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View RootView = inflater.inflate(R.layout.fragment_channel_2, container, false);
        tabIndicator = ((TabPageIndicator) RootView.findViewById(R.id.indicator));
        viewPager = ((ViewPager) RootView.findViewById(R.id.pager));
        // Looked up before refreshPages runs; a null result sends refreshPages to the error path.
        currentType = MobileApplication.findByLabelPosition(AppSettings.themeIdOne);

        accessToken = AppSettings.accessToken;
        titleView = (TextView) RootView.findViewById(R.id.activity_title_text_text);
        titleView.setOnClickListener(new ChannelRefreshClickListener(this));
        errorLayout = (LinearLayout) RootView.findViewById(R.id.server_error);
        errorText = (TextView) RootView.findViewById(R.id.server_error_text);
        errorIcon = (ImageView) RootView.findViewById(R.id.server_error_background);
        divider = RootView.findViewById(R.id.header_divider);
        // AppSettings.themeColor is used as a color resource id.
        divider.setBackgroundColor(getActivity().getResources().getColor(AppSettings.themeColor));
        toolsBar = (ToolsBarView_3) RootView.findViewById(R.id.toolsBar);
        refreshPages();
        return RootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the queued refresh while the fragment is paused; onResume queues it again.
        if (handler != null) {
            handler.removeMessages(0);
        }
    }

    @Override
    public void onResume() {
        // Rebuilds only when no type is known or the error panel is visible; otherwise the
        // existing tabs are kept on resume.
        if (currentType == null || errorLayout.getVisibility() == View.VISIBLE) {
            currentType = MobileApplication.findByLabelPosition(AppSettings.themeIdOne);
            showContent();
            refreshPages();
        }
        super.onResume();
        // Restarts the two-minute countdown from now, dropping any message with what 0 that is
        // already queued.
        if (handler != null) {
            handler.removeMessages(0);
            handler.sendEmptyMessageDelayed(0, 120000);
        }
    }

    boolean firstLoad = true;
    boolean visible = true;
    /**
     * Shared by every page that ChannelPagerAdapter.getItem builds.
     */
    ChannelViewCallback channelCallback = new ChannelListFragmentListener(this);

    /**
     * Callback that channel pages report to: onSelect carries a channel string, and onClose
     * carries no argument.
     */
    interface ChannelViewCallback {
        void onSelect(String channel);

        void onClose();
    }
}
