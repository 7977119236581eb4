/*
 * Fragment for the vote tab of one column, passed in as a serialized argument. loadData fetches
 * the column's programs, and ProgramListResponse calls showPrograms, which builds a vlayout list
 * with a banner from the first program. It then adds either the square-dance rules text, a region
 * row and a game grid, or the contest-area title and an activity-type grid, and starts the
 * matching requests. The selected region is kept in shared preferences under two static keys that
 * the listeners in this package read and write. The cached region list backs the region picker
 * dialog.
 */
package com.melsadex.join.homed.mobile.beifangyun.homepage;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindView;

import cn.ipanel.android.net.cache.JSONApiHelper;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.classic.common.MultipleStatusView;
import com.melsadex.join.homed.AppSettings;
import com.melsadex.join.homed.api.HomedApi;
import com.melsadex.join.homed.entity.ProgramListObject;
import com.melsadex.join.homed.entity.TypeListObject;
import com.melsadex.join.homed.mobile.beifangyun.R;
import com.melsadex.join.homed.mobile.beifangyun.base.AbsBaseFragment;
import com.melsadex.join.homed.mobile.beifangyun.homepage.adapter.ProgramBannerAdapter;
import com.melsadex.join.homed.mobile.beifangyun.homepage.adapter.TitleAdapter;
import com.melsadex.join.homed.mobile.beifangyun.homepage.adapter.vote.VoteAbstractAdapter;
import com.melsadex.join.homed.mobile.beifangyun.homepage.adapter.vote.VoteActivityTypeAdapter;
import com.melsadex.join.homed.mobile.beifangyun.homepage.adapter.vote.VoteGameAdapter;
import com.melsadex.join.homed.mobile.beifangyun.homepage.adapter.vote.VoteRegionAdapter;
import com.melsadex.join.homed.mobile.beifangyun.homepage.ItemListeners.ItemActionListener;
import com.melsadex.join.homed.mobile.beifangyun.utils.LogUtils;
import com.melsadex.join.homed.mobile.beifangyun.vote.ActivityType;
import com.melsadex.join.homed.mobile.beifangyun.vote.RegionObject;
import com.melsadex.join.homed.mobile.beifangyun.vote.VoteApi;
import com.melsadex.join.homed.mobile.beifangyun.widget.WheelView;
import com.melsadex.join.mobile.application.MobileApplication;

import in.srain.cube.views.ptr.PtrHTFrameLayout;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class
VotePageFragment extends AbsBaseFragment {
    /**
     * The keys are static and mutable. initData rewrites both to their "_2" names when useVote2Url
     * is set, which then applies to every instance, including the listeners that read them.
     */
    public static  String regionIdKey = "region_id";
    public static  String regionNameKey = "region_name";

    /**
     * Filled in by the generated view binding; null again after unbind.
     */
    @BindView(R.id.multi_status_view) MultipleStatusView multipleStatusView;
    @BindView(R.id.list_view_frame_with_background)
    PtrHTFrameLayout mPtrHTFrameLayout;

    @BindView(R.id.recyclerView) RecyclerView recyclerView;

    DelegateAdapter delegateAdapter;

    /**
     * Created in initData; loadGames, pickRegion and showPrograms read it and would fail if called
     * before that.
     */
    SharedPreferences preferences;

    SharedPreferences.Editor prefEditor;

    /**
     * The column this page shows, read from the "children" argument in initData. loadData shows
     * the empty state when it is null.
     */
    TypeListObject.TypeChildren typeChildren;

    /**
     * Created with the fragment and shared by the banner adapter.
     */
    ItemActionListener<ProgramListObject.ProgramListItem> programClickListener = new ProgramItemListener(this);

    ItemActionListener<ActivityType> activityTypeClickListener = new ActivityItemListener(this);


    /**
     * 广场舞区域信息
     */
    List<RegionObject.Region> regions = new ArrayList<>();

    /**
     * children must be non-null, because its name is logged before it is stored in the bundle.
     */
    public static VotePageFragment newInstance(TypeListObject.TypeChildren children) {

        VotePageFragment fragment = new VotePageFragment();

        Bundle bundle = new Bundle();
        LogUtils.log("VotePageFragment", children.getName());

        bundle.putSerializable("children", children);
        fragment.setArguments(bundle);

        return fragment;
    }

    /**
     * The URL is the square-dance rules URL only when the column is at the square-dance label
     * position, otherwise an empty string; showPrograms calls this only in that branch.
     */
    private void loadAbstract(VoteAbstractAdapter adapter) {

        String url = "";
        if (typeChildren.getLabelPosition() == MobileApplication.squareDanceLabelPosition) {
            url = MobileApplication.gcwRuleUrl;
        }
        // NoCache is passed as the callback type, and the reply goes to AbstractResponseListener,
        // which fills the adapter.
        JSONApiHelper.callJSONAPI(MobileApplication.instance, JSONApiHelper.CallbackType.NoCache, url, null, new AbstractResponseListener(this, adapter));
    }

    private void loadActivityTypes(VoteActivityTypeAdapter adapter) {

        VoteApi.getInstance().getActivityTypeList("ZHZQ", new VoteActivityResponseListener(this, adapter));
    }


    /**
     * Reads the saved region id, or "" when none is saved, and asks for vote activities in that
     * region; VoteGameFilterResponse then fills the game adapter.
     */
    final void loadGames(VoteGameAdapter adapter, TypeListObject.TypeChildren children) {

        String regionId = preferences.getString(regionIdKey, "");
        VoteApi.getInstance().getAllVoteActivities("2", "SQUARE", regionId, new VoteGameFilterResponse(this, children, adapter));

    }

    /**
     * A non-empty cache opens the picker straight away; otherwise the regions are fetched first,
     * with a limit of 100.
     */
    final void loadRegions(VoteRegionAdapter regionAdapter, VoteGameAdapter gameAdapter, TypeListObject.TypeChildren children) {

        if (regions != null && regions.size() > 0) {
            pickRegion(regions, regionAdapter, gameAdapter, children);
        } else {
            VoteApi.getInstance().getRegionList("SQUARE", 100, "", new RegionResponseListener(this, regionAdapter, gameAdapter, children));
        }
    }

    /**
     * Rebuilds the whole layout on every call: a new layout manager, view pool and
     * DelegateAdapter, so nothing from an earlier refresh is reused.
     */
    void showPrograms(List<ProgramListObject.ProgramListItem> list) {

        multipleStatusView.showContent();

        VirtualLayoutManager layoutManager = new VirtualLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);

        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        recyclerView.setRecycledViewPool(viewPool);
        // The pool caps how many recycled views are kept for each listed view type: 4 for the
        // first and 10 for each of the others.
        viewPool.setMaxRecycledViews(10001, 4);
        viewPool.setMaxRecycledViews(10003, 10);
        viewPool.setMaxRecycledViews(10005, 10);
        viewPool.setMaxRecycledViews(10006, 10);


        List adapters = new LinkedList<>();

        delegateAdapter = new DelegateAdapter(layoutManager, true);

        //轮播图
        if (list != null && list.size() > 0) {
            // The column id as a string labels the banner's launches, for example id 42 gives
            // "42".
            String labelParam = "" + typeChildren.getId();
            ProgramBannerAdapter bannerAdapter = new ProgramBannerAdapter(getContext(),
                    LayoutHelpers.createSingleColumnHelper(), new ArrayList<ProgramListObject.ProgramListItem>(), labelParam);
            // Only the first program goes into the banner; the rest of the list is not shown.
            bannerAdapter.setItems(list.subList(0, 1));
            bannerAdapter.setClickListener(programClickListener);
            adapters.add(bannerAdapter);
        }
        //广场舞规则.
        if (typeChildren.getLabelPosition() == MobileApplication.squareDanceLabelPosition ) {
            VoteAbstractAdapter abstractAdapter = new VoteAbstractAdapter(getActivity(), LayoutHelpers.createSingleColumnHelper());
            adapters.add(abstractAdapter);
            loadAbstract(abstractAdapter);

            //区域选择
            String currentRegion = preferences.getString(regionNameKey, "");
            VoteRegionAdapter regionAdapter = new VoteRegionAdapter(getActivity(), LayoutHelpers.createSingleColumnHelper(), currentRegion);
            adapters.add(regionAdapter);
            VoteGameAdapter gameAdapter = new VoteGameAdapter(getActivity(), LayoutHelpers.createPaddedHelper(3),
                    new ArrayList<>(), typeChildren != null ? typeChildren.getName() : "广场舞");
            adapters.add(gameAdapter);

            regionAdapter.setOnRegionClickListener(new RegionButtonListener(this, regionAdapter, gameAdapter));
            // Runs after the adapters are added, so whichever request it starts has its adapters
            // already in the list.
            ensureRegion(currentRegion, gameAdapter, regionAdapter, typeChildren);

        } else if (typeChildren.getLabelPosition() == MobileApplication.labelPositionContest) {
            //赛区展示.
            TitleAdapter adapter3 = new TitleAdapter(getActivity(), LayoutHelpers.createSingleColumnHelper(), "赛区", typeChildren);
            adapters.add(adapter3);

            // A two-column padded grid of activity types, filled later by the reply to
            // loadActivityTypes.
            VoteActivityTypeAdapter adapter4 = new VoteActivityTypeAdapter(LayoutHelpers.createPaddedHelper(2), new ArrayList<ActivityType>(), getActivity());
            adapter4.setClickListener(activityTypeClickListener);
            adapters.add(adapter4);

             loadActivityTypes(adapter4);
        }

        // For a column at neither label position, only the banner is shown, and only when the list
        // is not empty.
        delegateAdapter.setAdapters(adapters);
        recyclerView.setAdapter(delegateAdapter);
    }

    private void loadProgramList() {

        String labelParam = "" + typeChildren.getId();
        // Asks for the column's programs with arguments 1 and 10, passing null for the two
        // optional parameters.
        HomedApi.getInstance().getProgramList(labelParam, 1, 10, null, null, new ProgramListResponse(this));
    }

    /**
     * With no saved region name, regions are fetched first and RegionResponseListener2 loads games
     * afterwards; otherwise games load at once for the saved region id.
     */
    private void ensureRegion(String regionName, VoteGameAdapter gameAdapter,
                                     VoteRegionAdapter regionAdapter, TypeListObject.TypeChildren children) {

        //本地没有区域信息, 需要重新查询
        if (TextUtils.isEmpty( regionName )) {
            VoteApi.getInstance().getRegionList("SQUARE", 100, "", new RegionResponseListener2(this, regionAdapter, gameAdapter, children) );
        }  else {
            loadGames(gameAdapter, children);
        }

        return;
    }

    /**
     * Collects region names for the wheel and finds the saved region's position in it. For ids [a,
     * b, c] with "b" saved, currentPos is 1. With no saved id or no match it stays 0, and a
     * repeated id ends on its last position. A null or empty list opens no dialog.
     */
    void pickRegion( List<RegionObject.Region> regions, VoteRegionAdapter regionAdapter,
                                            VoteGameAdapter gameAdapter, TypeListObject.TypeChildren children) {

        if (regions == null || regions.size() <= 0) {
            return;
        }

        List<String> regionNames = new ArrayList<>();
        int currentPos = 0;
        int index = 0;

        String currentRegionId = preferences.getString(VotePageFragment.regionIdKey, "");
        for (RegionObject.Region region : regions) {
            regionNames.add(region.name);
            if (!TextUtils.isEmpty( currentRegionId ) && currentRegionId.equals(region.id)) {
                currentPos = index;
            }
            ++index;
        }

        showRegionDialog(regions, regionNames, currentPos, regionAdapter, gameAdapter, children);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        // Throws if the fragment was built without arguments, so instances should come from
        // newInstance.
        typeChildren = (TypeListObject.TypeChildren) getArguments().getSerializable("children");

        if (typeChildren != null) {
            LogUtils.log( simpleName , "mtypechildern:" + typeChildren.getName());
        }

        mPtrHTFrameLayout.setSupportHorizontalScroll(true);

        // Uses a private preferences file named by AppSettings.setPrefix; the editor is kept for
        // the region listeners.
        preferences = getActivity().getSharedPreferences(AppSettings.setPrefix, getActivity().MODE_PRIVATE);
        prefEditor = preferences.edit();

        if (MobileApplication.useVote2Url) {
            regionNameKey = "region_name_2";
            regionIdKey = "region_id_2";
        }
    }



    /**
     * Shows a bottom sheet style dialog with a wheel of region names starting at currentPos.
     * Confirm is handled by RegionSelectListener, which gets the wheel, names, regions, adapters
     * and dialog; cancel is handled by CancelDialogClickListener.
     */
    public void showRegionDialog(List<RegionObject.Region> regions, List<String> regionNames, int currentPos,
                                 VoteRegionAdapter regionAdapter, VoteGameAdapter gameAdapter,
                                 TypeListObject.TypeChildren children) {


        AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
        // The custom layout is set on the window after show(), so it replaces the dialog's default
        // content.
        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.setContentView(R.layout.where_select_alert);
        window.setGravity(Gravity.BOTTOM);

        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height, so the dialog spans the screen
        // width at the bottom.
        window.setLayout(-1, -2);

        TextView tv_send = window.findViewById(R.id.tv_ok);
        TextView tv_cancel = window.findViewById(R.id.tv_cancel);
        tv_send.setTextColor(getResources().getColor(AppSettings.themeColor));
        tv_cancel.setTextColor(getResources().getColor(AppSettings.themeColor));
        tv_send.setText("确定");

        TextView tv_ranking = window.findViewById(R.id.tv_ranking);
        tv_ranking.setVisibility(View.VISIBLE);
        tv_ranking.setText("地点");

        WheelView wuceshi = window.findViewById(R.id.wv_wuceshi);
        wuceshi.setItems(regionNames);
        // The wheel's method is named setSeletion as written; it preselects the saved region.
        wuceshi.setSeletion(currentPos);

        tv_send.setOnClickListener(new RegionSelectListener(this, wuceshi, regionNames, regions,
                regionAdapter, alertDialog, gameAdapter));
        tv_cancel.setOnClickListener(new CancelDialogClickListener(this, alertDialog));
    }

    @Override
    protected int getLayoutId() {

        return R.layout.frag_vote_page_layout;
    }

    @Override
    protected void initListeners() {
        super.initListeners();

        // Retry and pull-to-refresh both end up calling loadData.
        multipleStatusView.setOnRetryClickListener(new VoteRetryClickListener(this));
        mPtrHTFrameLayout.setPtrHandler(new RefreshHandler(this));
    }

    @Override
    protected void loadData() {
        super.loadData();

        // Only the program list is requested here; the region, game, rules and activity-type
        // requests start from showPrograms once programs arrive.
        if (typeChildren != null) {
            loadProgramList();
        } else {
            //没有首页栏目类型.
            multipleStatusView.showEmpty();
        }
    }
}
