/*
 * Builds the program page for one category, which is passed in as a serialized argument and read
 * back in initData. initData also builds two rounded backgrounds. loadData then asks for the
 * category's first page through loadProgramList, or shows the empty state when no category was
 * given. showPrograms picks a layout from the category's label position and stacks sub-adapters
 * (banner, titles, program rows, ads) into one DelegateAdapter, or a header wrapper for
 * themeIdTen. Each row starts empty and is filled later by its own request callback. typeChildren
 * must be set before showPrograms runs, because that method reads it without a null check.
 */
package com.melsadex.join.homed.mobile.beifangyun.homepage;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cn.ipanel.android.adapter.HeaderWrapperAdapter;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.classic.common.MultipleStatusView;
import com.melsadex.join.homed.AppSettings;
import com.melsadex.join.homed.api.HomedApi;
import com.melsadex.join.homed.entity.AdListResp;
import com.melsadex.join.homed.entity.ProgramListObject;
import com.melsadex.join.homed.entity.TypeListObject;
import com.melsadex.join.homed.mobile.beifangyun.R;
import com.melsadex.join.homed.mobile.beifangyun.base.AbsBaseFragment;
import com.melsadex.join.homed.mobile.beifangyun.homepage.adapter.AdBannerAdapter;
import com.melsadex.join.homed.mobile.beifangyun.homepage.adapter.HorizontalAdapter;
import com.melsadex.join.homed.mobile.beifangyun.homepage.adapter.ListAdapter;
import com.melsadex.join.homed.mobile.beifangyun.homepage.adapter.ListDelegateAdapter;
import com.melsadex.join.homed.mobile.beifangyun.homepage.adapter.ProgramBannerAdapter;
import com.melsadex.join.homed.mobile.beifangyun.homepage.adapter.ProgramCardAdapter;
import com.melsadex.join.homed.mobile.beifangyun.homepage.adapter.ProgramListAdapter;
import com.melsadex.join.homed.mobile.beifangyun.homepage.adapter.TitleAdapter;
import com.melsadex.join.homed.mobile.beifangyun.homepage.adapter.VerticalAdapter;
import com.melsadex.join.homed.mobile.beifangyun.homepage.ItemListeners.ItemActionListener;
import com.melsadex.join.homed.mobile.beifangyun.homepage.ItemListeners.ItemClickListener;
import com.melsadex.join.homed.mobile.beifangyun.widget.MarqueeView;
import com.melsadex.join.mobile.application.MobileApplication;

import in.srain.cube.views.ptr.PtrHTFrameLayout;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * The listener fields below are created with this fragment when it is constructed, and one
 * instance of each is shared by every adapter that showPrograms builds.
 */
public class ProgramPageFragment extends AbsBaseFragment {

    // 无banner位置
    private static List<Integer> noBannerPositions = new ArrayList<>();

    @BindView(R.id.multiple_status_view)
    MultipleStatusView multipleStatusView;

    @BindView(R.id.ptr_recycler_view)
    PtrHTFrameLayout mPtrHTFrameLayout;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * Set in initData from the "children" argument; when it is null, loadData shows the empty
     * state instead of requesting data.
     */
    TypeListObject.TypeChildren typeChildren;
    /**
     * Replaced on every showPrograms call and attached to the RecyclerView only for layouts other
     * than themeIdTen.
     */
    DelegateAdapter delegateAdapter;

    /**
     * Chooses the inner adapter of the themeIdTen layout: 0 uses the list adapter and 1 uses the
     * card adapter.
     */
    int mode = 0;

    /**
     * Refreshed in onResume only when non-null; nothing in this class assigns it.
     */
    public MarqueeView marqueeView = null;
    /**
     * Both drawables are built in initData with a 25dp corner radius and differ only in fill
     * color.
     */
    GradientDrawable themedBackground;
    GradientDrawable plainBackground;

    static {
        noBannerPositions.add(AppSettings.themeIdEight);
        noBannerPositions.add(MobileApplication.singleListLabelPosition);
        noBannerPositions.add(AppSettings.themeIdEleven);
        noBannerPositions.add(AppSettings.themeIdTen);
    }

    /**
     * The argument is the whole category object, not an id; it is stored under the "children" key
     * that initData reads back.
     */
    public static ProgramPageFragment newInstance(TypeListObject.TypeChildren id) {
        ProgramPageFragment fragment = new ProgramPageFragment();

        Bundle bundle = new Bundle();
        bundle.putSerializable("children", id);

        fragment.setArguments(bundle);

        return fragment;
    }

    /**
     * 加载广告
     */
    private void loadAd(int category, AdBannerAdapter adapter) {
        // The category id becomes a string by concatenation, for example 12 becomes "12";
        // AdListCallback receives the adapter it should fill.
        HomedApi.getInstance().getAdList("3042", category + "", AdListResp.class, new AdListCallback(this, adapter));
    }

    /**
     *
     * 加载节目列表
     */
    final void loadPrograms(TypeListObject.TypeChildren channel, int currentPage, int numInfosPerPage,
            final com.chad.library.adapter.base.BaseQuickAdapter<ProgramListObject.ProgramListItem, com.chad.library.adapter.base.BaseViewHolder> adapter) {
        // With a null channel no request is made, so the adapter keeps whatever items it already
        // has.
        if (channel == null) {
            return;
        }

        HomedApi.getInstance().getProgramList(
                channel.getId() + "",
                currentPage,
                numInfosPerPage,
                null,
                null,
                new ProgramListLoadCallback(this, adapter));
    }

    /**
     *
     * 加载第一页
     */
    private void loadFirstPrograms(final TypeListObject.TypeChildren channel, final int numInfosPerPage, final ListDelegateAdapter<ProgramListObject.ProgramListItem> adapter) {
        // Always requests page 1; only the single-list label position adds the field list "0" and
        // status "2" filters, and every other category sends both as null.
        if (channel == null) {
            return;
        }

        String fieldList = null;
        String status = null;
        if (channel.getLabelPosition() == MobileApplication.singleListLabelPosition) {
            fieldList = "0";
            status = "2";
        }
        HomedApi.getInstance().getProgramList("" + channel.getId(),
                1,
                numInfosPerPage,
                fieldList,
                status,
                new ProgramListCallback(this, numInfosPerPage, adapter));
    }

    /**
     * Handles clicks on program items in banners, rows and lists alike.
     */
    ItemActionListener<ProgramListObject.ProgramListItem> programClickListener = new ProgramItemClickListener(this);
    /**
     * marquee listener
     */
    MarqueeView.MarqueeListener marqueeListener = new PopupDismissListener3(this);

    /**
     * 顶部名称点击监听
     */
    ItemClickListener<TypeListObject.TypeChildren> channelClickListener = new ChannelItemClickListener(this);

    /**
     * 显示节目列表
     */
    void showPrograms(final List<ProgramListObject.ProgramListItem> programs) {
        // The content state is shown first, so the empty sub-adapters are visible while their
        // requests are still pending.
        multipleStatusView.showContent();

        // A fresh layout manager and view pool are made on each call, so no view holders carry
        // over from an earlier build of the page.
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        recyclerView.setRecycledViewPool(viewPool);
        // 设置共享Item数量
        viewPool.setMaxRecycledViews(10001, 4);
        viewPool.setMaxRecycledViews(10003, 10);
        viewPool.setMaxRecycledViews(10014, 10);
        viewPool.setMaxRecycledViews(10005, 10);
        viewPool.setMaxRecycledViews(10013, 4);
        viewPool.setMaxRecycledViews(10006, 10);
        viewPool.setMaxRecycledViews(10002, 10);
        viewPool.setMaxRecycledViews(10010, 10);

        List adapters = new LinkedList<>();

        // The true flag makes sub-adapters that report the same item view type share that type, so
        // their holders are drawn from the same pool slot.
        delegateAdapter = new DelegateAdapter(layoutManager, true);

        // Passed to the first title adapter, so that title can tell whether a banner sits above
        // it.
        boolean isBannerAdded = false;
        // The banner needs at least one program and a label position outside noBannerPositions.
        // For example, with 5 programs it shows only the first one, or all 5 when the label
        // position is fullBannerLabelPosition.
        if (programs != null && programs.size() > 0 && !noBannerPositions.contains(typeChildren.getLabelPosition())) {
            // 添加轮播图 Banner
            ProgramBannerAdapter bannerAdapter = new ProgramBannerAdapter(
                    getContext(),
                    LayoutHelpers.createSingleColumnHelper(),
                    new ArrayList<ProgramListObject.ProgramListItem>(),
                    "" + typeChildren.getId());
            if (typeChildren.getLabelPosition() != MobileApplication.fullBannerLabelPosition) {
                bannerAdapter.setItems(programs.subList(0, 1));
            }  else {
                bannerAdapter.setItems(programs);
            }

            bannerAdapter.setClickListener(programClickListener);
            adapters.add(bannerAdapter);
            isBannerAdded = true;
        }
        // 各栏目加载条数，循环中修改后保持到后续栏目
        int infoNumberPerChild = 6;
        // Each child gets a title, a three-column grid and an ad slot. For themeIdThree the first
        // child raises the count to 9 and it stays 9 for every later child; themeIdTwo keeps 6
        // throughout.
        if (typeChildren.getLabelPosition() == AppSettings.themeIdTwo ||
                typeChildren.getLabelPosition() == AppSettings.themeIdThree) {
            if (typeChildren.getChildren() != null && typeChildren.getChildren().size() > 0) {
                for (int i = 0; i < typeChildren.getChildren().size(); i++) {
                    final TypeListObject.TypeChildren children = typeChildren.getChildren().get(i);
                    final TitleAdapter channelTitleAdapter = new TitleAdapter(
                            getActivity(),
                            LayoutHelpers.createSingleColumnHelper(),
                            children.getName(),
                            children,
                            true,
                            i == 0 ? isBannerAdded : true);
                    channelTitleAdapter.setClickListener(channelClickListener);
                    adapters.add(channelTitleAdapter);

                    final ListDelegateAdapter<ProgramListObject.ProgramListItem> vAdapter = new VerticalAdapter(LayoutHelpers.createSpacedHelper(3), new ArrayList<ProgramListObject.ProgramListItem>(), "" + children.getId());
                    vAdapter.setClickListener(programClickListener);
                    adapters.add(vAdapter);
                    if (i == 0 && typeChildren.getLabelPosition() == AppSettings.themeIdThree) {
                        infoNumberPerChild = 9;
                    }
                    loadFirstPrograms(children, infoNumberPerChild, vAdapter); // 加载第一页

                    // 广告
                    AdBannerAdapter adAdapter = new AdBannerAdapter(LayoutHelpers.createSingleColumnHelper());
                    adapters.add(adAdapter);
                    loadAd(children.getId(), adAdapter);
                }
            }
        } else if (typeChildren.getLabelPosition() == AppSettings.themeIdEleven ||
                typeChildren.getLabelPosition() == AppSettings.themeIdSeven) {
            if (typeChildren.getChildren() != null && typeChildren.getChildren().size() > 0) {
                for (int i = 0; i < typeChildren.getChildren().size(); i++) {
                    final TypeListObject.TypeChildren children = typeChildren.getChildren().get(i);
                    final TitleAdapter channelTitleAdapter = new TitleAdapter(
                            getActivity(),
                            LayoutHelpers.createSingleColumnHelper(),
                            children.getName(),
                            children,
                            true,
                            i == 0 ? isBannerAdded : true);
                    channelTitleAdapter.setClickListener(channelClickListener);
                    adapters.add(channelTitleAdapter);

                    if (i == 0) {
                        final ListDelegateAdapter<ProgramListObject.ProgramListItem> gridAdapter = new ListAdapter(LayoutHelpers.createSingleColumnHelper(), new ArrayList<ProgramListObject.ProgramListItem>(), "" + children.getId());
                        gridAdapter.setClickListener(programClickListener);
                        adapters.add(gridAdapter);
                        loadFirstPrograms(children, 3, gridAdapter); // 加载第一页
                        infoNumberPerChild = 3;
                    } else {
                        final ListDelegateAdapter<ProgramListObject.ProgramListItem> subAdapter = new HorizontalAdapter(LayoutHelpers.createSpacedHelper(2), new ArrayList<ProgramListObject.ProgramListItem>(), "" + children.getId());
                        subAdapter.setClickListener(programClickListener);
                        adapters.add(subAdapter);
                        loadFirstPrograms(children, infoNumberPerChild, subAdapter); // 加载第一页
                    }
                    // 广告
                    AdBannerAdapter adAdapter = new AdBannerAdapter(LayoutHelpers.createSingleColumnHelper());
                    adapters.add(adAdapter);
                    loadAd(children.getId(), adAdapter);
                }
            }
        } else if (typeChildren.getLabelPosition() == AppSettings.themeIdFour) {
            TypeListObject.TypeChildren children = null;
            if (typeChildren != null && typeChildren.getChildren() != null && typeChildren.getChildren().size() > 0) {
                children = typeChildren.getChildren().get(0);
            }

            if (children != null) {
                final TitleAdapter channelTitleAdapter = new TitleAdapter<>(
                        getActivity(),
                        LayoutHelpers.createSingleColumnHelper(),
                        children.getName(),
                        children,
                        true,
                        isBannerAdded);
                channelTitleAdapter.setClickListener(channelClickListener);
                adapters.add(channelTitleAdapter);

                final ListDelegateAdapter<ProgramListObject.ProgramListItem> subAdapter = new HorizontalAdapter(LayoutHelpers.createSpacedHelper(2), new ArrayList<ProgramListObject.ProgramListItem>(), "" + children.getId());
                subAdapter.setClickListener(programClickListener);
                adapters.add(subAdapter);
                loadFirstPrograms(children, 20, subAdapter); // 加载第一页
            }

        } else if (typeChildren.getLabelPosition() == MobileApplication.singleListLabelPosition) {
            final TitleAdapter channelTitleAdapter = new TitleAdapter(
                    getActivity(),
                    LayoutHelpers.createSingleColumnHelper(),
                    typeChildren.getName(),
                    typeChildren,
                    false,
                    isBannerAdded);
            channelTitleAdapter.setClickListener(channelClickListener);
            adapters.add(channelTitleAdapter);

            final ListDelegateAdapter<ProgramListObject.ProgramListItem> subAdapter = new HorizontalAdapter(LayoutHelpers.createSpacedHelper(2), new ArrayList<ProgramListObject.ProgramListItem>(), 1, false, "" + typeChildren.getId());
            subAdapter.setClickListener(programClickListener);
            adapters.add(subAdapter);
            loadFirstPrograms(typeChildren, 6, subAdapter); // 加载第一页

        } else if (typeChildren.getLabelPosition() == AppSettings.themeIdTen) {
            View header = LayoutInflater.from(recyclerView.getContext()).inflate(R.layout.program_list_header, recyclerView, false);
            TextView titleView = header.findViewById(R.id.title_view);
            TextView moreView = header.findViewById(R.id.more_view);

            // List adapter
            ProgramListAdapter programListAdapter = new ProgramListAdapter(new ArrayList<ProgramListObject.ProgramListItem>());

            ProgramCardAdapter programCardAdapter = new ProgramCardAdapter(new ArrayList<ProgramListObject.ProgramListItem>());
            // The raw type lets the card adapter be passed to loadPrograms in place of the list
            // adapter.
            com.chad.library.adapter.base.BaseQuickAdapter baseAdapter = programCardAdapter;
            HeaderWrapperAdapter delegateWrapper = new HeaderWrapperAdapter();
            delegateWrapper.addHeaderView(header);

            // Picks the child whose name contains "频道". When there is none, mode
            // becomes 1, the title is hidden and the card adapter is used; nothing here sets it
            // back to 0.
            final TypeListObject.TypeChildren children = findChannelChild(typeChildren);
            if (children == null) {
                mode = 1;
                titleView.setVisibility(View.GONE);
                moreView.setBackground(themedBackground);
            } else {
                titleView.setVisibility(View.VISIBLE);
            }
            if (mode == 0) {
                delegateWrapper.setInnerAdapter(programListAdapter);
            } else {
                delegateWrapper.setInnerAdapter(baseAdapter);
            }
            recyclerView.setAdapter(delegateWrapper);

            // The load-more listener starts at page 1 and holds both adapters and the channel
            // child, which may be null.
            ProgramLoadMoreListener loadMoreListener = new ProgramLoadMoreListener(this, 1, children, programListAdapter, programCardAdapter);
            recyclerView.addOnScrollListener(loadMoreListener);
            // Both header click listeners share the same wrapper, the two adapters, the two header
            // views and the load-more listener.
            ProgramTabSecondClickListener moreAction = new ProgramTabSecondClickListener(this, delegateWrapper, programCardAdapter, titleView, moreView, loadMoreListener, children, programListAdapter);
            moreView.setOnClickListener(moreAction);
            titleView.setOnClickListener(new ProgramTabFirstClickListener(this, delegateWrapper, programListAdapter, moreView, titleView, loadMoreListener, children, programCardAdapter));
            programListAdapter.setClickListener(programClickListener);
            programCardAdapter.setClickListener(programClickListener);
            // The channel child is requested only when it exists and mode is 0, filling the list
            // adapter; otherwise the whole category fills the card adapter. Both cases load 20
            // items from page 1.
            loadPrograms(children != null && mode == 0 ? children : typeChildren, 1, 20, mode == 0 ? programListAdapter : baseAdapter);
        }
        else if (typeChildren.getChildren() != null && typeChildren.getChildren().size() > 0) {
            for (int i = 0; i < typeChildren.getChildren().size(); i++) {
                final TypeListObject.TypeChildren children = typeChildren.getChildren().get(i);
                final TitleAdapter channelTitleAdapter = new TitleAdapter(
                        getActivity(),
                        LayoutHelpers.createSingleColumnHelper(),
                        children.getName(),
                        children,
                        true,
                        i == 0 ? isBannerAdded : true);
                channelTitleAdapter.setClickListener(channelClickListener);
                adapters.add(channelTitleAdapter);

                final HorizontalAdapter subAdapter = new HorizontalAdapter(LayoutHelpers.createSpacedHelper(2), new ArrayList<ProgramListObject.ProgramListItem>(), "" + children.getId());
                // Full-banner categories limit their rows to two lines and hide the play button.
                if (typeChildren.getLabelPosition() == MobileApplication.fullBannerLabelPosition) {
                    subAdapter.setMaxLines(2);
                    subAdapter.setShowPlayButton(false);
                }

                // Example: children 0 and 1 set the count to 4, and child 2 is set back to 6.
                if ((typeChildren.getLabelPosition() == AppSettings.themeIdEight ||
                        typeChildren.getLabelPosition() == AppSettings.requestCode)
                        && i != 2) {
                    infoNumberPerChild = 4;
                } else {
                    infoNumberPerChild = 6;
                }
                subAdapter.setClickListener(programClickListener);
                adapters.add(subAdapter);
                loadFirstPrograms(children, infoNumberPerChild, subAdapter); // 加载第一页

                // 广告
                AdBannerAdapter adAdapter = new AdBannerAdapter(LayoutHelpers.createSingleColumnHelper());
                adapters.add(adAdapter);
                loadAd(children.getId(), adAdapter);
            }
        }
        // themeIdTen already set its own adapter above, so the delegate adapter would replace it.
        if (typeChildren.getLabelPosition() != AppSettings.themeIdTen) {
            delegateAdapter.setAdapters(adapters);
            recyclerView.setAdapter(delegateAdapter);
        }
    }

    /**
     * Returns the first child, in list order, whose name contains the literal; returns null for a
     * null category, for null or empty children, or when no name matches.
     */
    private TypeListObject.TypeChildren findChannelChild(TypeListObject.TypeChildren typeChildren) {
        if (typeChildren != null) {
            if (typeChildren.getChildren() != null && typeChildren.getChildren().size() > 0) {
                for (TypeListObject.TypeChildren child : typeChildren.getChildren()) {
                    if (child.getName().contains("频道")) {
                        return child;
                    }
                }
            }
        }
        return null;
    }


    /**
     * 加载节目单
     */
    private void loadProgramList() {
        // Requests the first 10 items of the category with no filters, and ProgramListResponse2
        // receives the fragment.
        HomedApi.getInstance().getProgramList(
                typeChildren.getId() + "",
                1,
                10,
                null,
                null,
                new ProgramListResponse2(this));
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // getArguments holds the bundle that newInstance stores; a fragment created some other way
        // has no "children" entry.
        typeChildren = (TypeListObject.TypeChildren) getArguments().getSerializable("children");

        mPtrHTFrameLayout.setSupportHorizontalScroll(true);

        // The themed background is applied to the "more" view when the themeIdTen layout finds no
        // channel child.
        themedBackground = new GradientDrawable();
        themedBackground.setColor(getResources().getColor(AppSettings.themeColor));
        themedBackground.setCornerRadius(AppSettings.dpToPx(25.0F));

        plainBackground = new GradientDrawable();
        plainBackground.setColor(getResources().getColor(R.color.white));
        plainBackground.setCornerRadius(AppSettings.dpToPx(25.0F));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_program_page;
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        // Both the retry and pull-to-refresh handlers receive this fragment.
        multipleStatusView.setOnRetryClickListener(new ProgramRetryClickListener(this));

        mPtrHTFrameLayout.setPtrHandler(new PullRefreshHandler(this));
    }

    @Override
    protected void loadData() {
        super.loadData();
        // Without a category no request is sent.
        if (typeChildren != null) {
            loadProgramList();
        } else {
            multipleStatusView.showEmpty();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        if (marqueeView != null) {
            marqueeView.refresh();
        }
    }
}
