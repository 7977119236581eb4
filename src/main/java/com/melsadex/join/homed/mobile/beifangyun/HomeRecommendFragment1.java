/*
 * Builds the home screen's tabbed pages of recommendations, program columns, ads and vote sections
 * inside a swipe pager. onCreateView binds the views, then setupTabs turns the cached type tree
 * into index-aligned title, id and type lists that match pager positions. CategoryPagerAdapter
 * gets each page from createPage, which keeps layouts in holderMap by position. bindPageData fills
 * a page's list with an AdapterHost: the home page stacks a looping banner and column sections,
 * while other tabs are sent by label position to one of the add* section helpers. carouselHandler
 * and refreshHandler carry delayed message 0; onResume schedules them and onPause clears them.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.text.TextUtils.TruncateAt;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.ipanel.android.net.cache.JSONApiHelper;
import cn.ipanel.android.net.cache.JSONApiHelper.CallbackType;
import cn.ipanel.android.net.imgcache.ImageCacheLoader;
import cn.ipanel.android.net.imgcache.ImageFetchTask;
import cn.ipanel.android.widget.AdapterHost;
import cn.ipanel.android.widget.BaseColumnAdapter;
import cn.ipanel.android.widget.EndlessAdapter;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.melsadex.join.homed.AppSettings;
import com.melsadex.join.homed.application.BaseApplication;
import com.melsadex.join.homed.database.dbHelper;
import com.melsadex.join.homed.entity.AdListResp;
import com.melsadex.join.homed.entity.ProgramListObject;
import com.melsadex.join.homed.entity.ProgramListObject.ProgramListItem;
import com.melsadex.join.homed.entity.RecommendData;
import com.melsadex.join.homed.entity.RecommendData.RecommendInfo;
import com.melsadex.join.homed.entity.TypeListObject;
import com.melsadex.join.homed.font.IconFont;
import com.melsadex.join.homed.api.GradientUtils;
import com.melsadex.join.homed.api.HomedApi;
import com.melsadex.join.homed.api.SourceLabelHelper;
import com.melsadex.join.homed.mobile.beifangyun.base.BaseFragment;
import com.melsadex.join.homed.mobile.beifangyun.homepage.ShoppingView;
import com.melsadex.join.homed.mobile.beifangyun.utils.AppUtils;
import com.melsadex.join.homed.mobile.beifangyun.utils.JumpHelper;
import com.melsadex.join.homed.mobile.beifangyun.utils.LogUtils;
import com.melsadex.join.homed.mobile.beifangyun.utils.PosterBinder;
import com.melsadex.join.homed.mobile.beifangyun.utils.ProgramLauncher;
import com.melsadex.join.homed.mobile.beifangyun.vote.ActivityType;
import com.melsadex.join.homed.mobile.beifangyun.vote.GameInfo;
import com.melsadex.join.homed.mobile.beifangyun.vote.RegionObject;
import com.melsadex.join.homed.mobile.beifangyun.vote.VoteApi;
import com.melsadex.join.homed.mobile.beifangyun.widget.AdImageSwitcher;
import com.melsadex.join.homed.mobile.beifangyun.widget.CirclePageIndicator;
import com.melsadex.join.homed.mobile.beifangyun.widget.LoopPagerAdapter;
import com.melsadex.join.homed.mobile.beifangyun.widget.MarqueeView;
import com.melsadex.join.homed.mobile.beifangyun.widget.NoScrollViewPager;
import com.melsadex.join.homed.mobile.beifangyun.widget.RatioImageView;
import com.melsadex.join.homed.mobile.beifangyun.widget.ToolsBarView_3;
import com.melsadex.join.homed.mobile.beifangyun.widget.UnderLinePageIndicator;
import com.melsadex.join.homed.mobile.beifangyun.widget.WheelView;
import com.melsadex.join.homed.mobile.beifangyun.widget.category.BaseRecommendModule;
import com.melsadex.join.homed.mobile.beifangyun.widget.category.BaseWidget;
import com.melsadex.join.homed.mobile.beifangyun.widget.category.CategoryCallback;
import com.melsadex.join.homed.mobile.beifangyun.widget.category.ChannelModule;
import com.melsadex.join.homed.mobile.beifangyun.widget.category.FeaturedModule;
import com.melsadex.join.homed.mobile.beifangyun.widget.category.NewsModule;
import com.melsadex.join.homed.mobile.beifangyun.widget.category.OnPosterActionListener;
import com.melsadex.join.homed.mobile.beifangyun.widget.category.PosterGridModule;
import com.melsadex.join.homed.mobile.beifangyun.widget.category.ProgramListModule;
import com.melsadex.join.homed.mobile.beifangyun.widget.category.RecommendGridModule;
import com.melsadex.join.homed.mobile.beifangyun.widget.MP3player.MusicPlayObject;
import com.melsadex.join.homed.util.NetworkUtils;
import com.melsadex.join.homed.util.TimeUtils;
import com.melsadex.join.homed.widget.GifView;
import com.melsadex.join.homed.widget.HFreeListView;
import com.melsadex.join.mobile.application.MobileApplication;

import in.srain.cube.views.ptr.PtrHTFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.ipanel.android.net.http.RequestParams;

/**
 * All page state lives in fields shared by the pager, the nested adapters and the listener
 * objects, each of which is built with a reference to this fragment. NewApi lint warnings are
 * suppressed for the whole class, which covers calls such as View.setBackground.
 */
@SuppressLint("NewApi") 
public class HomeRecommendFragment1 extends BaseFragment {
    /**
     * Preference keys for the saved region of the region picker. They are static and not final:
     * bindPageData switches them to the "_2" keys when MobileApplication.useVote2Url is set, and
     * the switch then holds for every later instance in the process. addRegionPicker reads both
     * keys, so the switch has to happen before it runs.
     */
    public static String REGION_ID_KEY = "region_id";
    public static String REGION_NAME_KEY = "region_name";
    final static String LOG_TAG = "HomeRecommendFragment1";

    /**
     * Static, so it is shared by every instance of the fragment; onResume calls refresh on it
     * whenever it is non-null.
     */
    public static MarqueeView mediaPlayer;

    /**
     * Banner auto-scroll delays in milliseconds. The banner item in view picks the delay: an item
     * with id "-1" waits 30000, an item with id "-2" waits 15000, and any other item waits 5000
     * before carouselHandler receives message 0.
     */
    private final int carouselDelay = 5000;
    private final int longCarouselDelay = 30000;
    private final int midCarouselDelay = 15000;

    /**
     * Set to the host activity in onCreateView and passed as the context of every section module,
     * so it is null before the view is created.
     */
    Context appContext;
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;


    /**
     * Snapshot of the type tree's root taken in onCreateView. isChannelChanged compares its id
     * with the root currently held by MobileApplication to decide whether cached pages must be
     * rebuilt.
     */
    TypeListObject.TypeChildren homeType;

    /**
     * setupTabs refills both lists with the root at index 0. tabChildren has one entry per pager
     * page and is indexed by pager position. allChildren leaves out tabs whose label position is
     * AppSettings.requestCode, and bindPageData walks it from index 1 to build the home page's
     * column sections.
     */
    List<TypeListObject.TypeChildren> allChildren = new ArrayList<TypeListObject.TypeChildren>();
    List<TypeListObject.TypeChildren> tabChildren = new ArrayList<TypeListObject.TypeChildren>();
    /**
     * Pager titles and type ids, index-aligned with tabChildren. Index 0 holds a fixed title and
     * id 0. CategoryPagerAdapter sizes the pager from tabTitles and compares tabIds with the
     * shopping type's id.
     */
    List<String> tabTitles;
    List<Integer> tabIds;

    /**
     * loadRecommend and loadTabPrograms show the loading animation only while isLoaded is false or
     * isRefreshing is true, so a revisit after the first load goes without it.
     */
    boolean isLoaded = false;
    boolean isRefreshing = false;

    ToolsBarView_3 toolsBar;

    UnderLinePageIndicator tabIndicator;
    TextView moreButton;
    NoScrollViewPager mainPager;
    GifView loadingGif;
    private LinearLayout contentLayout;
    private LinearLayout errorLayout;
    private TextView retryButton;
    private ImageView errorIcon;
    private TextView errorText;
    ChannelModule featuredWidget;
    MainActivity.TabSelectListener listener;
    /**
     * recommendation items shown in the banner of the first tab
     */
    List<RecommendData.RecommendInfo> recommendList = null;
    /**
     * handler for the periodic refresh
     */
    Handler refreshHandler = new RecommendHandler(this);
    ChannelListener channelListener = new HomeRecommendListener(this);
    /**
     * listener to track page change events
     */
    ViewPager.OnPageChangeListener tabPageListener = new HomeRecommendPageChangeListener(this);
    /**
     * Attached through the CirclePageIndicator of every banner that bindPageData builds, both the
     * home recommendation banner and the banners of featured tabs.
     */
    private ViewPager.OnPageChangeListener bannerPageListener = new HomeRecommendAutoScrollListener(this);
    /**
     * page index for the featured program list
     */
    int pageNum = 1;
    /**
     * 0: channel list 1: program list
     */
    int tabMode = 0;
    boolean tickerShown = false;
    /**
     * Text shown by showPopup; it starts empty.
     */
    String popupText = "";
    /**
     * grid of the region picker
     */
    GridView gridView;
    /**
     * regions available for the region picker
     */
    List<RegionObject.Region> regions = new ArrayList<RegionObject.Region>();
    /**
     * news page popup window
     */
    PopupWindow popupWindow;
    /**
     * When non-empty, bindPageData adds a scrolling ticker with this text below the home banner.
     */
    String newsTitle = "";
    /**
     * holderMap keeps one ChannelHolder per pager position, so createPage can reuse a page layout
     * after the pager has detached it and bindPageData can reuse the adapter it built. pagerMap
     * keeps the banner ViewPager of a position; the carousel delay checks read the entry at key 0.
     */
    Map<Integer, ChannelHolder> holderMap = new HashMap<Integer, ChannelHolder>();
    Map<Integer, ViewPager> pagerMap = new HashMap<Integer, ViewPager>();
    /**
     * paging adapters for the two tabs of the channel switcher
     */
    PagingAdapter tabAdapterA, tabAdapterB;
    /**
     * we need to track the switcher buttons to change their backgrounds
     */
    TextView tabOneButton, tabTwoButton;
    /**
     * Rounded backgrounds built in addSubtitleView. The channel switcher swaps them between its
     * two buttons to mark the selected one.
     */
    GradientDrawable selectedTabBg, unselectedTabBg;
    /**
     * Adapters of the home page's featured section. bindPageData assigns one of them per home
     * build, depending on the featured type's content type, and leaves the other as it was.
     */
    ProgramItemAdapter programAdapter;
    RecommendItemAdapter recommendAdapter;
    /**
     * Placeholder row added above the featured section; it loads
     * MobileApplication.topExpressionUrl into its image when that URL is set.
     */
    View loadingView;

    /**
     * auto scroll handler for recommend list
     */
    Handler carouselHandler = new RecommendAutoScrollHandler(this);
    /**
     * Given to every ChannelModule and RecommendGridModule as the poster action listener, while
     * list and grid modules built from column programs get itemListener as their callback.
     */
    private OnPosterActionListener playListener = new RecommendInfoListener(this);

    /**
     * listener to watch clicks on items
     */
    CategoryCallback itemListener = new HomeProgramListListener2(this);
    MarqueeView.MarqueeListener playerCallback = new HomeRecommendDismissListener(this);

    /**
     * Each network toast appears at most once per fragment instance. firstToastPending guards the
     * no-network toast. secondToastPending is shared by the connect-failed and server-busy toasts,
     * so once either has appeared the other stays silent.
     */
    private boolean firstToastPending = true;
    private boolean secondToastPending = true;

    /**
     * Reads the type tree and preferences, binds the views with addSubtitleView, and only then
     * calls setupTabs, which needs mainPager and tabIndicator to be non-null. If the type tree is
     * still null, setupTabs returns without setting an adapter, and onResume requests the tree.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_home_recommend1, container, false);

        homeType = MobileApplication.instance.typeData;
        tabTitles = new ArrayList<String>();
        tabIds = new ArrayList<Integer>();
        appContext = getActivity();
        prefs = getActivity()
                .getSharedPreferences(AppSettings.setPrefix, getActivity().MODE_PRIVATE);
        prefsEditor = prefs.edit();
        addSubtitleView(contentView);
        setupTabs();
        return contentView;
    }

    /**
     * Stops the banner carousel when the fragment is hidden and restarts it when shown. Pending
     * message 0 is removed first, so only one tick is queued at a time. The delay follows the
     * banner item in view: index = banner pager item % list size, so pager item 10002 with 4 items
     * means item 2, and that item's id "-1", "-2" or anything else picks 30000, 15000 or 5000 ms.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        System.out.println("----onHiddenChanged---");
        if (hidden) {
            if (carouselHandler != null) {
                carouselHandler.removeMessages(0);
            }
        } else {
            if (carouselHandler != null) {
                carouselHandler.removeMessages(0);
                // The long and middle delays apply only when the main pager shows the home page
                // and its banner pager and recommendation list exist and are non-empty; every
                // other case, other tabs included, falls through to the 5000 ms delay.
                if (mainPager != null && mainPager.getCurrentItem() == 0
                        && pagerMap != null && pagerMap.containsKey(0)
                        && pagerMap.get(0) != null
                        && recommendList != null
                        && recommendList.size() > 0
                        && recommendList.get(pagerMap.get(0).getCurrentItem() % recommendList.size()).getId().equals("-1")) {
                    carouselHandler.sendEmptyMessageDelayed(0, longCarouselDelay);
                } else if (mainPager != null && mainPager.getCurrentItem() == 0
                        && pagerMap != null && pagerMap.containsKey(0)
                        && pagerMap.get(0) != null
                        && recommendList != null
                        && recommendList.size() > 0
                        && recommendList.get(pagerMap.get(0).getCurrentItem() % recommendList.size()).getId().equals("-2")) {
                    carouselHandler.sendEmptyMessageDelayed(0, midCarouselDelay);
                } else {
                    carouselHandler.sendEmptyMessageDelayed(0, carouselDelay);
                }
            }
        }
        super.onHiddenChanged(hidden);
    }

    /**
     * Drops every queued message and callback of both handlers, so nothing scrolls or refreshes
     * while the fragment is paused; onResume queues them again.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (refreshHandler != null)
            refreshHandler.removeCallbacksAndMessages(null);
        if (carouselHandler != null)
            carouselHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Requests the type tree again if the application has lost it, refreshes the shared marquee
     * player, and re-arms the carousel with the same delay choice as onHiddenChanged.
     */
    @Override
    public void onResume() {
        super.onResume();
        Log.i(LOG_TAG, "onResume");
        if (MobileApplication.instance.typeData == null) {
            requestTypeList();
        }
        if (mediaPlayer != null) mediaPlayer.refresh();
        if (carouselHandler != null) {
            carouselHandler.removeMessages(0);
            if (mainPager != null && mainPager.getCurrentItem() == 0
                    && pagerMap != null && pagerMap.containsKey(0)
                    && pagerMap.get(0) != null
                    && recommendList != null
                    && recommendList.size() > 0
                    && recommendList.get(pagerMap.get(0).getCurrentItem() % recommendList.size()).getId().equals("-1")) {
                carouselHandler.sendEmptyMessageDelayed(0, longCarouselDelay);
            } else if (mainPager != null && mainPager.getCurrentItem() == 0
                    && pagerMap != null && pagerMap.containsKey(0)
                    && pagerMap.get(0) != null
                    && recommendList != null
                    && recommendList.size() > 0
                    && recommendList.get(pagerMap.get(0).getCurrentItem() % recommendList.size()).getId().equals("-2")) {
                carouselHandler.sendEmptyMessageDelayed(0, midCarouselDelay);
            } else {
                carouselHandler.sendEmptyMessageDelayed(0, carouselDelay);
            }
        }
        if (refreshHandler != null) {

            // refreshHandler receives message 0 after 30000 ms; onPause removes it if the fragment
            // pauses first.
            refreshHandler.sendEmptyMessageDelayed(0, 30000);
        }

    }

    /**
     * returns the top level type that is or contains the given type id
     */
    TypeListObject.TypeChildren findParentType(int typeId) {
        // Searches only the root's direct children and their direct children. A match on a child
        // returns that child, a match on a grandchild returns its parent. Children with
        // MobileApplication.squareDanceLabelPosition are skipped together with their own children,
        // and null comes back when nothing matches or the tree is not loaded.
        TypeListObject.TypeChildren rootType = MobileApplication.instance.typeData;
        if (rootType != null && rootType.getChildren() != null && rootType.getChildren().size() > 0) {
            for (TypeListObject.TypeChildren children : rootType.getChildren()) {
                if (children.getLabelPosition() == MobileApplication.squareDanceLabelPosition) {
                    continue;
                }
                if (children.getId() == typeId) {
                    return children;
                }
                if (children.getChildren() != null && children.getChildren().size() > 0) {
                    for (TypeListObject.TypeChildren subChildren : children.getChildren()) {
                        if (subChildren.getId() == typeId) {
                            return children;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Returns the first direct child whose name contains the fixed literal "频道", or null.
     * addChannelSwitcher uses the result to decide whether a tab gets the channel-list button.
     */
    private TypeListObject.TypeChildren findChannelChild(TypeListObject.TypeChildren parent) {
        if (parent != null && parent.getChildren() != null && parent.getChildren().size() > 0) {
            for (TypeListObject.TypeChildren children : parent.getChildren()) {
                if (children.getName().contains("频道")) {
                    return children;
                }
            }
        }
        return null;
    }

    /**
     * Compares exact names, checking the parent itself before its direct children; deeper levels
     * are not searched. A null parent or an empty name gives null.
     */
    private TypeListObject.TypeChildren findChildByName(TypeListObject.TypeChildren parent, String name) {
        if (parent != null && !TextUtils.isEmpty(name)) {
            if (parent.getName().equals(name)) {
                return parent;
            }
            if (parent.getChildren() != null && parent.getChildren().size() > 0) {
                for (TypeListObject.TypeChildren children : parent.getChildren()) {
                    if (children.getName().equals(name)) {
                        return children;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Returns the page layout of a pager position. On first use it inflates the layout and
     * registers a ChannelHolder whose adapter is null and whose needReload is true. A reused
     * layout keeps its list view and whatever adapter it already holds, so revisiting a tab does
     * not rebuild its list here.
     */
    private Object createPage(final ViewGroup container, final int position) {
        PtrHTFrameLayout pageLayout;
        HFreeListView listView;
        final AdapterHost hostAdapter;
        if (holderMap.containsKey(position)) {
            pageLayout = holderMap.get(position).pageLayout;
            listView = holderMap.get(position).listView;
            hostAdapter = holderMap.get(position).hostAdapter;
        } else {
            pageLayout = (PtrHTFrameLayout) LayoutInflater.from(container.getContext())
                    .inflate(R.layout.page_recommend_list, container, false);
            listView = (HFreeListView) pageLayout.findViewById(R.id.free_list_view);
            holderMap.put(position, new ChannelHolder(pageLayout, listView, null));
        }
        // List styling and the pull-to-refresh handler are set again on every call; the handler is
        // given this position's list view and layout.
        listView.setBackgroundColor(getResources().getColor(R.color.white_bg));
        listView.setSelector(R.color.list_selector_clear);
        listView.setDividerHeight(0);
        // setup refresh
        pageLayout.setPtrHandler(new HomeRefreshHandler(HomeRecommendFragment1.this,position, listView, pageLayout));


        // Only the home page loads from here, and only when the root type has changed or the
        // holder is marked for reload, for example after addStatusTab has shown an error view.
        // Other positions load nothing in this method.
        if (position == 0) {
            if (isChannelChanged() || (holderMap.containsKey(position) && holderMap.get(position) != null && holderMap.get(position).needReload)) {

                loadRecommend(listView, position);

                // needReload is cleared right after the request starts, so instantiating the page
                // again before the response arrives does not send a second request.
                holderMap.get(position).needReload = false;
            }
        }
        // The layout is added to the container on each call; CategoryPagerAdapter.destroyItem
        // removes it again, which lets the reused layout be added on the next visit.
        container.addView(pageLayout);
        return pageLayout;
    }

    /**
     * Replaces a page's list with a single status view as tall as the list is now. status 0 shows
     * the empty-content state, 1 keeps the layout's default icon and text, and any other value is
     * classified as no network, failed connection or server busy. A holder for the position must
     * already exist in holderMap.
     */
    void addStatusTab(int status, HFreeListView listView, int position) {
        View view = LayoutInflater.from(MobileApplication.instance).inflate(R.layout.view_status_page, listView, false);
        final LinearLayout ll = (LinearLayout) view.findViewById(R.id.error_layout);
        ll.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, listView.getHeight()));
        ImageView img = (ImageView) view.findViewById(R.id.error_icon);
        TextView tx = (TextView) view.findViewById(R.id.error_text);
        if (status == 0) {

            img.setBackground(getResources().getDrawable(R.drawable.empty_content));
            tx.setText(getResources().getString(R.string.content_empty));
        } else if (status != 1) {
            // Network type 0 is treated as no network at all. Otherwise
            // AppUtils.isNetworkConnected separates a failed connection from a working network
            // whose server did not answer; that last case logs and shows server busy without a
            // toast.
            if (NetworkUtils.getNetworkType(getActivity()) == 0) {

                img.setBackground(getResources().getDrawable(R.drawable.load_no_wifi));
                tx.setText(getResources().getString(R.string.net_unavailable));
                if (firstToastPending) {
                    showToast(getResources().getString(R.string.net_unavailable));
                    firstToastPending = false;
                }

            } else {

                if (!AppUtils.isNetworkConnected()) {
                    img.setBackground(getResources().getDrawable(R.drawable.load_no_internet));
                    tx.setText(getResources().getString(R.string.net_connect_failed));
                    if (secondToastPending) {
                        showToast(getResources().getString(R.string.net_connect_failed));
                        secondToastPending = false;
                    }
                } else {
                    Log.d(LOG_TAG, "connect  success,but unable connect homed server");
                    img.setBackground(getResources().getDrawable(R.drawable.server_error_icon));
                    tx.setText(getResources().getString(R.string.server_busy));
                }
            }
        }

        TextView refresh = (TextView) view.findViewById(R.id.retry_button);
        // The retry button's listener receives the page position and this status view.
        refresh.setOnClickListener(new HomeRecommendPlayClickListener(this,position, view));

        // Setting needReload makes the next createPage for the home position send the
        // recommendation request again.
        holderMap.get(position).needReload = true;
        AdapterHost hostAdapter = new AdapterHost();
        hostAdapter.addView(view);

        listView.setAdapter(hostAdapter);
        holderMap.get(position).hostAdapter = hostAdapter;
        return;
    }

    /**
     * load recommendation items
     *
     * @param listView
     * @param position
     */
    void loadRecommend(final HFreeListView listView,
                               final int position) {
        // Requests up to 30 recommendation items for the home page. For each content type the size
        // parameters ask for the big and medium poster sizes, with an extra 246x138 size for live
        // items. ForceUpdate is the cache mode given to JSONApiHelper, and
        // RecommendResponseListener2 receives the list view and position.
        if (!isLoaded || isRefreshing) {
            loadingGif.setShow();
        }
        // After bindPageData has run, recommendList is the same list object the home banner
        // adapter holds, so clearing it here also empties that banner's items until new data is
        // bound.
        if (recommendList != null && recommendList.size() > 0) {
            recommendList.clear();
        }
        final String url = AppSettings.slaveUrl + "recommend/get_content_recommend";
        RequestParams params = new RequestParams();
        params.put("num", "30");

        params.put("sdsize", AppSettings.bigImageSize + "|" + AppSettings.mediumImageSize);
        params.put("hdsize", AppSettings.bigImageSize + "|" + AppSettings.mediumImageSize);
        params.put("vodsize", AppSettings.bigImageSize + "|" + AppSettings.mediumImageSize);
        params.put("chnlsize", AppSettings.bigImageSize + "|" + AppSettings.mediumImageSize);
        params.put("appsize", AppSettings.bigImageSize + "|" + AppSettings.mediumImageSize);
        params.put("livesize", AppSettings.bigImageSize + "|246x138|" + AppSettings.mediumImageSize);
        params.put("musicsize", AppSettings.bigImageSize + "|" + AppSettings.mediumImageSize);
        params.put("accesstoken", AppSettings.accessToken);
        JSONApiHelper.callJSONAPI(BaseApplication.appContext, CallbackType.ForceUpdate, url, params, new RecommendResponseListener2(this, listView, position));

    }

    /**
     * add news ticker to our list adapter
     *
     * @param listView
     * @param adapter
     */
    private void addNewsTicker(final HFreeListView listView,
                               final AdapterHost adapter) {
        // Adds a one-line marquee of newsTitle to the given adapter; nothing is added once the
        // fragment is detached from its activity.
        if (getActivity() == null) return;
        View newsView = LayoutInflater.from(getActivity()).inflate(R.layout.view_news_ticker, listView, false);
        final TextView tickerTextView = (TextView) newsView.findViewById(R.id.ticker_text);
        tickerTextView.setEllipsize(TruncateAt.MARQUEE);
        tickerTextView.setSingleLine(true);
        tickerTextView.setHorizontallyScrolling(true);
        // A repeat limit of -1 repeats the marquee without end. A TextView marquee only moves
        // while the view is selected or focused, which is why setSelected(true) follows.
        tickerTextView.setMarqueeRepeatLimit(-1);
        tickerTextView.setSelected(true);
        tickerTextView.setFocusableInTouchMode(true);
        tickerTextView.setText(newsTitle);
        newsView.setOnClickListener(new HomeRecommendDismissListener2(this));
        adapter.addView(newsView);
    }
    
    /**
     * Adds a section header with the label, a "more" arrow and a divider in the theme colour, then
     * refreshes the adapter. labelId -1 hides the title line, and the contest label position hides
     * the arrow and its icon. Clicks go to RecommendItemClickListener2 with the channel id and
     * label id. Returns null when the fragment is detached.
     */
    private View addTitleView(String label, AdapterHost adapter, int labelId, final int channelId, HFreeListView listView) {

        if (getActivity() == null) return null;

        View widget = LayoutInflater.from(getActivity()).inflate(R.layout.section_title_bar, listView, false);
        TextView title = (TextView) widget.findViewById(R.id.main_title);
        title.setText(label);
        TextView icon = (TextView) widget.findViewById(R.id.title_more);
        icon.setText(R.string.more_icon);
        IconFont.applyToTextView((TextView) widget.findViewById(R.id.title_more_icon));
        View divider = widget.findViewById(R.id.title_divider);
        divider.setBackgroundColor(getResources().getColor(AppSettings.themeColor));

        if (labelId == -1) {
            widget.findViewById(R.id.title_line).setVisibility(View.GONE);
        }

        if (labelId == MobileApplication.labelPositionContest) {
            widget.findViewById(R.id.title_more).setVisibility(View.GONE);
            widget.findViewById(R.id.title_more_icon).setVisibility(View.GONE);
        }
        widget.setOnClickListener(new RecommendItemClickListener2(this, channelId, labelId));
        adapter.addView(widget);
        adapter.notifyDataSetChanged();
        return widget;
    }

    /**
     * adds the switcher between the channel list and the program list of a tab
     */
    private void addChannelSwitcher(HFreeListView listView, AdapterHost hostAdapter, int position) {
        // Builds the two-button switcher for a tab whose label position is AppSettings.requestCode
        // and attaches one paging adapter below it. The button tagged "1" is the selected one. The
        // tab must have a non-null child list, or nothing is added.
        TypeListObject.TypeChildren tabType = tabChildren.get(position);
        if (tabType != null && tabType.getChildren() != null) {
            View switcher = LayoutInflater.from(listView.getContext()).inflate(R.layout.view_tab_switcher, listView, false);
            // These buttons are fragment fields, so they hold the buttons of the switcher built
            // most recently.
            tabOneButton = (TextView) switcher.findViewById(R.id.tab_one_button);
            tabTwoButton = (TextView) switcher.findViewById(R.id.tab_two_button);
            tabOneButton.setBackground(selectedTabBg);
            tabTwoButton.setBackground(unselectedTabBg);
            hostAdapter.addView(switcher);
            TypeListObject.TypeChildren channelType = findChannelChild(tabType);
            // Without a channel child only the program button shows and tabMode is forced to 1.
            // The tab then gets a PagingAdapter with its own id, mode 1 and page 1, so
            // requestPrograms drops type 1 items from each page.
            if (channelType == null) {
                tabOneButton.setVisibility(View.GONE);
                tabTwoButton.setBackground(selectedTabBg);
                tabTwoButton.setTag("1");
                tabMode = 1;
                tabTwoButton.setTextColor(getResources().getColor(R.color.white_bg));
                tabOneButton.setTextColor(getResources().getColor(R.color.tab_text_normal));
                ProgramCardAdapter cardAdapter = new ProgramCardAdapter(getActivity(), new ArrayList<ProgramListItem>());
                tabAdapterB = new PagingAdapter(getActivity(), cardAdapter, R.layout.footer_paging);
                tabAdapterB.setParams(tabType.getId(), 1, 1);
                hostAdapter.addAdapter(tabAdapterB);
            } else {
                tabOneButton.setVisibility(View.VISIBLE);
                // tabMode is one fragment field, not one per tab, so the mode left by the last
                // switcher also decides which list the next switcher starts with.
                if (tabMode == 0) {
                    tabOneButton.setTag("1");
                    tabTwoButton.setTag("0");
                    tabOneButton.setBackground(selectedTabBg);
                    tabTwoButton.setBackground(unselectedTabBg);
                    tabMode = 0;
                    tabOneButton.setTextColor(getResources().getColor(R.color.white_bg));
                    tabTwoButton.setTextColor(getResources().getColor(R.color.tab_text_normal));
                    PfProgressAdapter progressAdapter = new PfProgressAdapter(getActivity());
                    tabAdapterA = new PagingAdapter(getActivity(), progressAdapter, R.layout.footer_paging);
                    // The channel list pages by the channel child's id in mode 0, so
                    // requestPrograms keeps only visible type 1 items. The program list in the
                    // next branch pages by the tab's own id in mode 1.
                    tabAdapterA.setParams(channelType.getId(), 0, 1);
                    hostAdapter.addAdapter(tabAdapterA);
                } else if (tabMode == 1) {
                    tabOneButton.setTag("0");
                    tabTwoButton.setTag("1");
                    tabTwoButton.setBackground(selectedTabBg);
                    tabOneButton.setBackground(unselectedTabBg);
                    tabTwoButton.setTextColor(getResources().getColor(R.color.white_bg));
                    tabOneButton.setTextColor(getResources().getColor(R.color.tab_text_normal));
                    tabMode = 1;
                    ProgramCardAdapter cardAdapter = new ProgramCardAdapter(getActivity(), new ArrayList<ProgramListItem>());
                    tabAdapterB = new PagingAdapter(getActivity(), cardAdapter, R.layout.footer_paging);
                    tabAdapterB.setParams(tabType.getId(), 1, 1);
                    hostAdapter.addAdapter(tabAdapterB);
                }
            }
            hostAdapter.notifyDataSetChanged();
            // A single touch listener serves both buttons and receives the channel child, the
            // switcher, the list view and the tab.
            HomeRecommendTabTouchListener touchListener = new HomeRecommendTabTouchListener(this, channelType, switcher, listView, tabType);
            tabOneButton.setOnTouchListener(touchListener);
            tabTwoButton.setOnTouchListener(touchListener);
        }
    }

    /**
     * helper method to add region picker
     *
     * @param listView
     * @param adapter
     * @param channelPosition
     */
    private void addRegionPicker(HFreeListView listView,
                                 final AdapterHost adapter, int channelPosition) {
        // Adds the region section for a square-dance tab. The region label shows the saved region
        // name, or stays blank when none is saved. With no saved name the region list is requested
        // first; otherwise the vote activities for the saved region id load straight away. Returns
        // early for a null tab or a detached fragment.
        final TypeListObject.TypeChildren childrenType = tabChildren.get(channelPosition);
        View widget = null;
        if (childrenType == null) return;
        if (getActivity() == null) return;
        widget = LayoutInflater.from(getActivity()).inflate(R.layout.section_vote_grid, listView, false);

        View title = widget.findViewById(R.id.section_title);
        TextView titleText = (TextView) widget.findViewById(R.id.square_abstract);
        TextView titleIcon = (TextView) widget.findViewById(R.id.title_more);
        View regionContainer = widget.findViewById(R.id.region_container);
        TextView tvRegion = (TextView) widget.findViewById(R.id.region_text);

        IconFont.applyToTextView((TextView) widget.findViewById(R.id.title_more_icon));

        // REGION_NAME_KEY may have just been switched by bindPageData, so the "_2" key is read
        // here whenever useVote2Url is set.
        String selectedRegion = prefs.getString(REGION_NAME_KEY, "");
        if (TextUtils.isEmpty(selectedRegion)) {
            tvRegion.setText("");
        } else {
            tvRegion.setText(selectedRegion);
        }

        titleIcon.setOnClickListener(new HomeRecommendPlayClickListener2(this));
        regionContainer.setOnClickListener(new CategoryClickListener(this, tvRegion, childrenType));

        gridView = (GridView) widget.findViewById(R.id.section_grid);

        // The title row starts hidden; loadSubtitle passes it and the abstract text view to the
        // rule-text request.
        title.setVisibility(View.GONE);
        loadSubtitle(titleText, title);

        titleIcon.setBackground(GradientUtils.createRoundedBackground(getResources().getColor(AppSettings.themeColor),
                (int) AppSettings.dpToPx(5)));
        adapter.addView(widget);
        if (TextUtils.isEmpty(selectedRegion)) {
            VoteApi.getInstance().getRegionList("SQUARE", 100, "", new RegionResponseListener(this, tvRegion, childrenType));
        } else {
            loadRegionList(prefs.getString(REGION_ID_KEY, ""), childrenType);
        }
        return;
    }

    /**
     * Adds a header from addTitleView and a two-column grid, then requests VoteApi's activity type
     * list for the fixed code "ZHZQ"; ActivityListResponseListener gets the grid and the tab. The
     * grid section's own title and region row are hidden, because the header from addTitleView
     * takes their place.
     */
    private void addContestSection(HFreeListView listView, AdapterHost hostAdapter, int position) {
        TypeListObject.TypeChildren tabType = tabChildren.get(position);
        if (tabType != null) {
            if (getActivity() == null) {
                return;
            }
            addTitleView("赛区", hostAdapter, tabType.getLabelPosition(), tabType.getId(), listView);
            View section = LayoutInflater.from(getActivity()).inflate(R.layout.section_vote_grid, listView, false);
            section.findViewById(R.id.section_title).setVisibility(View.GONE);
            section.findViewById(R.id.region_container).setVisibility(View.GONE);
            GridView grid = (GridView) section.findViewById(R.id.section_grid);
            grid.setNumColumns(2);
            hostAdapter.addView(section);
            VoteApi.getInstance().getActivityTypeList("ZHZQ", new ActivityListResponseListener(this, grid, tabType));
        }
    }

    /**
     * Shows the tab's first child as a list without a header, capped at 19 rows while 20 programs
     * are requested. get(0) runs before any check, so the tab is expected to have at least one
     * child.
     */
    private void addSingleColumn(HFreeListView listView, AdapterHost hostAdapter, int position) {
        TypeListObject.TypeChildren tabType = tabChildren.get(position);
        TypeListObject.TypeChildren firstChild;
        if (tabType != null) {
            firstChild = tabType.getChildren().get(0);
        } else {
            firstChild = null;
        }
        if (firstChild != null) {
            ProgramListModule module = new ProgramListModule(appContext, listView, firstChild, null);
            module.setShowHeader(false);
            module.setMaxCount(19);
            module.setCallback(itemListener);
            module.attachTo(hostAdapter);
            loadColumnPrograms(module, 20, firstChild.getId(), 0);
        }
    }

    /**
     * Requests up to 100 programs of the tab itself through loadNewsList and shows at most 6 in
     * live style. The children are not used, but the tab still needs a non-null child list, or
     * nothing is added.
     */
    private void addLiveColumn(HFreeListView listView, AdapterHost hostAdapter, int position) {
        TypeListObject.TypeChildren tabType = tabChildren.get(position);
        if (tabType != null && tabType.getChildren() != null) {
            ProgramListModule module = new ProgramListModule(appContext, listView, tabType, null);
            module.setShowHeader(false);
            module.setLiveStyle(true);
            module.setMaxCount(6);
            module.setCallback(itemListener);
            module.attachTo(hostAdapter);
            loadNewsList(module, tabType.getId());
        }
    }

    /**
     * Adds one poster grid without a header per child, each followed by an ad banner. Every child
     * shows and requests 6 items, except the first child of a tab with
     * AppSettings.labelPositionGrid, which gets 9. Example: a grid tab with three children
     * requests 9, 6 and 6 items.
     */
    private void addGridColumns(HFreeListView listView, AdapterHost hostAdapter, int position) {
        TypeListObject.TypeChildren tabType = tabChildren.get(position);
        if (tabType != null && tabType.getChildren() != null) {
            int size = tabType.getChildren().size();
            for (int i = 0; i < size; i++) {
                TypeListObject.TypeChildren child = tabType.getChildren().get(i);
                // Each child records the tab as its parent before its module is built.
                child.setParrentTypeChildren(tabType);
                PosterGridModule module = new PosterGridModule(appContext, listView, child, null);
                module.setShowHeader(false);
                int count = 9;
                if (i == 0 && tabType.getLabelPosition() == AppSettings.labelPositionGrid) {
                    module.setMaxCount(9);
                } else {
                    module.setMaxCount(6);
                    count = 6;
                }
                module.setCallback(itemListener);
                module.attachTo(hostAdapter);
                loadColumnPrograms(module, count, child.getId(), child.getLabelPosition());
                addAdView(hostAdapter, listView, child.getId());
            }
        }
    }

    /**
     * Adds one news module without a header per child, with no ad banners. The third child (index
     * 2) is capped at 6 and requests 6; every other child requests 4 and keeps the module's
     * default cap.
     */
    private void addNewsColumns(HFreeListView listView, AdapterHost hostAdapter, int position) {
        TypeListObject.TypeChildren tabType = tabChildren.get(position);
        if (tabType != null && tabType.getChildren() != null) {
            int size = tabType.getChildren().size();
            for (int i = 0; i < size; i++) {
                TypeListObject.TypeChildren child = tabType.getChildren().get(i);
                child.setParrentTypeChildren(tabType);
                ArrayList<ProgramListItem> items = new ArrayList<ProgramListItem>();
                NewsModule module;
                int count;
                if (i == 2) {
                    module = new NewsModule(appContext, listView, child, items);
                    module.setCallback(itemListener);
                    module.setShowHeader(false);
                    count = 6;
                    module.setMaxCount(6);
                    module.attachTo(hostAdapter);
                } else {
                    module = new NewsModule(appContext, listView, child, items);
                    module.setCallback(itemListener);
                    module.setShowHeader(false);
                    module.attachTo(hostAdapter);
                    count = 4;
                }
                loadColumnPrograms(module, count, child.getId(), child.getLabelPosition());
            }
        }
    }

    /**
     * The layout used for tabs whose label position has no special case: one list of 6 programs
     * without a header per child, each followed by an ad banner.
     */
    private void addListColumns(HFreeListView listView, AdapterHost hostAdapter, int position) {
        TypeListObject.TypeChildren tabType = tabChildren.get(position);
        if (tabType != null && tabType.getChildren() != null) {
            int size = tabType.getChildren().size();
            for (int i = 0; i < size; i++) {
                TypeListObject.TypeChildren child = tabType.getChildren().get(i);
                child.setParrentTypeChildren(tabType);
                ProgramListModule module = new ProgramListModule(appContext, listView, child, null);
                module.setShowHeader(false);
                module.setMaxCount(6);
                module.setCallback(itemListener);
                module.attachTo(hostAdapter);
                loadColumnPrograms(module, 6, child.getId(), child.getLabelPosition());
                addAdView(hostAdapter, listView, child.getId());
            }
        }
    }

    /**
     * Used for special and topic tabs. The first child becomes a FeaturedModule with a header and
     * 3 items, each further child a list of 6 without a header, and an ad banner follows every
     * child.
     */
    private void addFeaturedColumns(HFreeListView listView, AdapterHost hostAdapter, int position) {
        TypeListObject.TypeChildren tabType = tabChildren.get(position);
        if (tabType != null && tabType.getChildren() != null) {
            int size = tabType.getChildren().size();
            for (int i = 0; i < size; i++) {
                TypeListObject.TypeChildren child = tabType.getChildren().get(i);
                child.setParrentTypeChildren(tabType);
                if (i == 0) {
                    ArrayList<ProgramListItem> items = new ArrayList<ProgramListItem>();
                    FeaturedModule module = new FeaturedModule(appContext, listView, child, items);
                    module.setShowHeader(true);
                    module.setCallback(itemListener);
                    module.attachTo(hostAdapter);
                    loadColumnPrograms(module, 3, child.getId(), child.getLabelPosition());
                } else {
                    ProgramListModule module = new ProgramListModule(appContext, listView, child, null);
                    module.setShowHeader(false);
                    module.setMaxCount(6);
                    module.setCallback(itemListener);
                    module.attachTo(hostAdapter);
                    loadColumnPrograms(module, 6, child.getId(), child.getLabelPosition());
                }
                addAdView(hostAdapter, listView, child.getId());
            }
        }
    }

    /**
     * Rebuilds the tab lists from homeType and sets a new CategoryPagerAdapter. Index 0 is the
     * home root with a fixed title and id 0, followed by the direct children in order, except
     * those whose label position is AppSettings.themeIdOne, the shopping position or the hidden
     * position. If the type tree is missing it returns before touching the pager.
     */
    final void setupTabs() {
        if (homeType == null || homeType.getChildren() == null)
            return;
        if (tabTitles != null && tabTitles.size() > 0)
            tabTitles.clear();
        if (tabIds != null && tabIds.size() > 0)
            tabIds.clear();
        tabTitles.add("推荐");
        tabIds.add(0);
        if (allChildren != null && allChildren.size() > 0)
            allChildren.clear();
        if (tabChildren != null && tabChildren.size() > 0)
        	tabChildren.clear();
        allChildren.add(homeType);
        tabChildren.add(homeType);
        for (TypeListObject.TypeChildren m : homeType.getChildren()) {
            // Example: children with the home, shopping and hidden label positions yield two tabs,
            // the root and the home child.
            if (m.getLabelPosition() == AppSettings.themeIdOne || m.getLabelPosition() == MobileApplication.labelPositionShopping) {
                LogUtils.debug(LOG_TAG, "ignore column: " + m.getName()+"  labelposition:"+m.getLabelPosition());
                continue;
            }

            if (m.getLabelPosition() == MobileApplication.labelPositionHidden) {
                continue;
            }

            LogUtils.debug(LOG_TAG, "add column: " + m.getName());
            tabTitles.add(m.getName());
            tabIds.add(m.getId());
            tabChildren.add(m);
            // Channel-switcher tabs still get a pager page but are left out of allChildren, so the
            // home page builds no section for them.
            if (m.getLabelPosition() != AppSettings.requestCode) {
            	allChildren.add(m);
            }


        }
        // tabIds always has the root's entry at this point, so the adapter and indicator are set
        // up whenever homeType has a child list.
        if (tabIds.size() > 0) {
            mainPager.setAdapter(new CategoryPagerAdapter());
            tabIndicator.setOnPageChangeListener(tabPageListener);
            tabIndicator.setViewPager(mainPager);
            tabIndicator.refresh();
            tabIndicator.setOnTabClickListener(new TabClickListener2(this));
        }
    }

    /**
     * Looks up the indicator, pager, loading animation, error views and tools bar in the inflated
     * layout, and wires the sort button and the retry button. It also builds the two switcher
     * backgrounds with a 25 dp corner radius, one in the theme colour and one in the normal tab
     * colour.
     */
    private void addSubtitleView(View container) {
        final float RADIUS = AppSettings.dpToPx(25);
        tabIndicator = (UnderLinePageIndicator) container
                .findViewById(R.id.page_indicator);
        tabIndicator.setFirstPage(true);
        moreButton = (TextView) container.findViewById(R.id.more_button);
        IconFont.applyToTextView(moreButton);
        moreButton.setOnClickListener(new HomeTypeSortClickListener(this));
        mainPager = (NoScrollViewPager) container
                .findViewById(R.id.page_pager);
        tabIndicator.setOnPageChangeListener(tabPageListener);
        loadingGif = (GifView) container.findViewById(R.id.loading_gif);

        contentLayout = (LinearLayout) container.findViewById(R.id.content_layout);
        errorLayout = (LinearLayout) container.findViewById(R.id.error_layout);
        retryButton = (TextView) container.findViewById(R.id.retry_button);
        retryButton.setOnClickListener(new HomeRecommendRefreshClickListener(this));
        errorText = (TextView) container.findViewById(R.id.error_text);

        errorIcon = (ImageView) container.findViewById(R.id.error_icon);
        toolsBar = (ToolsBarView_3) container.findViewById(R.id.tools_bar);

        selectedTabBg = new GradientDrawable();
        selectedTabBg.setColor(getResources().getColor(AppSettings.themeColor));
        selectedTabBg.setCornerRadius(RADIUS);
        unselectedTabBg = new GradientDrawable();
        unselectedTabBg.setColor(getResources().getColor(R.color.tab_bg_normal));
        unselectedTabBg.setCornerRadius(RADIUS);

    }

    /**
     * load ad items into the given switcher
     *
     * @param container
     * @param switcher
     * @param channelId
     * @param dismiss
     */
    private void loadAds(View container, AdImageSwitcher switcher,
                         int channelId, ImageView dismiss) {
        // Requests ads for the fixed position code "3042" and this channel id; AdListCallback3
        // receives the container, the switcher and the close button.
        HomedApi.getInstance().getAdList("3042", channelId + "", AdListResp.class,
                new AdListCallback3(this, container, switcher, dismiss));
    }

    /**
     * Adds one ad banner row below a section and starts its ad request at once, so the row is in
     * the list before any ads arrive. Returns null when the fragment is detached.
     */
    private View addAdView(AdapterHost hostAdapter, HFreeListView listView, int channelId) {

        if (getActivity() == null) return null;
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.item_ad_banner, listView, false);
        final View mainContainer = v.findViewById(R.id.ad_main_container);
        final AdImageSwitcher adSwither = (AdImageSwitcher) v.findViewById(R.id.ad_banner_switcher);
        final ImageView dismiss = (ImageView) v.findViewById(R.id.ad_close);

        loadAds(mainContainer, adSwither, channelId, dismiss);
        hostAdapter.addView(v);
        hostAdapter.notifyDataSetChanged();
        return v;
    }

    /**
     * Hides the content, pager and loading animation and shows the full-screen error layout.
     * status 0 means empty content. Any other value is classified like in addStatusTab, except
     * that 1 gets no special case here and a server-busy result also shows a toast.
     */
    @SuppressLint("NewApi")
    void showErrorView(int status) {
        contentLayout.setVisibility(View.GONE);
        mainPager.setVisibility(View.GONE);
        loadingGif.setVisibility(View.GONE);
        if (status == 0) {
            errorIcon.setBackground(getResources().getDrawable(R.drawable.empty_content));
            errorText.setText(getResources().getString(R.string.content_empty));
        } else if (NetworkUtils.getNetworkType(getActivity()) == 0) {
            errorIcon.setBackground(getResources().getDrawable(R.drawable.load_no_wifi));
            errorText.setText(getResources().getString(R.string.net_unavailable));
            if (firstToastPending) {
                showToast(getResources().getString(R.string.net_unavailable));
                firstToastPending = false;
            }
        } else if (AppUtils.isNetworkConnected()) {
            Log.d(LOG_TAG, "connect  success,but unable connect homed server");
            errorIcon.setBackground(getResources().getDrawable(R.drawable.server_error_icon));
            errorText.setText(getResources().getString(R.string.server_busy));
            if (secondToastPending) {
                showToast(getResources().getString(R.string.server_busy));
                secondToastPending = false;
            }
        } else {
            errorIcon.setBackground(getResources().getDrawable(R.drawable.load_no_internet));
            errorText.setText(getResources().getString(R.string.net_connect_failed));
            if (secondToastPending) {
                showToast(getResources().getString(R.string.net_connect_failed));
                secondToastPending = false;
            }
        }
        errorLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Shows popupText in a focusable full-screen popup placed at the top of the anchor's window
     * and animated with AnimBottom; DismissClickListener handles the close button. Each call
     * creates a new PopupWindow and replaces the field.
     */
    void showPopup(View anchor) {
        View popupView = LayoutInflater.from(getActivity()).inflate(R.layout.popup_notice, null);
        ImageView closeButton = (ImageView) popupView.findViewById(R.id.close_button);
        TextView contentText = (TextView) popupView.findViewById(R.id.content_text);
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setTouchable(true);
        popupWindow.setAnimationStyle(R.style.AnimBottom);
        contentText.setText(popupText);
        closeButton.setOnClickListener(new DismissClickListener(this));
        popupWindow.showAtLocation(anchor, Gravity.TOP, 0, 0);
    }

    /**
     * Shows a long, centred toast with the custom toast layout. It needs an attached activity,
     * because getActivity() supplies both the inflater and the toast's context.
     */
    void showToast(String message) {
        View toastView = ((LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.toast_message, null);
        ((TextView) toastView.findViewById(R.id.toast_text)).setText(message);
        Toast toast = Toast.makeText(getActivity(), message, Toast.LENGTH_LONG);
        toast.setView(toastView);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * Fetches the rule text from MobileApplication.gcwRuleUrl with NoCache and no parameters; the
     * listener receives the hidden title row and the text view.
     */
    private void loadSubtitle(final TextView titleView, final View divider) {
        JSONApiHelper.callJSONAPI(MobileApplication.instance, CallbackType.NoCache,
                MobileApplication.gcwRuleUrl, null,
                new RecommendTextResponseListener(this, divider, titleView));
    }

    /**
     * helper method to load the region list
     *
     * @param titleView
     * @param item
     */
    void loadGameList(final TextView titleView,
                              TypeListObject.TypeChildren item) {
        // Sends the same region-list request that addRegionPicker sends, handled by
        // RegionResponseListener2 with the given title view and type.
        VoteApi.getInstance().getRegionList("SQUARE", 100, "", new RegionResponseListener2(this, titleView, item));


    }

    void loadRegionList(String regionId, TypeListObject.TypeChildren item) {
        // Loads all vote activities of kind "SQUARE" for the region id, with the fixed first
        // argument "2"; GameListResponseListener receives the type.
        VoteApi.getInstance().getAllVoteActivities("2", "SQUARE", regionId, new GameListResponseListener(this, item));
    }
    
    /**
     * Opens the screen for a column item through ProgramLauncher. The label parameter is the type
     * id as text, or empty when no type is given. For type 3 items with a URL list, the first URL
     * is passed as the paper name; otherwise an empty string. HomeRecommendRefreshCallback is
     * attached to the launch.
     */
    void playProgram(TypeListObject.TypeChildren typeChildren, ProgramListItem data) {

        ProgramLauncher.Builder builder = new ProgramLauncher.Builder(getContext(), data.getType(), data.getId());
        builder.setActionParam(10L);
        builder.setLabelParam(typeChildren != null ? typeChildren.getId() + "" : "");
        builder.setSeriesId(data.getSeries_id());
        builder.setExtraParam(data.getEffectiveTag());
        builder.setNewsPaperId(data.getName());
        builder.setPaperName(data.getType() == 3 && data.getUrl() != null && data.getUrl().size() > 0 ? data.getUrl().get(0) : "");
        builder.setMusicItem(new MusicPlayObject.MusicPlayItem(data));
        builder.setCallback(new HomeRecommendRefreshCallback(this));
        builder.build().startTargetActivity();
    }

    /**
     * Same launch path for a recommendation item, except that no paper name is set and
     * HomeRecommendRefreshCallback2 is attached.
     */
    void playRecommend(TypeListObject.TypeChildren typeChildren, RecommendData.RecommendInfo data) {
        ProgramLauncher.Builder builder = new ProgramLauncher.Builder(getContext(), data.getType(), data.getId());
        builder.setActionParam(10L);
        builder.setLabelParam(typeChildren != null ? typeChildren.getId() + "" : "");
        builder.setSeriesId(data.getSeries_id());
        builder.setExtraParam(data.getEffectiveTag());
        builder.setNewsPaperId(data.getName());
        builder.setMusicItem(new MusicPlayObject.MusicPlayItem(data));
        builder.setCallback(new HomeRecommendRefreshCallback2(this));
        builder.build().startTargetActivity();
    }
    

    /**
     * Requests num recommended items of a content type for a module; RecommendResponseListener
     * receives num as well as the module.
     */
    void loadItemContent(final BaseRecommendModule module, String id, int num) {
        HomedApi.getInstance().getContentRecommend(id, num + "", new RecommendResponseListener(this, num, module));
    }

    /**
     * Requests the top recommendations of a label, sending both the label id and the count as
     * text; RecommendDataListener fills the module.
     */
    void loadLabelRecommend(BaseRecommendModule module, String labelId, int num) {
        HomedApi.getInstance().getTopRecommend("" + labelId, "" + num, new RecommendDataListener(this, module));
    }

    /**
     * Fills the home featured section when its type has a content type; 6 items are requested.
     */
    private void loadContentRecommend(String contentType, TypeListObject.TypeChildren children) {
        HomedApi.getInstance().getContentRecommend(contentType, "6", new RecommendResponseListener4(this, children));
    }
    
    /**
     * Requests page 1 with up to 100 programs of the channel and no type filters;
     * FilteredProgramResponseListener receives the section.
     */
    private void loadNewsList(final BaseWidget section, int channelId) {
        HomedApi.getInstance().getProgramList(channelId + "", 1, 100, null, null, new FilteredProgramResponseListener(this, section));
    }

    /**
     * Requests the first page of num programs for a label. Only the live label position adds
     * filters, "0" as the fourth argument and type "2"; every other position sends null for both.
     * Example: a live column with num 5 sends its label id, page 1, size 5, "0" and "2".
     */
    private void loadColumnPrograms(BaseWidget section, int num, int labelId, int labelPosition) {
        String type;
        if (labelPosition == MobileApplication.labelPositionLive) {
            type = "2";
        } else {
            type = null;
        }
        HomedApi.getInstance().getProgramList("" + labelId, 1, num, !TextUtils.isEmpty(type) ? "0" : null, type,
                new ProgramListResponseListener(this, num, section));
    }

    /**
     * Requests six programs of the featured type at page pageNum, falling back to the fixed id 108
     * when no type is given.
     */
    private void loadHomePrograms(TypeListObject.TypeChildren children) {
        int typeId = children != null ? children.getId() : 108;
        HomedApi.getInstance().getProgramList("" + typeId, pageNum, 6, "0", null, new HomeProgramListListener(this, children));
    }

    /**
     * Requests the programs shown at the top of a tab. Position 0 uses the type with the home
     * label position, and other positions use tabChildren when the index is valid. The id falls
     * back to homeType's id, and to the fixed 12562 only when homeType is also null. Featured tabs
     * request 10 items for their banner; all others request 1, which bindPageData shows as a
     * single poster.
     */
    void loadTabPrograms(HFreeListView listView, int position) {
        if (!isLoaded || isRefreshing) {
            loadingGif.setShow();
        }
        int typeId = 12562;
        TypeListObject.TypeChildren tabType = null;
        if (position == 0) {
            tabType = MobileApplication.findByLabelPosition(AppSettings.labelPositionHome);
        } else if (tabChildren != null && tabChildren.size() > position) {
            tabType = tabChildren.get(position);
        }
        if (tabType != null) {
            typeId = tabType.getId();
        }
        if (tabType == null && homeType != null) {
            typeId = homeType.getId();
        }
        int pageSize = tabType != null && tabType.getLabelPosition() == MobileApplication.labelPositionFeatured ? 10 : 1;
        HomedApi.getInstance().getProgramList("" + typeId, 1, pageSize, null, null,
                new ProgramListResponseListener2(this, tabType, listView, position));
    }

    /**
     * builds the list of a page from the loaded data, or reuses the cached adapter
     */
    final void bindPageData(HFreeListView listView, List<RecommendData.RecommendInfo> recommends,
                            List<ProgramListItem> programs, int position) {
        // Nothing is built before setupTabs has filled allChildren.
        if (homeType == null || allChildren == null || allChildren.size() <= 0) {
            return;
        }
        // A changed root type forces a rebuild even when the page has a cached adapter.
        boolean changed = isChannelChanged();
        Log.i(LOG_TAG, "currentTabIndex:" + position);
        Log.i(LOG_TAG, "ischange : " + changed);
        AdapterHost cachedAdapter;
        if (holderMap.containsKey(position)) {
            cachedAdapter = holderMap.get(position).hostAdapter;
        } else {
            cachedAdapter = null;
        }
        // A page already built for the same root type is reattached from its cached adapter, with
        // no new requests.
        if (!changed && cachedAdapter != null && holderMap.get(position).dataLoaded) {
            listView.setAdapter(cachedAdapter);
            return;
        }
        AdapterHost hostAdapter = new AdapterHost();
        if (position == 0) {
            // The home banner keeps the given list itself, and recommendList points at the same
            // list so the carousel delay checks read what the banner shows.
            recommendList = recommends;
            if (recommends != null && recommends.size() > 0) {
                View bannerView = LayoutInflater.from(MobileApplication.instance).inflate(R.layout.view_banner_pager, listView, false);
                ViewPager pager = (ViewPager) bannerView.findViewById(R.id.banner_pager);
                pager.setAdapter(new RecommendBannerAdapter(recommends));
                // Starts the looping pager near the middle, on a multiple of the list size, so the
                // first item is in view and there is room to swipe back. Example: with 3 items,
                // 10000 % 3 = 1, so the pager starts at 9999, and 9999 % 3 = 0.
                pager.setCurrentItem(10000 - 10000 % recommends.size());
                CirclePageIndicator indicator = (CirclePageIndicator) bannerView.findViewById(R.id.pager_indicator);
                indicator.setViewPager(pager);
                indicator.setOnPageChangeListener(bannerPageListener);
                hostAdapter.addView(bannerView);
                hostAdapter.notifyDataSetChanged();
                pagerMap.put(position, pager);
                // The holder for position 0 has to exist here; the pull-to-refresh layout receives
                // the banner pager.
                if (holderMap.get(position).pageLayout != null) {
                    holderMap.get(position).pageLayout.setViewPager(pager);
                }
                if (carouselHandler != null) {
                    carouselHandler.removeMessages(0);
                    // The banner starts on item 0, so the first recommendation's id picks the
                    // first delay.
                    if (mainPager != null && mainPager.getCurrentItem() == 0
                            && recommendList != null && recommendList.size() > 0
                            && recommendList.get(0).getId().equals("-1")) {
                        carouselHandler.sendEmptyMessageDelayed(0, longCarouselDelay);
                    } else if (mainPager != null && mainPager.getCurrentItem() == 0
                            && recommendList != null && recommendList.size() > 0
                            && recommendList.get(0).getId().equals("-2")) {
                        carouselHandler.sendEmptyMessageDelayed(0, midCarouselDelay);
                    } else {
                        carouselHandler.sendEmptyMessageDelayed(0, carouselDelay);
                    }
                }
            }
            if (!TextUtils.isEmpty(newsTitle)) {
                addNewsTicker(listView, hostAdapter);
            }
            // The featured section gets a header, a loading placeholder and then a two-column
            // adapter. A non-zero content type loads recommendations into recommendAdapter, and
            // zero loads the type's programs into programAdapter.
            TypeListObject.TypeChildren featuredType = MobileApplication.findByLabelPosition(MobileApplication.labelPositionFeatured);
            if (featuredType != null) {
                addTitleView(featuredType.getName(), hostAdapter, MobileApplication.labelPositionFeatured, featuredType.getId(), listView);
                loadingView = LayoutInflater.from(MobileApplication.instance).inflate(R.layout.view_loading_banner, listView, false);
                loadingView.findViewById(R.id.item_image).setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(MobileApplication.topExpressionUrl)) {
                    ImageCacheLoader.getFetcher(loadingView.getContext())
                            .loadImage(MobileApplication.topExpressionUrl, loadingView.findViewById(R.id.item_image));
                }
                hostAdapter.addView(loadingView);
                hostAdapter.notifyDataSetChanged();
                if (featuredType.getContentType() != 0) {
                    hostAdapter.addAdapter(recommendAdapter = new RecommendItemAdapter(getActivity(), new ArrayList<RecommendInfo>(), featuredType));
                    loadContentRecommend("" + featuredType.getContentType(), featuredType);
                } else {
                    hostAdapter.addAdapter(programAdapter = new ProgramItemAdapter(getActivity(), new ArrayList<ProgramListItem>(), featuredType));
                    loadHomePrograms(featuredType);
                }
            }
            // Picks the source of the news section: the news type's child named "新闻头条" when it
            // exists, otherwise the news type itself, and no section when there is no news type.
            // Example: a news type without that child keeps the news type.
            TypeListObject.TypeChildren newsType = MobileApplication.findByLabelPosition(AppSettings.labelPositionNews);
            TypeListObject.TypeChildren headlineType;
            if (newsType != null) {
                headlineType = findChildByName(newsType, "新闻头条");
            } else {
                headlineType = null;
            }
            if (headlineType != null || newsType == null) {
                newsType = headlineType;
            }
            if (newsType != null) {
                addTitleView("今日热闻", hostAdapter, AppSettings.labelPositionNews, newsType.getId(), listView);
                // With a non-zero content type, a news-style ChannelModule is filled with 5
                // content recommendations; otherwise a list with the news layout is filled with 5
                // column programs. Both show at most 4 rows and a header.
                if (newsType.getProgram_property() != null
                        && newsType.getProgram_property().getContent_type() != 0) {
                    ChannelModule module = new ChannelModule(appContext, listView, newsType, null);
                    module.setMaxCount(4);
                    module.setShowHeader(true);
                    module.setNewsStyle(true);
                    module.setPosterActionListener(playListener);
                    module.attachTo(hostAdapter);
                    if (newsType == null) {
                        return;
                    }
                    if (newsType.getProgram_property() != null
                            && newsType.getProgram_property().getContent_type() != 0) {
                        loadItemContent(module, "" + newsType.getProgram_property().getContent_type(), 5);
                    } else {
                        loadLabelRecommend(module, "" + newsType.getId(), 5);
                    }
                } else {
                    ProgramListModule module = new ProgramListModule(appContext, listView, newsType, null);
                    module.setShowHeader(true);
                    module.setMaxCount(4);
                    module.setCallback(itemListener);
                    module.setNewsLayout(true);
                    module.attachTo(hostAdapter);
                    loadColumnPrograms(module, 5, newsType.getId(), newsType.getLabelPosition());
                }
            }
            // With only the root in allChildren there are no column sections, so the page is
            // attached, cached and marked loaded right here.
            int size = allChildren.size();
            if (allChildren.size() <= 1) {
                listView.setAdapter(hostAdapter);
                holderMap.get(position).hostAdapter = hostAdapter;
                holderMap.get(position).needReload = false;
                holderMap.get(position).dataLoaded = true;
                return;
            }
            // Builds one section per top-level column in tab order, each followed by an ad banner.
            // Columns with the theme, news or featured label position are skipped; news and
            // featured already have their sections above.
            for (int i = 1; i < size; i++) {
                TypeListObject.TypeChildren column = allChildren.get(i);
                if (column.getLabelPosition() == AppSettings.themeIdOne
                        || column.getLabelPosition() == AppSettings.labelPositionNews
                        || column.getLabelPosition() == MobileApplication.labelPositionFeatured) {
                    continue;
                }
                // Columns outside the home and grid label positions become list-like sections.
                // Live columns load up to 100 programs into a list without a header. Columns whose
                // name is not "原创" get a ChannelModule when they have a content type, otherwise a
                // list of 5 with a header. A column with that name gets a ChannelModule filled
                // from content type "1102" with 10 items.
                if (column.getLabelPosition() != AppSettings.labelPositionHome
                        && column.getLabelPosition() != AppSettings.labelPositionGrid) {
                    if (column.getLabelPosition() == AppSettings.themeIdOne) {
                        if (column.getProgram_property() != null
                                && column.getProgram_property().getContent_type() != 0) {
                            ChannelModule module = new ChannelModule(appContext, listView, column, null);
                            module.setMaxCount(4);
                            module.setShowHeader(true);
                            module.setPosterActionListener(playListener);
                            module.attachTo(hostAdapter);
                            if (column.getProgram_property() != null
                                    && column.getProgram_property().getContent_type() != 0) {
                                loadItemContent(module, "" + column.getProgram_property().getContent_type(), 5);
                            } else {
                                loadLabelRecommend(module, "" + column.getId(), 5);
                            }
                            featuredWidget = module;
                            refreshHandler.sendEmptyMessageDelayed(0, 30000L);
                        } else {
                            ProgramListModule module = new ProgramListModule(appContext, listView, column, null);
                            module.setShowHeader(true);
                            module.setMaxCount(4);
                            module.setCallback(itemListener);
                            module.attachTo(hostAdapter);
                            loadColumnPrograms(module, 5, column.getId(), column.getLabelPosition());
                        }
                    } else if (column.getLabelPosition() == MobileApplication.labelPositionLive) {
                        ProgramListModule module = new ProgramListModule(appContext, listView, column, null);
                        module.setShowHeader(false);
                        module.setMaxCount(100);
                        module.setCallback(itemListener);
                        module.attachTo(hostAdapter);
                        loadNewsList(module, column.getId());
                    } else if (!column.getName().equals("原创")) {
                        if (column.getProgram_property() != null
                                && column.getProgram_property().getContent_type() != 0) {
                            ChannelModule module = new ChannelModule(appContext, listView, column, null);
                            module.setMaxCount(4);
                            module.setShowHeader(true);
                            module.setPosterActionListener(playListener);
                            module.attachTo(hostAdapter);
                            if (column == null) {
                                return;
                            }
                            if (column.getProgram_property() != null
                                    && column.getProgram_property().getContent_type() != 0) {
                                loadItemContent(module, "" + column.getProgram_property().getContent_type(), 5);
                            } else {
                                loadLabelRecommend(module, "" + column.getId(), 5);
                            }
                        } else {
                            ProgramListModule module = new ProgramListModule(appContext, listView, column, null);
                            module.setShowHeader(true);
                            module.setMaxCount(4);
                            module.setCallback(itemListener);
                            module.attachTo(hostAdapter);
                            loadColumnPrograms(module, 5, column.getId(), column.getLabelPosition());
                        }
                    } else {
                        ChannelModule module = new ChannelModule(appContext, listView, column, null);
                        module.setMaxCount(4);
                        module.setShowHeader(true);
                        module.setPosterActionListener(playListener);
                        module.attachTo(hostAdapter);
                        if (column == null) {
                            return;
                        }
                        loadItemContent(module, "1102", 10);
                    }
                } else {
                    // Home and grid columns become six-item grids with a header: a
                    // PosterGridModule filled with 7 column programs when there is no content
                    // type, otherwise a RecommendGridModule filled with 7 content recommendations.
                    TypeListObject.TypeChildren.ProgramProperty property = column.getProgram_property();
                    if (property == null || column.getProgram_property().getContent_type() == 0) {
                        PosterGridModule module = new PosterGridModule(appContext, listView, column, null);
                        module.setMaxCount(6);
                        module.setShowHeader(true);
                        module.setCallback(itemListener);
                        module.attachTo(hostAdapter);
                        loadColumnPrograms(module, 7, column.getId(), column.getLabelPosition());
                    } else {
                        RecommendGridModule module = new RecommendGridModule(appContext, listView, column, null);
                        module.setMaxCount(6);
                        module.setShowHeader(true);
                        module.setPosterActionListener(playListener);
                        module.attachTo(hostAdapter);
                        if (column.getProgram_property() == null
                                || column.getProgram_property().getContent_type() == 0) {
                            loadLabelRecommend(module, "" + column.getId(), 7);
                        } else {
                            loadItemContent(module, "" + column.getProgram_property().getContent_type(), 7);
                        }
                    }
                }
                addAdView(hostAdapter, listView, column.getId());
            }
        } else {
            // Tabs other than home: first a head view from the tab's own programs, then sections
            // chosen by the tab's label position.
            TypeListObject.TypeChildren tabType = tabChildren.get(position);
            // A head view needs at least one program. News, live, special and channel-switcher
            // tabs get none; featured tabs get a looping banner, and all others a single poster.
            if (programs != null && programs.size() > 0
                    && tabType.getLabelPosition() != AppSettings.labelPositionNews
                    && tabType.getLabelPosition() != MobileApplication.labelPositionLive
                    && tabType.getLabelPosition() != AppSettings.labelPositionSpecial
                    && tabType.getLabelPosition() != AppSettings.requestCode) {
                // The featured banner starts at item 0 and uses the plain 5000 ms delay, whatever
                // the item ids are.
                if (tabType.getLabelPosition() == MobileApplication.labelPositionFeatured) {
                    if (programs != null && programs.size() > 0) {
                        System.out.println("showdatat:  currenttabx:  " + position + programs.size());
                        View bannerView = LayoutInflater.from(MobileApplication.instance).inflate(R.layout.view_banner_pager, listView, false);
                        ViewPager pager = (ViewPager) bannerView.findViewById(R.id.banner_pager);
                        for (ProgramListItem item : programs) {
                            Log.i(LOG_TAG, "label: " + tabType.getName() + "   name: " + item.getName());
                        }
                        pager.setAdapter(new ProgramBannerAdapter(programs, "" + tabType.getId()));
                        pager.setCurrentItem(0);
                        CirclePageIndicator indicator = (CirclePageIndicator) bannerView.findViewById(R.id.pager_indicator);
                        indicator.setViewPager(pager);
                        indicator.setOnPageChangeListener(bannerPageListener);
                        hostAdapter.addView(bannerView);
                        hostAdapter.notifyDataSetChanged();
                        pagerMap.put(position, pager);
                        if (holderMap.get(position).pageLayout != null) {
                            holderMap.get(position).pageLayout.setViewPager(pager);
                        }
                        if (carouselHandler != null) {
                            carouselHandler.removeMessages(0);
                            carouselHandler.sendEmptyMessageDelayed(0, carouselDelay);
                        }
                    }
                } else {
                    // Only the first program is shown; loadTabPrograms requested just one for such
                    // tabs.
                    ProgramListItem item = programs.get(0);
                    View posterView = LayoutInflater.from(MobileApplication.instance).inflate(R.layout.item_poster_banner, listView, false);
                    ViewGroup.LayoutParams layoutParams = posterView.getLayoutParams();
                    // The poster's height is fixed at 203 dp by changing the inflated layout
                    // params before the view is added.
                    layoutParams.height = (int) AppSettings.dpToPx(203);
                    posterView.setLayoutParams(layoutParams);
                    ImageView poster = (ImageView) posterView.findViewById(R.id.item_image);
                    TextView title = (TextView) posterView.findViewById(R.id.main_title);
                    ImageView nearby = (ImageView) posterView.findViewById(R.id.corner_image);
                    TextView tvpurchase = (TextView) posterView.findViewById(R.id.purchase_tag);
                    // The poster image is loaded only for items other than type 1 that have a URL
                    // for their type's poster size.
                    if (item.getType() != 1 && !TextUtils.isEmpty(item.getPoster_list()
                            .getPostUrlBySize(AppUtils.getTypeName(item.getType())))) {
                        ImageCacheLoader.getFetcher(poster.getContext())
                                .loadImage(item.getPoster_list().getPostUrlBySize(AppUtils.getTypeName(item.getType())), poster);
                    }
                    // Unpurchased items (is_purchased 0) show the purchase tag, and type 21 items
                    // show the corner image.
                    if (item.getIs_purchased() == 0) {
                        tvpurchase.setVisibility(View.VISIBLE);
                    } else {
                        tvpurchase.setVisibility(View.GONE);
                    }
                    if (item.getType() == 21) {
                        nearby.setVisibility(View.VISIBLE);
                    } else {
                        nearby.setVisibility(View.GONE);
                    }
                    title.setText(item.getName());
                    posterView.setOnClickListener(new TabPosterClickListener(this, tabType, item));
                    hostAdapter.addView(posterView);
                    hostAdapter.notifyDataSetChanged();
                }
            }
            // Grid and home tabs go to addGridColumns, special and topic tabs to
            // addFeaturedColumns, single tabs to addSingleColumn, news and info tabs to
            // addNewsColumns, channel-switcher tabs to addChannelSwitcher, and any label position
            // without a case to addListColumns.
            if (tabType.getLabelPosition() == AppSettings.labelPositionHome
                    || tabType.getLabelPosition() == AppSettings.labelPositionGrid) {
                addGridColumns(listView, hostAdapter, position);
            } else if (tabType.getLabelPosition() == AppSettings.labelPositionSpecial
                    || tabType.getLabelPosition() == AppSettings.labelPositionTopic) {
                addFeaturedColumns(listView, hostAdapter, position);
            } else if (tabType.getLabelPosition() == MobileApplication.squareDanceLabelPosition) {
                // The region preference keys are switched before addRegionPicker reads them.
                if (MobileApplication.useVote2Url) {
                    REGION_ID_KEY = "region_id_2";
                    REGION_NAME_KEY = "region_name_2";
                }
                addRegionPicker(listView, hostAdapter, position);
            } else if (tabType.getLabelPosition() == MobileApplication.labelPositionContest) {
                addContestSection(listView, hostAdapter, position);
            } else if (tabType.getLabelPosition() == AppSettings.labelPositionSingle) {
                addSingleColumn(listView, hostAdapter, position);
            } else if (tabType.getLabelPosition() == MobileApplication.labelPositionLive) {
                addLiveColumn(listView, hostAdapter, position);
            } else if (tabType.getLabelPosition() == AppSettings.labelPositionNews
                    || tabType.getLabelPosition() == AppSettings.labelPositionInfo) {
                addNewsColumns(listView, hostAdapter, position);
            } else if (tabType.getLabelPosition() == AppSettings.requestCode) {
                addChannelSwitcher(listView, hostAdapter, position);
            } else {
                addListColumns(listView, hostAdapter, position);
            }
        }
        // Attaches and caches the new adapter and marks the page loaded, so a later call with the
        // same root type reuses it.
        listView.setAdapter(hostAdapter);
        holderMap.get(position).hostAdapter = hostAdapter;
        holderMap.get(position).needReload = false;
        holderMap.get(position).dataLoaded = true;
    }

    /**
     * Returns true only when homeType is set and its id differs from the current root's. When the
     * current root or its child list is missing, it starts requestTypeList and reports no change.
     */
    final boolean isChannelChanged() {
        TypeListObject.TypeChildren rootType = MobileApplication.instance.typeData;
        if (rootType != null && rootType.getChildren() != null) {
            return homeType != null && MobileApplication.instance.typeData.getId() != homeType.getId();
        }
        requestTypeList();
        return false;
    }

    /**
     * Shows the no-network toast only when the network type is 0 and that toast has not appeared
     * yet.
     */
    final void checkNetworkToast() {
        if (NetworkUtils.getNetworkType(getActivity()) == 0 && firstToastPending) {
            showToast(getResources().getString(R.string.net_unavailable));
            firstToastPending = false;
        }
    }

    /**
     * Shows the loading animation and requests the type tree with ForceUpdate; loadingGif has to
     * be bound, so this must run after addSubtitleView.
     */
    final void requestTypeList() {
        loadingGif.setShow();
        HomedApi.getInstance().getProgramTypeListByCallback("0", CallbackType.ForceUpdate, new TypeListResponseListener2(this));
    }

    /** Redraws the current page, e.g. read-state title colours after a launch. */
    final void refreshPage() {
        // The main pager's current position selects the holder; nothing happens until that page
        // has an adapter.
        ChannelHolder holder = mainPager == null ? null : holderMap.get(mainPager.getCurrentItem());
        if (holder != null && holder.hostAdapter != null) holder.hostAdapter.notifyDataSetChanged();
    }

    /**
     * Reverses showErrorView for the content, pager and error layout; the loading animation is
     * left as it is.
     */
    final void showContent() {
        contentLayout.setVisibility(View.VISIBLE);
        mainPager.setVisibility(View.VISIBLE);
        errorLayout.setVisibility(View.GONE);
    }

    /**
     * Pager adapter for the top tabs, one page per tabTitles entry. Pages match their views by
     * identity, and destroyItem only detaches a view while holderMap keeps it for createPage to
     * reuse.
     */
    class CategoryPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return tabTitles.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles.get(position);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(final ViewGroup container, final int position) {
            // A tab whose id equals the shopping type's id gets a new ShoppingView instead of a
            // list page.
            TypeListObject.TypeChildren labelStore = MobileApplication.findByLabelPosition(MobileApplication.labelPositionShopping);
            if (labelStore != null && labelStore.getId() == tabIds.get(position)) {
                ShoppingView shoppingView = new ShoppingView(getActivity());
                container.addView(shoppingView);
                return shoppingView;
            } else
                return createPage(container, position);
        }

    }

    /**
     * adapter to display recommendation slides
     */
   class RecommendBannerAdapter extends LoopPagerAdapter implements OnClickListener {
        final HomeRecommendFragment1 homeFragment = HomeRecommendFragment1.this;
        private List<RecommendInfo> items = new ArrayList<RecommendInfo>();

        int currentIndex = 0;

        /**
         * Keeps a reference to the given list, not a copy; the cleared default list is dropped.
         * Built by bindPageData, this is the same object as recommendList.
         */
        public RecommendBannerAdapter(List<RecommendInfo> items) {
            this.items.clear();
            this.items = items;
        }

        @Override
        public int getRealCount() {
            return items == null ? 0 : items.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        /**
         * Reports Integer.MAX_VALUE pages so swiping can go on for a long time; instantiateItem
         * maps each position back with position % size, and getRealCount gives the true size.
         */
        @Override
        public int getCount() {
            return Integer.MAX_VALUE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View widget = LayoutInflater.from(container.getContext()).inflate(R.layout.item_poster_banner, container, false);
            ImageView banner = (ImageView) widget.findViewById(R.id.item_image);
            TextView title = (TextView) widget.findViewById(R.id.main_title);
            ImageView nearby = (ImageView) widget.findViewById(R.id.corner_image);
            TextView tip = (TextView) widget.findViewById(R.id.item_poster);
            TextView tvpurchase = (TextView) widget.findViewById(R.id.purchase_tag);
            IconFont.applyToTextView(tip);
            if (items != null && items.size() > 0) {
                RecommendInfo ri = items.get(position % items.size());
                // The item id picks the image source: "0" loads the URL held in the tag without
                // the cache, "-1" and "-2" load the tag URL through the cache, and any other item
                // loads the poster sized for its type unless it is type 1.
                if (ri.getId().equals("0")) {
                    if (ri.getTag() != null && !TextUtils.isEmpty(ri.getTag().toString())) {
                        ImageCacheLoader loader = ImageCacheLoader.getFetcher(getActivity());
                        ImageFetchTask request = loader.createRequest(ri.getTag().toString());
                        request.setCachePolicy(ImageFetchTask.CachePolicy.NO_CACHE);

                        loader.loadImage(request, banner);
                    }
                } else if (ri.getId().equals("-1") || ri.getId().equals("-2")) {
                    if (!TextUtils.isEmpty(ri.getTag())) {
                        ImageCacheLoader.getFetcher(banner.getContext()).loadImage(ri.getTag(), banner);
                    }
                } else {
                    if (ri.getType() != 1 && !TextUtils.isEmpty(ri.getPoster_list().getPostUrlBySize(AppUtils.getTypeName(ri.getType())))) {
                        ImageCacheLoader.getFetcher(banner.getContext()).loadImage(ri.getPoster_list().getPostUrlBySize(AppUtils.getTypeName(ri.getType())), banner);
                    }
                }
                if (ri.getIs_purchased() == 0) {
                    tvpurchase.setVisibility(View.VISIBLE);
                } else {
                    tvpurchase.setVisibility(View.GONE);
                }
                if (ri.getType() == 21) {
                    nearby.setVisibility(View.VISIBLE);
                } else {
                    nearby.setVisibility(View.GONE);
                }
                title.setText(ri.getName());
                widget.setTag(ri);
                widget.setOnClickListener(this);
            } else {
                // An empty list shows a loading title with no image and no click listener.
                title.setText("正在加载");
            }

            container.addView(widget, 0);
            return widget;
        }

        @Override
        public void onClick(View v) {
            RecommendInfo ri = (RecommendInfo) v.getTag();
            // A promotional item (id "0" named "推广") opens its source through JumpHelper by link
            // type and then returns; nothing opens when the source is empty. Any other item
            // launches through ProgramLauncher, with the first URL as paper name for type 3 items.
            if (ri.getId().equals("0") && ri.getName().equals("推广")) {
                int link_type = ri.getLink_type();
                Log.i(LOG_TAG, "RecommendSildeAdapter  onClick , link_type: " + link_type + "  url:" + ri.getSource());
                if (!TextUtils.isEmpty(ri.getSource()))
                    JumpHelper.startByType(getActivity(), link_type, ri.getSource());

                return;
            }
            String sourceName = "";
            if (ri.getType() == 3 && ri.getUrl() != null && ri.getUrl().size() > 0) {
                sourceName = ri.getUrl().get(0);
            }
            ProgramLauncher.Builder builder = new ProgramLauncher.Builder(getContext(), ri.getType(), ri.getId());
            builder.setActionParam(10L);
            builder.setNewsPaperId(ri.getName());
            builder.setPaperName(sourceName);
            builder.setSeriesId(ri.getSeries_id());
            builder.setCallback(new ListCheckChangedListener(this));
            
            builder.build().startTargetActivity();
        }
    }

    /**
     * Looping banner for a featured tab's programs, built like RecommendBannerAdapter but without
     * the purchase tag and without the "-1" and "-2" cases. tag holds the tab id and is passed as
     * the label parameter when an item is launched.
     */
    class ProgramBannerAdapter extends LoopPagerAdapter implements OnClickListener {
        final HomeRecommendFragment1 homeFragment = HomeRecommendFragment1.this;
        private List<ProgramListItem> items = new ArrayList<ProgramListItem>();

        String tag = "0";

        public ProgramBannerAdapter(List<ProgramListItem> items, String tag) {
            this.items.clear();
            this.items = items;
            this.tag = tag;
        }

        @Override
        public int getRealCount() {
            return items == null ? 0 : items.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return Integer.MAX_VALUE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View widget = LayoutInflater.from(container.getContext()).inflate(R.layout.item_poster_banner, container, false);
            ImageView banner = (ImageView) widget.findViewById(R.id.item_image);
            TextView title = (TextView) widget.findViewById(R.id.main_title);
            ImageView nearby = (ImageView) widget.findViewById(R.id.corner_image);

            if (items != null && items.size() > 0) {
                ProgramListItem ri = items.get(position % items.size());
                if (ri.getId().equals("0")) {
                    if (ri.getTag() != null && !TextUtils.isEmpty(ri.getTag().toString())) {
                        ImageCacheLoader loader = ImageCacheLoader.getFetcher(getActivity());
                        ImageFetchTask request = loader.createRequest(ri.getTag().toString());
                        request.setCachePolicy(ImageFetchTask.CachePolicy.NO_CACHE);

                        loader.loadImage(request, banner);
                    }
                } else {
                    if (ri.getType() != 1 && !TextUtils.isEmpty(ri.getPoster_list().getPostUrlBySize(AppUtils.getTypeName(ri.getType())))) {
                        ImageCacheLoader.getFetcher(banner.getContext()).loadImage(ri.getPoster_list().getPostUrlBySize(AppUtils.getTypeName(ri.getType())), banner);
                    }
                }
                if (ri.getType() == 21) {
                    nearby.setVisibility(View.VISIBLE);
                } else {
                    nearby.setVisibility(View.GONE);
                }
                title.setText(ri.getName());
                widget.setTag(ri);
                widget.setOnClickListener(this);
            } else {
                title.setText("正在加载");
            }

            container.addView(widget, 0);
            return widget;
        }

        @Override
        public void onClick(View v) {
            ProgramListItem ri = (ProgramListItem) v.getTag();
            if (ri.getId().equals("0") && ri.getName().equals("推广")) {
                int link_type = ri.getLink_type();
                if (!TextUtils.isEmpty(ri.getSource()))
                    JumpHelper.startByType(getActivity(), link_type, ri.getSource());

                return;
            }
            String sourceName = "";
            if (ri.getType() == 3 && ri.getUrl() != null && ri.getUrl().size() > 0) {
                sourceName = ri.getUrl().get(0);
            }
            ProgramLauncher.Builder builder = new ProgramLauncher.Builder(getContext(), ri.getType(), ri.getId());
            builder.setActionParam(10L);
            builder.setLabelParam(tag);
            builder.setNewsPaperId(ri.getName());
            builder.setPaperName(sourceName);
            builder.setSeriesId(ri.getSeries_id());
            builder.setCallback(new CheckChangedRefreshListener(this));
            
            builder.build().startTargetActivity();
        }
    }

    /**
     * Grid adapter for contest activity types. Each card has 5 dp padding and an image ratio of
     * 0.67, and the icon text shows only when the item has no video id. Clicks go to
     * ActivityTypeClickListener with the item.
     */
    public class ActivityAdapter extends BaseAdapter {
        final HomeRecommendFragment1 outer = HomeRecommendFragment1.this;
        public List<ActivityType> items = new ArrayList<ActivityType>();
        TypeListObject.TypeChildren parentChildren = null;

        public ActivityAdapter(TypeListObject.TypeChildren mChildren, List<ActivityType> type) {
            this.parentChildren = mChildren;
            this.items = type;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            if (view == null) {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_vote_card, parent, false);
            }
            view.setPadding((int) AppSettings.dpToPx(5), (int) AppSettings.dpToPx(5), (int) AppSettings.dpToPx(5), (int) AppSettings.dpToPx(5));
            RatioImageView img = (RatioImageView) view.findViewById(R.id.item_image);
            img.setScaleType(ScaleType.FIT_XY);
            img.setRatio(0.67f);
            TextView title = (TextView) view.findViewById(R.id.main_title);
            TextView icon = (TextView) view.findViewById(R.id.item_icon_text);
            if (items != null && items.size() > 0) {
                ActivityType gi = (ActivityType) getItem(position);
                if (!TextUtils.isEmpty(gi.imageUrl))
                    ImageCacheLoader.getFetcher(parent.getContext()).loadImage(gi.imageUrl, img);
                if (!TextUtils.isEmpty(gi.name)) {
                    title.setText(gi.name);
                }

                if (TextUtils.isEmpty(gi.videoId)) {
                    icon.setVisibility(View.VISIBLE);
                } else {
                    icon.setVisibility(View.INVISIBLE);
                }

                view.setOnClickListener(new ActivityTypeClickListener(this, gi));
            }
            return view;
        }

    }

    /**
     * Grid adapter for vote entries; being a static nested class, it holds no reference to the
     * fragment. Titles are hidden when useVote2Url is set and category contains "广场舞", and the
     * icon text shows only for entries with status 0.
     */
    public static class GameAdapter extends BaseAdapter {
        Context context;
        List<GameInfo> items = new ArrayList<GameInfo>();
        String category;

        public GameAdapter(Context context, String typeName, List<GameInfo> list) {
            this.context = context;
            this.items = list;
            category = typeName;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            if (view == null) {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_vote_card, parent, false);
            }
            view.setPadding((int) AppSettings.dpToPx(5), (int) AppSettings.dpToPx(5), (int) AppSettings.dpToPx(5), (int) AppSettings.dpToPx(5));
            ImageView img = (RatioImageView) view.findViewById(R.id.item_image);
            img.setScaleType(ScaleType.FIT_XY);

            TextView title = (TextView) view.findViewById(R.id.main_title);
            TextView icon = (TextView) view.findViewById(R.id.item_icon_text);
            if (items != null && items.size() > 0) {
                GameInfo gi = (GameInfo) getItem(position);
                if (!TextUtils.isEmpty(gi.contentImage))
                    ImageCacheLoader.getFetcher(parent.getContext()).loadImage(gi.contentImage, img);
                if (!TextUtils.isEmpty(gi.name)) {
                    title.setText(gi.name);
                }
                if (MobileApplication.useVote2Url&&!TextUtils.isEmpty(category)&&category.contains("广场舞")) {
                   title.setVisibility(View.GONE);
                }else
                {
                    title.setVisibility(View.VISIBLE);
                }
                if (gi.status == 0) {
                    icon.setVisibility(View.VISIBLE);
                } else {
                    icon.setVisibility(View.INVISIBLE);
                }
                view.setOnClickListener(new VoteGameClickListener(this, gi));
            }
            return view;
        }

    }

    /**
     * Paging adapter built on EndlessAdapter. setParams sets the label id, the filter mode handed
     * to requestPrograms and the next page number. cacheInBackground fetches that page and
     * advances the number, and appendCachedData adds the fetched items to whichever known adapter
     * type is wrapped.
     */
    class PagingAdapter extends EndlessAdapter {
        List<ProgramListItem> items = new ArrayList<ProgramListItem>();

        int channelId;
        int labelType = 0;
        int pageIndex = 1;

        public PagingAdapter(Context context, ListAdapter wrappedAdapter, int itemResId) {
            super(context, wrappedAdapter, itemResId);
        }

        /**
         * A null page adds nothing; otherwise the items go to the wrapped ProgramCardAdapter or
         * PfProgressAdapter, which is then refreshed.
         */
        @Override
        protected void appendCachedData() {
            if (items != null) {
                if (getWrappedAdapter() instanceof ProgramCardAdapter) {
                    ((ProgramCardAdapter) getWrappedAdapter()).addAll(items);

                    ((ProgramCardAdapter) getWrappedAdapter()).notifyDataSetChanged();
                } else if (getWrappedAdapter() instanceof PfProgressAdapter) {
                    ((PfProgressAdapter) getWrappedAdapter()).addAll(items);
                    ((PfProgressAdapter) getWrappedAdapter()).notifyDataSetChanged();
                }
            }
        }

        public void setParams(int cId, int lType, int pIndex) {
            labelType = lType;
            pageIndex = pIndex;
            channelId = cId;
        }

        @Override
        protected boolean cacheInBackground() {
            // Example: after setParams(id, 1, 1) the first call fetches page 1 and leaves
            // pageIndex at 2. A missing response or an empty page gives null and so false; a page
            // whose items were all filtered out comes back empty but non-null, so true.
            items = requestPrograms(channelId, pageIndex++, labelType);
            return items != null;
        }

        /**
         * Starts paging from page 1 again and empties the wrapped adapter.
         */
        public void reset() {
        	pageIndex = 1;
            if (items != null) {
				items = null;
			}
            if (getWrappedAdapter() instanceof ProgramCardAdapter) {
                ((ProgramCardAdapter) getWrappedAdapter()).clear();
                ((ProgramCardAdapter) getWrappedAdapter()).notifyDataSetChanged();
            } else if (getWrappedAdapter() instanceof PfProgressAdapter) {
                ((PfProgressAdapter) getWrappedAdapter()).clear();
                ((PfProgressAdapter) getWrappedAdapter()).notifyDataSetChanged();
            }

        }
    }

    /**
     * Single-column channel list; each row shows the channel's current program name and a progress
     * bar for it.
     */
    class PfProgressAdapter extends BaseColumnAdapter<ProgramListItem> {
        final HomeRecommendFragment1 outer = HomeRecommendFragment1.this;

        public PfProgressAdapter(Activity context) {
            super(context, 1);
        }

        private int getWatchProgress(ProgramListItem item) {
            if (item.getPf_info() == null || item.getPf_info().size() == 0) return 0;
            long totalLength = item.getPf_info().get(0).getEnd_time() - item.getPf_info().get(0).getStart_time();
            long now = TimeUtils.getCurrentTime();

            // Percent of the first pf_info entry that has elapsed. Multiplying before dividing
            // keeps integer precision. Example: start 1000, end 4600, now 2800 gives 1800 * 100 /
            // 3600 = 50. Before the start the value is negative and after the end it is above 100;
            // ProgressBar.setProgress clamps it to 0..max. TimeUtils.getCurrentTime() must use the same unit
            // as the start and end times.
            return (int) ((now - item.getPf_info().get(0).getStart_time()) * 100 / totalLength);
        }

        @Override
        protected View getItemView(View convertView, int position, ProgramListItem item, ViewGroup parent) {
            ProgressHolder holder;
            View view;
            if (convertView == null) {
                holder = new ProgressHolder();
                view = LayoutInflater.from(HomeRecommendFragment1.this.getActivity()).inflate(R.layout.item_channel_program, parent, false);
                holder.purchaseText = (TextView) view.findViewById(R.id.purchase_tag);
                holder.posterText = (TextView) view.findViewById(R.id.poster_tag);
                holder.nameText = (TextView) view.findViewById(R.id.program_name);
                holder.iconText = (TextView) view.findViewById(R.id.program_icon);
                holder.programText = (TextView) view.findViewById(R.id.program_info);
                IconFont.applyToTextView(holder.iconText);
                holder.posterImage = (ImageView) view.findViewById(R.id.poster_image);
                holder.progressBar = (ProgressBar) view.findViewById(R.id.item_progress);
                view.setBackgroundColor(HomeRecommendFragment1.this.getResources().getColor(R.color.white_bg));
                view.findViewById(R.id.title_divider).setVisibility(View.VISIBLE);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (ProgressHolder) view.getTag();
            }
            if (item.getIs_purchased() == 0) {
                holder.purchaseText.setVisibility(View.VISIBLE);
            } else {
                holder.purchaseText.setVisibility(View.GONE);
            }
            view.setOnClickListener(new ChannelEpgClickListener(this, item));

            // PosterBinder receives the poster views with the row's position and the adapter's
            // count, and the realtime poster URL is kept in the holder.
            PosterBinder.bindPoster(item.getPoster_list(), holder.posterText, holder.posterImage, position, this.getCount());
            holder.posterUrl = item.getPoster_list().getRealtimePostUrl();
            holder.nameText.setText(item.getName());
            // Rows without pf_info keep the fixed placeholder text and progress 0.
            holder.programText.setText("无节目信息");
            holder.progressBar.setProgress(getWatchProgress(item));
            if (item.getPf_info() != null && item.getPf_info().size() > 0) {
                holder.programText.setText(item.getPf_info().get(0).getName());
            }
            return view;
        }

        class ProgressHolder {
            TextView posterText;
            TextView nameText;
            TextView iconText;
            TextView programText;
            ProgressBar progressBar;
            TextView purchaseText;
            ImageView posterImage;
            String posterUrl = "";
        }
    }

    /**
     * Two-column program cards used by the program-list mode of the channel switcher.
     */
    class ProgramCardAdapter extends BaseColumnAdapter<ProgramListItem> {
        final HomeRecommendFragment1 outer = HomeRecommendFragment1.this;
        /**
         * Counts the type 1 cards bound by this adapter and is not reset here, so it keeps growing
         * as views are rebound.
         */
        int itemIndex = 0;

        public ProgramCardAdapter(Activity context, List<ProgramListItem> items) {
            super(context, 2);
            setData(items);
        }

        @Override
        protected View getItemView(View convertView, int position, ProgramListItem item, ViewGroup parent) {
            View view;
            if (convertView == null) {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_program_card, parent, false);
            } else {
                view = convertView;
            }
            ImageView imgview = (RatioImageView) view.findViewById(R.id.item_image);
            TextView textPic = (TextView) view.findViewById(R.id.item_text_left);
            IconFont.applyToTextView(textPic);
            TextView source = (TextView) view.findViewById(R.id.item_source);
            source.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
            TextView vip = (TextView) view.findViewById(R.id.purchase_tag);
            ImageView lookbackBadge = (ImageView) view.findViewById(R.id.corner_image);
            if (item.getIs_purchased() == 0) {
            	PosterBinder.setPurchaseLabelMargin(vip, item.getType());
                vip.setVisibility(View.VISIBLE);
            } else {
                vip.setVisibility(View.GONE);
            }
            TextView playTime = (TextView) view.findViewById(R.id.item_text_right);
            TextView title = (TextView) view.findViewById(R.id.main_title);
            TextView subtitle = (TextView) view.findViewById(R.id.title);

            TextView icon = (TextView) view.findViewById(R.id.icon);
            ProgressBar bar = (ProgressBar) view.findViewById(R.id.item_progress);
            bar.setVisibility(View.GONE);
            IconFont.applyToTextView(icon);
            icon.setTextColor(appContext.getResources().getColor(AppSettings.themeColor));

            source.setVisibility(View.GONE);
            SourceLabelHelper.getInstance().bind(source, item.getSource());
            // Even positions get 10 dp padding on the left and 5 dp on the right; odd positions
            // get the reverse.
            if (position % 2 == 0) {
                view.setPadding((int) AppSettings.dpToPx(10), (int) AppSettings.dpToPx(4), (int) AppSettings.dpToPx(5), (int) AppSettings.dpToPx(4));
            } else {
                view.setPadding((int) AppSettings.dpToPx(5), (int) AppSettings.dpToPx(4), (int) AppSettings.dpToPx(10), (int) AppSettings.dpToPx(4));
            }
            title.setText(item.getName());
            // Type 4 items show an episode text formatted from their current episode index.
            if (item.getType() == 4) {
                playTime.setText(String.format(appContext.getResources().getString(R.string.episodes_updated), item.getShowCurrent_idx()));
                playTime.setVisibility(View.VISIBLE);
            }
            // Type 1 items go through PosterBinder with the text poster. Other items show the
            // image and hide the text poster, and types 2, 4, 98 and 99 show their show times when
            // they have any.
            if (item.getType() == 1) {
                source.setVisibility(View.GONE);
                title.setText(item.getName());
                icon.setVisibility(View.GONE);
                subtitle.setVisibility(View.GONE);
                PosterBinder.bindPoster(item.getPoster_list(), textPic, imgview, itemIndex++, this.getCount());
            } else {
                imgview.setVisibility(View.VISIBLE);
                textPic.setVisibility(View.GONE);
                if (item.getType() == 2 || item.getType() == 4
                        || item.getType() == 98 || item.getType() == 99) {
                    if (!TextUtils.isEmpty(item.getShowTimes())) {
                        icon.setVisibility(View.VISIBLE);
                        subtitle.setVisibility(View.VISIBLE);
                        subtitle.setText(item.getShowTimes());
                    } else {
                        icon.setVisibility(View.INVISIBLE);
                        subtitle.setVisibility(View.INVISIBLE);
                    }

                } else {
                    icon.setVisibility(View.INVISIBLE);
                    subtitle.setVisibility(View.INVISIBLE);
                }
                if (item.getPoster_list().getPostUrl()!= null) {
                    ImageCacheLoader.getFetcher(imgview.getContext()).loadImage(item.getPoster_list().getPostUrl(), imgview);
                }
            }
            lookbackBadge.setVisibility(item.getType() == 21 ? View.VISIBLE : View.GONE);

            view.setTag(item);
            // The item is stored as the view's tag, and ProgramClickListener3 also receives the
            // subtitle view.
            view.setOnClickListener(new ProgramClickListener3(this, subtitle));

            return view;
        }

    }

    /**
     * holder to put page, list and adapter together
     */
    class ChannelHolder {
        PtrHTFrameLayout pageLayout;
        HFreeListView listView;
        AdapterHost hostAdapter;
        /**
         * needReload starts true so a new home page loads when first created; dataLoaded becomes
         * true once bindPageData attaches a built adapter, which turns on the cache reuse.
         */
        Boolean needReload = true;
        Boolean dataLoaded = false;

        public ChannelHolder(PtrHTFrameLayout pageLayout, HFreeListView listView, AdapterHost hostAdapter) {
            super();
            this.pageLayout = pageLayout;
            this.listView = listView;
            this.hostAdapter = hostAdapter;
        }
    }

    /**
     * adapter to display program items
     */
    class ProgramItemAdapter extends BaseColumnAdapter<ProgramListItem> {
        final HomeRecommendFragment1 owner = HomeRecommendFragment1.this;

        TypeListObject.TypeChildren childType;

        /**
         * Shows the home featured section's programs as two-column cards with up to two title
         * lines; clicks go to ProgramClickListener.
         */
        public ProgramItemAdapter(Activity activity, ArrayList<ProgramListItem> items, TypeListObject.TypeChildren item) {
            super(activity, 2);
            childType = item;
            setData(items);
        }

        @Override
        protected View getItemView(View convertView, int position,
                               ProgramListItem item, ViewGroup parent) {
            View view;
            ItemViewHolder holder;

            if (convertView == null) {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_program_card, parent, false);
                holder = new ItemViewHolder();
                holder.imageView = (RatioImageView) view.findViewById(R.id.item_image);
                holder.sourceView = (TextView) view.findViewById(R.id.item_source);
                holder.titleView = (TextView) view.findViewById(R.id.main_title);
                holder.purchaseView = (TextView) view.findViewById(R.id.purchase_tag);
                holder.lookbackBadge = (ImageView) view.findViewById(R.id.corner_play);
                holder.subtitleView = (TextView) view.findViewById(R.id.title);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (ItemViewHolder) view.getTag();
            }
            if (item.getIs_purchased() == 0) {
                holder.purchaseView.setVisibility(View.VISIBLE);
                holder.lookbackBadge.setVisibility(View.GONE);
            } else {
                holder.purchaseView.setVisibility(View.GONE);
                // Unpurchased items show the purchase tag. Purchased items show the lookback badge
                // when they are flagged for it or are type 4.
                if (item.isAddLookbackCorner() || item.getType() == 4) {
                    holder.lookbackBadge.setVisibility(View.VISIBLE);
                } else {
                    holder.lookbackBadge.setVisibility(View.GONE);
                }
            }
            if (position % 2 == 0) {
                view.setPadding((int) AppSettings.dpToPx(10), (int) AppSettings.dpToPx(4), (int) AppSettings.dpToPx(5), (int) AppSettings.dpToPx(4));
            } else {
                view.setPadding((int) AppSettings.dpToPx(5), (int) AppSettings.dpToPx(4), (int) AppSettings.dpToPx(10), (int) AppSettings.dpToPx(4));
            }

            if (item.getPoster_list().getPostUrl() != null) {
                ImageCacheLoader.getFetcher(holder.imageView.getContext()).loadImage(item.getPoster_list().getPostUrl(), holder.imageView);
            }
            holder.titleView.setText(item.getName());
            SourceLabelHelper.getInstance().bind(holder.sourceView, item.getSource());
            holder.subtitleView.setVisibility(View.GONE);

            holder.titleView.setSingleLine(false);
            holder.titleView.setMaxLines(2);
            // The title colour marks read state: a news record in dbHelper for this user id and
            // item id means read, no record means unread.
            if (dbHelper.getInstance(getActivity()).queryData(dbHelper.DataType.DataNews, "" + AppSettings.userId, item.getId()) == null) {
                holder.titleView.setTextColor(getResources().getColor(R.color.news_title_unread));
            } else {
                holder.titleView.setTextColor(getResources().getColor(R.color.news_title_read));
            }
            view.setOnClickListener(new ProgramClickListener(this, item));
            return view;
        }
    }

    /**
     * adapter to display recommended items
     */
    class RecommendItemAdapter extends BaseColumnAdapter<RecommendInfo> {
        final HomeRecommendFragment1 owner = HomeRecommendFragment1.this;

        TypeListObject.TypeChildren childType;

        /**
         * Same card layout and read-state colouring as ProgramItemAdapter, for recommendation
         * items; clicks go to RecommendClickListener.
         */
        public RecommendItemAdapter(Activity activity, ArrayList<RecommendInfo> items, TypeListObject.TypeChildren item) {
            super(activity, 2);
            childType = item;
            setData(items);
        }

        @Override
        protected View getItemView(View convertView, int position,
                               RecommendInfo item, ViewGroup parent) {
            View view;
            ItemViewHolder holder;
            if (convertView == null) {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_program_card, parent, false);
                holder = new ItemViewHolder();
                holder.imageView = (RatioImageView) view.findViewById(R.id.item_image);
                holder.sourceView = (TextView) view.findViewById(R.id.item_source);
                holder.titleView = (TextView) view.findViewById(R.id.main_title);
                holder.purchaseView = (TextView) view.findViewById(R.id.purchase_tag);
                holder.subtitleView = (TextView) view.findViewById(R.id.title);
                holder.lookbackBadge = (ImageView) view.findViewById(R.id.corner_play);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (ItemViewHolder) view.getTag();
            }
            if (item.getIs_purchased() == 0) {
                holder.purchaseView.setVisibility(View.VISIBLE);
                holder.lookbackBadge.setVisibility(View.GONE);
            } else {
                holder.purchaseView.setVisibility(View.GONE);
                if (item.isAddLookbackCorner() || item.getType() == 4) {
                    holder.lookbackBadge.setVisibility(View.VISIBLE);
                } else {
                    holder.lookbackBadge.setVisibility(View.GONE);
                }
            }
            if (position % 2 == 0) {
                view.setPadding((int) AppSettings.dpToPx(10), (int) AppSettings.dpToPx(4), (int) AppSettings.dpToPx(5), (int) AppSettings.dpToPx(4));
            } else {
                view.setPadding((int) AppSettings.dpToPx(5), (int) AppSettings.dpToPx(4), (int) AppSettings.dpToPx(10), (int) AppSettings.dpToPx(4));
            }

            if (item.getPoster_list().getPostUrl() != null) {
                ImageCacheLoader.getFetcher(holder.imageView.getContext()).loadImage(item.getPoster_list().getPostUrl(), holder.imageView);
            }
            holder.titleView.setText(item.getName());
            SourceLabelHelper.getInstance().bind(holder.sourceView, item.getSource());
            holder.subtitleView.setVisibility(View.GONE);

            holder.titleView.setSingleLine(false);
            holder.titleView.setMaxLines(2);
            if (dbHelper.getInstance(getActivity()).queryData(dbHelper.DataType.DataNews, "" + AppSettings.userId, item.getId()) == null) {
                holder.titleView.setTextColor(getResources().getColor(R.color.news_title_unread));
            } else {
                holder.titleView.setTextColor(getResources().getColor(R.color.news_title_read));
            }
            view.setOnClickListener(new RecommendClickListener(this, item));
            return view;
        }

    }

    /**
     * holder to reuse view
     */
    class ItemViewHolder {
        ImageView imageView;
        TextView titleView, sourceView, purchaseView, subtitleView;
        ImageView lookbackBadge;

    }

    /**
     * Declares no methods; channelListener holds an instance of it.
     */
    public interface ChannelListener{
    }

	/**
	 * Fetches one page of 20 programs through JSONApiHelper.syncCallJSONAPI, parses it with Gson
	 * and filters it. The first argument is sent as the label and the third picks the filter mode.
	 * Returns null when there is no response or the list is empty.
	 */
	public List<ProgramListItem> requestPrograms(int labelType, int pageIndex, int filterMode) {
        String url = AppSettings.slaveUrl + "homed/program/get_list";
        RequestParams params = new RequestParams();
        params.put("accesstoken", AppSettings.accessToken);
        params.put("sdsize", "246x138");
        params.put("hdsize", "246x138");
        params.put("vodsize", "246x138");
        params.put("chnlsize", AppSettings.thumbImageSize + "|246x138");
        params.put("appsize", "246x138");
        params.put("livesize", "246x138");
        params.put("musicsize", "246x138");

        params.put("pageidx", pageIndex + "");
        params.put("pagenum", "20");
        params.put("label", labelType + "");
        String response = JSONApiHelper.syncCallJSONAPI(getActivity(), url, params);
        if (response != null) {

            Gson gson = new GsonBuilder().create();
            ProgramListObject programList = gson.fromJson(response, ProgramListObject.class);
            List<ProgramListItem> pl = programList.getList();
            if (pl != null && pl.size() > 0) {
            	List<ProgramListItem> itemsToRemove = new ArrayList<ProgramListItem>();
            	for (ProgramListItem pi : pl) {
                	// Mode 0 keeps only type 1 items whose is_hide is 0; any other mode drops type
                	// 1 items. Example: items of type 1, type 1 hidden and type 2 keep only the
                	// first in mode 0, and only the type 2 item in mode 1.
                	if(filterMode == 0){
                		if(pi.getIs_hide() != 0 || pi.getType() != 1)
                			itemsToRemove.add(pi);
					}else
						if (pi.getType() == 1)
							itemsToRemove.add(pi);
				}
            	
            	// Items are collected first and removed afterwards, since removing from the list
            	// inside its for-each loop would throw ConcurrentModificationException.
            	pl.removeAll(itemsToRemove);
                return pl;
            }
        }
        return null;
    }

    /**
     * Smoothly scrolls the main pager to the first tab whose type id equals typeId. position only
     * bounds the check; nothing moves when no tab matches or the pager is missing.
     */
    public void selectTab(int position, int typeId) {
        System.out.println("type change--- position:" + position + "  label:" + typeId);
        if (tabChildren != null && tabChildren.size() > position) {

            for (int i = 0; i < tabChildren.size(); i++) {
                if (tabChildren.get(i).getId() == typeId) {
                    if (mainPager != null) {
                        mainPager.setCurrentItem(i, true);
                        break;
                    }
                }
            }
        }
    }

    public void setTabSelectListener(MainActivity.TabSelectListener listener){
        this.listener = listener;
    }


    /**
     * loads the ads of the recommendation page
     * @param listView
     * @param recommends
     * @param home_p
     * @param i
     */
    final void loadRecommendAds(
            HFreeListView listView, final List<RecommendInfo> recommends, final List<ProgramListItem> home_p, final int i){

        // Requests ads for the fixed position code "3041" without a channel id;
        // AdRecommendCallback receives the position, recommendations, programs and list view.
        HomedApi.getInstance().getAdList("3041", null, AdListResp.class, new AdRecommendCallback(this, i, recommends, home_p, listView));
    }

    /**
     * loads the ads of the current root type
     * @param listView
     * @param recommends
     * @param home_p
     * @param i
     */
    public void refreshData(
            HFreeListView listView, final List<RecommendInfo> recommends, final List<ProgramListItem> home_p, final int i){
        // Sends the current root type's id, or null when the type tree is missing, with the fixed
        // position code "3045"; HomeAdCallback receives the list view, data and position.
        String id = MobileApplication.instance.typeData == null ? null : MobileApplication.instance.typeData.getId() + "";
		HomedApi.getInstance().getAdList("3045", id, AdListResp.class, new HomeAdCallback(this, listView, recommends, home_p, i));
    }

    /**
     * Opens a dialog at the bottom of the screen, full width, with a wheel of region names. The
     * dialog is shown before its window gets the custom layout, gravity and size.
     */
    public void showRegionDialog(final List<RegionObject.Region> regions,List<String> strings, int selectedIndex ,final TextView address,final TypeListObject.TypeChildren childrenType) {
        AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_wheel_select);
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView commit = (TextView) window.findViewById(R.id.wheel_confirm);
        TextView cancel = (TextView) window.findViewById(R.id.wheel_cancel);
        commit.setTextColor(getResources().getColor(AppSettings.themeColor));
        cancel.setTextColor(getResources().getColor(AppSettings.themeColor));
        commit.setText("确定");
        TextView dialogertitle = (TextView) window.findViewById(R.id.wheel_title);
        dialogertitle.setVisibility(View.VISIBLE);
        dialogertitle.setText("地点");
        WheelView wheelview = (WheelView) window.findViewById(R.id.wheel_view_select);
        wheelview.setItems(strings);
        // selectedIndex is shown first in the wheel. strings are the wheel labels, and regions are
        // handed together with them to the confirm listener.
        wheelview.setSeletion(selectedIndex);

        // Confirm hands the wheel, labels, regions, address view, dialog and tab to
        // RegionPickClickListener; cancel goes to DialogCancelListener.
        commit.setOnClickListener(new RegionPickClickListener(this,wheelview,strings,regions,address,dialog,childrenType));
        cancel.setOnClickListener(new DialogCancelListener(this, dialog));
    }

}
