/*
 * Builds the home recommendation page as a pull-to-refresh RecyclerView laid out by vlayout, where
 * every page section is its own sub-adapter inside one DelegateAdapter. loadData requests the
 * recommend data through loadChannelPage, and buildLayout then assembles the sections. buildLayout
 * creates each section with an empty list and at once fires an asynchronous request whose callback
 * object later fills that same adapter, so sections start empty and fill in as replies arrive. The
 * order in which adapters are appended is the on-screen order: focus banner, marquee, login
 * column, headline news, then one block per child of the recommend root, each followed by an ad
 * slot.
 */
package com.melsadex.join.homed.mobile.beifangyun.homepage;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import butterknife.BindView;

import base.app.common.log.Logger;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.classic.common.MultipleStatusView;
import com.melsadex.join.homed.AppSettings;
import com.melsadex.join.homed.api.HomedApi;
import com.melsadex.join.homed.entity.AdListResp;
import com.melsadex.join.homed.entity.AdListResp.AdItem;
import com.melsadex.join.homed.entity.ProgramListObject.ProgramListItem;
import com.melsadex.join.homed.entity.TypeListObject.TypeChildren;
import com.melsadex.join.homed.mobile.beifangyun.R;
import com.melsadex.join.homed.mobile.beifangyun.base.AbsBaseFragment;
import com.melsadex.join.homed.mobile.beifangyun.homepage.adapter.AdBannerAdapter;
import com.melsadex.join.homed.mobile.beifangyun.homepage.adapter.BigPosterAdapter;
import com.melsadex.join.homed.mobile.beifangyun.homepage.adapter.HorizontalAdapter;
import com.melsadex.join.homed.mobile.beifangyun.homepage.adapter.ListDelegateAdapter;
import com.melsadex.join.homed.mobile.beifangyun.homepage.adapter.MarqueeAdapter;
import com.melsadex.join.homed.mobile.beifangyun.homepage.adapter.ProgramBannerAdapter;
import com.melsadex.join.homed.mobile.beifangyun.homepage.adapter.TitleAdapter;
import com.melsadex.join.homed.mobile.beifangyun.homepage.adapter.TodayNewsAdapter;
import com.melsadex.join.homed.mobile.beifangyun.homepage.adapter.VerticalAdapter;
import com.melsadex.join.homed.mobile.beifangyun.homepage.ItemListeners.ItemActionListener;
import com.melsadex.join.homed.mobile.beifangyun.homepage.ItemListeners.ItemClickListener;
import com.melsadex.join.homed.mobile.beifangyun.widget.MarqueeView;
import com.melsadex.join.mobile.application.MobileApplication;

import in.srain.cube.views.ptr.PtrHTFrameLayout;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class RecommendPageFragment extends AbsBaseFragment {

    /**
     * Assigned by RecommendPageFragment_ViewBinding and set back to null by its unbind.
     */
    @BindView(R.id.multipleStatusView) MultipleStatusView multipleStatusView;
    @BindView(R.id.ptr_frame_layout) PtrHTFrameLayout ptrHTFrameLayout;
    @BindView(R.id.rv) RecyclerView recyclerView;
    /**
     * Copied from MobileApplication.instance.typeData in initData; when null, loadData shows the
     * empty state and buildLayout adds no per-column blocks.
     */
    private TypeChildren recommendRoot;
    HomeRecommendFragmentNew.TypeChangeListener callback;
    /**
     * Replaced with a new instance on every buildLayout call.
     */
    DelegateAdapter delegateAdapter;

    private final int adRefreshIntervalMs = 5000;
    private final int newsRefreshIntervalMs = 30000;
    private final int marqueeIntervalMs = 15000;
    public MarqueeView marqueeView = null;

    // 跑马灯广告
    String marqueeText = "";
    /**
     * buildLayout adds the marquee section only when both marqueeText and marqueeAd are non-null.
     */
    AdItem marqueeAd = null;

    /**
     * Each listener is created once per fragment, holds a reference to it, and is shared by every
     * adapter that buildLayout creates.
     */
    ItemActionListener<ProgramListItem> itemListener = new ItemClickHandler(this);
    MarqueeView.MarqueeListener marqueeListener = new PopupDismissListener(this);
    ItemClickListener<TypeChildren> titleListener = new ChannelClickHandler(this);
    ItemClickListener<AdItem> adListener = new AdClickHandler(this);


    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        // Read only once here, so loadData and buildLayout see this snapshot, while loadPosterAds
        // reads MobileApplication.instance.typeData afresh each time.
        this.recommendRoot = MobileApplication.instance.typeData;
        ptrHTFrameLayout.setSupportHorizontalScroll(true);
    }

    public void setCallback(HomeRecommendFragmentNew.TypeChangeListener callback) {
        this.callback = callback;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_recommend;
    }

    @Override
    protected void initListeners() {
        super.initListeners();

        multipleStatusView.setOnRetryClickListener(new RecommendClickListener(this));
        ptrHTFrameLayout.setPtrHandler(new RecommendRefreshHandler(this));
    }

    @Override
    protected void loadData() {
        super.loadData();
        if (this.recommendRoot != null) {
            // The 5 goes into the same argument slot of getContentRecommend that the other calls
            // in this class fill with an item count.
            loadChannelPage(5);
        } else {
            // Without a type tree there is nothing to request, so the empty view is shown instead
            // of the loading view.
            multipleStatusView.showEmpty();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The marquee is refreshed only if some marqueeView has been assigned.
        if (marqueeView != null) {
            marqueeView.refresh();
        }
    }

    /**
     * Rebuilds the whole list each call with a new layout manager, view pool and DelegateAdapter;
     * flyAds are the focus-image items, and when they are null or empty no banner section is
     * added.
     */
    final void buildLayout(List<ProgramListItem> flyAds) {
        multipleStatusView.showContent();

        VirtualLayoutManager layoutManager = new VirtualLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        // The pool caps are keyed by view-type ids, so they only take effect if the sub-adapters
        // report these same ids; type 10001 keeps at most 4 spare views and each of the other
        // listed types keeps 10.
        RecyclerView.RecycledViewPool pool = new RecyclerView.RecycledViewPool();
        recyclerView.setRecycledViewPool(pool);
        pool.setMaxRecycledViews(10001, 4);
        pool.setMaxRecycledViews(10015, 10);
        pool.setMaxRecycledViews(10003, 10);
        pool.setMaxRecycledViews(10014, 10);
        pool.setMaxRecycledViews(10005, 10);
        pool.setMaxRecycledViews(10013, 10);
        pool.setMaxRecycledViews(10006, 10);
        pool.setMaxRecycledViews(10002, 10);
        List<DelegateAdapter.Adapter> adapters = new LinkedList<>();
        // Passing true makes the sub-adapters' item view types shared across the whole list, which
        // the per-type pool caps above rely on.
        delegateAdapter = new DelegateAdapter(layoutManager, true);

        // 有焦点图才显示焦点图
        if (flyAds != null && flyAds.size() > 0) {
            ProgramBannerAdapter bannerAdapter = new ProgramBannerAdapter(getContext(), LayoutHelpers.createSingleColumnHelper(), flyAds);
            bannerAdapter.setClickListener(itemListener);
            adapters.add(bannerAdapter);
        }
        // 跑马灯固定一个
        if (marqueeText != null && marqueeAd != null) {
            MarqueeAdapter marqueeAdapter = new MarqueeAdapter(getContext(), LayoutHelpers.createSingleColumnHelper(), marqueeAd);
            marqueeAdapter.setClickListener(adListener);
            adapters.add(marqueeAdapter);
        }

        // 固定加载前台登录下的数据
        TypeChildren loginRoot = MobileApplication.findByLabelPosition(MobileApplication.REQUEST_CODE_LOGIN);
        if (loginRoot != null) {
            TitleAdapter loginAdapter = new TitleAdapter(getActivity(), LayoutHelpers.createSingleColumnHelper(), loginRoot.getName(), loginRoot);
            loginAdapter.setClickListener(titleListener);
            adapters.add(loginAdapter);

            TodayNewsAdapter todayAdapter = new TodayNewsAdapter(LayoutHelpers.createSingleColumnHelper(), new ArrayList<>(), ""+loginRoot.getId());
            todayAdapter.setClickListener(itemListener);
            adapters.add(todayAdapter);

            ListDelegateAdapter loginHorizontal = new HorizontalAdapter(LayoutHelpers.createPaddedHelper(2), new ArrayList<ProgramListItem>(), 2, false, ""+loginRoot.getId());
            loginHorizontal.setClickListener(itemListener);
            adapters.add(loginHorizontal);

            loadNewsPage(loginRoot, 2, 4, todayAdapter, loginHorizontal);
        }

        TypeChildren homeRoot = MobileApplication.findByLabelPosition(AppSettings.themeIdEight);
        TypeChildren newsRoot = null;
        if (homeRoot != null) {
            // 找名为“新闻头条”的栏目
            newsRoot = findChildByName(homeRoot, "新闻头条");
        }
        if (newsRoot == null && homeRoot != null) {
            // 找不到，则尝试用首页这个类别加载数据
            newsRoot = homeRoot;
        }
        if (newsRoot != null) {
            TitleAdapter newsAdapter = new TitleAdapter(getActivity(), LayoutHelpers.createSingleColumnHelper(), "今日热闻", newsRoot);
            newsAdapter.setClickListener(titleListener);
            adapters.add(newsAdapter);
            // 固定一个大图的位置
            ListDelegateAdapter poster = new BigPosterAdapter(LayoutHelpers.createSingleColumnHelper(), new ArrayList<ProgramListItem>(), ""+newsRoot.getId());
            poster.setClickListener(itemListener);
            adapters.add(poster);
            // 其余数据作为一行两个显示在水平列表内
            ListDelegateAdapter horizontal = new HorizontalAdapter(LayoutHelpers.createPaddedHelper(2), new ArrayList<ProgramListItem>(), ""+newsRoot.getId());
            horizontal.setClickListener(itemListener);
            adapters.add(horizontal);

            // Either branch requests skip + take = 1 + 4 = 5 items; the skip count goes to the
            // callback along with the poster and row adapters that it fills.
            if (newsRoot.getContentType() == 0) {
                // contentType为0，从第一条开始加载5条数据
                loadChildPrograms(newsRoot, 1, 4, poster, horizontal);
            } else {
                // 用此返回类型对应的数据
                loadProgramsByContentType("" + newsRoot.getContentType(), 1, 4, poster, horizontal);
            }
        }

        // Columns handled above (login, themeIdEight) and the other listed label positions are
        // skipped; every other child gets a title row, a body chosen by label position, and an ad
        // slot.
        TypeChildren rr = this.recommendRoot;
        if (rr != null && rr.getChildren() != null && rr.getChildren().size() > 0) {
            int size = rr.getChildren().size();
            // 遍历子类别列表
            for (int i = 0; i < size; i++) {
                TypeChildren child = rr.getChildren().get(i);
                // 如果栏目不为展示对象，略过
                if (child.getLabelPosition() == AppSettings.themeIdOne
                        || child.getLabelPosition() == AppSettings.themeIdEight
                        || child.getLabelPosition() == MobileApplication.REQUEST_CODE_LOGIN
                        || child.getLabelPosition() == AppSettings.themeIdTen
                        || child.getLabelPosition() == MobileApplication.REQUEST_CODE_SECONDARY) {
                    continue;
                }

                TitleAdapter titleAdapter = new TitleAdapter(getActivity(), LayoutHelpers.createSingleColumnHelper(), child.getName(), child);
                titleAdapter.setClickListener(titleListener);
                adapters.add(titleAdapter);

                if (child.getLabelPosition() == AppSettings.themeIdTwo
                        || child.getLabelPosition() == AppSettings.themeIdThree) {
                    // 固定组合1个大图+小图列表的位置
                    // 固定一个大图的位置
                    ListDelegateAdapter poster = new BigPosterAdapter(LayoutHelpers.createSingleColumnHelper(), new ArrayList<ProgramListItem>(), ""+child.getId());
                    poster.setClickListener(itemListener);
                    adapters.add(poster);
                    // 小图列表的位置
                    ListDelegateAdapter horizontal = new VerticalAdapter(LayoutHelpers.createPaddedHelper(3), new ArrayList<ProgramListItem>(), ""+child.getId());
                    horizontal.setClickListener(itemListener);
                    adapters.add(horizontal);

                    if (child.getContentType() == 0) {
                        // contentType为0，从第一条开始加载7条数据
                        loadChildPrograms(child, 1, 6, poster, horizontal);
                    } else {
                        // 用此返回类型对应的数据
                        loadProgramsByContentType("" + child.getContentType(), 1, 6, poster, horizontal);
                    }
                } else if (child.getLabelPosition() == MobileApplication.REQUEST_CODE_MAIN) {
                    // 不展示大图，所有数据都使用一行两个的显示方式
                    ListDelegateAdapter horizontal = new HorizontalAdapter(LayoutHelpers.createPaddedHelper(2), new ArrayList<ProgramListItem>(), 1, false, ""+child.getId());
                    horizontal.setClickListener(itemListener);
                    adapters.add(horizontal);

                    // 跳过大图，最大加载条数为100
                    loadChildPrograms(child, 0, 100, null, horizontal);
                } else {
                    // 固定一个大图的位置
                    ListDelegateAdapter poster = new BigPosterAdapter(LayoutHelpers.createSingleColumnHelper(), new ArrayList<ProgramListItem>(), ""+child.getId());
                    poster.setClickListener(itemListener);
                    adapters.add(poster);
                    // 其余数据作为一行两个显示在水平列表内
                    ListDelegateAdapter horizontal = new HorizontalAdapter(LayoutHelpers.createPaddedHelper(2), new ArrayList<ProgramListItem>(), ""+child.getId());
                    horizontal.setClickListener(itemListener);
                    adapters.add(horizontal);

                    // getName() must be non-null here, since equals is called on it; this column
                    // always uses content type 1102 and requests 1 + 12 = 13 items, whatever its
                    // own content type is.
                    if (child.getName().equals("原创")) {
                        // 特殊处理原创数据，原创的contentType等于1102
                        loadProgramsByContentType("1102", 1, 12, poster, horizontal);
                    } else {
                        if (child.getContentType() == 0) {
                            // contentType为0，从第一条开始加载5条数据
                            loadChildPrograms(child, 1, 4, poster, horizontal);
                        } else {
                            // 用此返回类型对应的数据
                            loadProgramsByContentType("" + child.getContentType(), 1, 4, poster, horizontal);
                        }
                    }
                }

                // 添加栏目的广告位到layout
                AdBannerAdapter adBannerAdapter = new AdBannerAdapter(LayoutHelpers.createSingleColumnHelper());
                adapters.add(adBannerAdapter);
                // 加载广告数据
                loadBannerAd(child.getId(), adBannerAdapter);
            }
        }
        // The adapters go into the DelegateAdapter only after all requests for this build have
        // been sent.
        delegateAdapter.setAdapters(adapters);
        recyclerView.setAdapter(delegateAdapter);
    }

    /**
     * Returns rr itself if its own name matches, otherwise the first direct child with that name,
     * otherwise null; a null root or an empty name returns null at once, and rr's name must be
     * non-null.
     */
    private TypeChildren findChildByName(TypeChildren rr, String name) {
        if (rr == null || TextUtils.isEmpty(name)) {
            return null;
        }

        if (rr.getName().equals(name)) {
            return rr;
        }

        if (rr.getChildren() != null && rr.getChildren().size() > 0) {
            for (TypeChildren child : rr.getChildren()) {
                if (child.getName().equals(name)) {
                    return child;
                }
            }
        }

        return null;
    }

    /**
     * The loading view is shown first; RecommendResponseListener receives the server's reply.
     */
    private void loadChannelPage(final int type) {
        multipleStatusView.showLoading();
        // 从服务器端获取首页数据
        HomedApi.getInstance().getContentRecommend(null, ""+type, new RecommendResponseListener(this));
    }

    /**
     * Requests the ads for ad-slot "3042" in the given channel; RecommendAdCallback holds the
     * adapter to fill.
     */
    private void loadBannerAd(final int channelId, final AdBannerAdapter adapter) {
        HomedApi.getInstance().getAdList("3042", "" + channelId, AdListResp.class, new RecommendAdCallback(this, adapter));
    }

    /**
     * A non-zero content type fetches recommendations of that type, and otherwise the column's own
     * program list is read as page 1 with a page size of skip + take; both callbacks get skip,
     * take and both adapters.
     */
    private void loadNewsPage(TypeChildren newsRoot, int skip, int take, TodayNewsAdapter todayNewsAdapter, ListDelegateAdapter horizontal) {
        if (newsRoot == null) {
            return;
        }
        int total = skip + take;
        if (newsRoot.getContentType() != 0) {
            HomedApi.getInstance().getContentRecommend("" + newsRoot.getContentType(), "" + total, new RecommendNewsCallback(this, skip, take, todayNewsAdapter, horizontal));
        } else {
            HomedApi.getInstance().getProgramList("" + newsRoot.getId(), 1, total, null, null,
                    new RecommendProgramCallback(this, skip, take, todayNewsAdapter, horizontal));
        }
    }

    /**
     * Requests page 1 with size skip + take; RecommendChannelCallback gets the root, skip and both
     * adapters, but not take.
     */
    private void loadChildPrograms(TypeChildren root, int skip, int take, ListDelegateAdapter poster, ListDelegateAdapter horizontal) {
        if (root == null) {
            return;
        }
        int total = skip + take;
        HomedApi.getInstance().getProgramList(""+root.getId(), 1, total, null, null,
                new RecommendChannelCallback(this, root, skip, poster, horizontal));
    }

    /**
     * An empty content type sends no request; total is used both as the request count and as a
     * callback argument.
     */
    private void loadProgramsByContentType(final String contentType, int skip, int take, ListDelegateAdapter bigPosterAdapter, ListDelegateAdapter horizontal) {
        if (TextUtils.isEmpty(contentType)) {
            return;
        }
        int total = skip + take;
        HomedApi.getInstance().getContentRecommend(contentType, "" +total, new RecommendListCallback(this, total, contentType, skip, bigPosterAdapter, horizontal));
    }

    /**
     * Requests ad-slot "3045" for the current type-tree id, or with a null channel when no tree is
     * loaded; FlyAdCallback keeps the given posters.
     */
    void loadPosterAds(final List<ProgramListItem> bigPosters) {
        String channelText = MobileApplication.instance.typeData == null ? null : ""+MobileApplication.instance.typeData.getId();
        HomedApi.getInstance().getAdList("3045", channelText, AdListResp.class, new FlyAdCallback(this, bigPosters));
    }

    /**
     * Example: a list of 6 with skip 2 gives todayAdapter items 0–1 and horizontal items 2–5; skip
     * 0 sends the whole list to horizontal, skip equal to the size leaves horizontal with an empty
     * list, and skip above the size sends everything to todayAdapter and leaves horizontal
     * untouched. The sublists are views of totalNewsList, not copies.
     */
    void appendNewsItems(List<ProgramListItem> totalNewsList, int skip, int take, TodayNewsAdapter todayAdapter, ListDelegateAdapter horizontal) {
        if (totalNewsList == null || totalNewsList.size() == 0) {
            return;
        }
        Logger.log("getNewsData totalList:" + totalNewsList.size());

        List<ProgramListItem> horizontalList = totalNewsList;
        if (skip > 0) {
            if (skip > totalNewsList.size()) {
                todayAdapter.setItems(totalNewsList);
                return;
            }
            todayAdapter.setItems(totalNewsList.subList(0, skip));
            horizontalList = totalNewsList.subList(skip, totalNewsList.size());
        }

        horizontal.setItems(horizontalList);
    }

    /**
     * Requests ad-slot "3041" with no channel; AdBannerCallback keeps the given poster list.
     */
    void loadBigPosterAds(List<ProgramListItem> totalBigPosterList) {
        HomedApi.getInstance().getAdList("3041", null, AdListResp.class, new AdBannerCallback(this, totalBigPosterList));
    }
}
