/*
 * Hosts the home screen's tab strip and pager: a fixed recommend tab followed by one tab per
 * column in the application's cached type tree. initData reads the tree and initViews turns it
 * into tabs. When the tree is missing, onResume fetches the type list again without cache.
 * tabTitles, tabIds and the page fragments are filled in the same order, so a tab's index is also
 * its pager page, which onTypeChanged relies on to jump from a column id to a page.
 */
package com.melsadex.join.homed.mobile.beifangyun.homepage;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ipanel.android.net.cache.JSONApiHelper;

import com.classic.common.MultipleStatusView;
import com.melsadex.join.homed.api.HomedApi;
import com.melsadex.join.homed.entity.TypeListObject;
import com.melsadex.join.homed.mobile.beifangyun.R;
import com.melsadex.join.homed.mobile.beifangyun.TypeSortActivity;
import com.melsadex.join.homed.mobile.beifangyun.base.AbsBaseFragment;
import com.melsadex.join.homed.mobile.beifangyun.homepage.adapter.HomePageFragmentPagerAdapter;
import com.melsadex.join.homed.mobile.beifangyun.utils.ActivityLauncher;
import com.melsadex.join.homed.mobile.beifangyun.utils.LogUtils;
import com.melsadex.join.homed.mobile.beifangyun.widget.NoScrollViewPager;
import com.melsadex.join.mobile.application.MobileApplication;

import java.util.ArrayList;
import java.util.List;

public class HomeRecommendFragmentNew extends AbsBaseFragment {
    @BindView(R.id.tablayout)
    TabLayout tabLayout;
    @BindView(R.id.multiple_state_view)
    MultipleStatusView multipleStatusView;
    @BindView(R.id.pager)
    NoScrollViewPager pager;

    /**
     * Root of the column tree; its children become every tab after the first.
     */
    TypeListObject.TypeChildren typeChildren;
    List<String> tabTitles = new ArrayList<>();
    /**
     * Column id per tab, index-aligned with tabTitles and the pages; the recommend tab uses 0.
     */
    List<Integer> tabIds = new ArrayList<>();
    /**
     * Handed to the recommend page so that its clicks can ask for a tab change.
     */
    TypeChangeListener typeChangeListener = new HomeRecommendRangeListener(this);

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_recommend;
    }

    final void loadData2(){
        multipleStatusView.showLoading();
        HomedApi.getInstance().getProgramTypeListByCallback("0", JSONApiHelper.CallbackType.NoCache, new TypeListResponseListener(this));
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        typeChildren =MobileApplication.instance.typeData;
    }

    @Override
    protected void initViews() {
        super.initViews();
        LogUtils.debug(simpleName,"in initData..");
        // Without a tree or its children, the empty state is shown and no tabs are made.
        if (typeChildren !=null &&typeChildren.getChildren()!=null){
            // Clearing keeps the two lists aligned with the pages when the views are built again
            // for the same fragment.
            if (tabTitles!=null&&tabTitles.size()>0){
                tabTitles.clear();
            }
            if (tabIds!=null&&tabIds.size()>0){
                tabIds.clear();
            }
            tabTitles.add("推荐");
            tabIds.add(0);
            List fragments = new ArrayList<>();
            RecommendPageFragment fragment =new RecommendPageFragment();
            fragment.setCallback(typeChangeListener);
            fragments.add(fragment);
            tabLayout.addTab(tabLayout.newTab());
            for (TypeListObject.TypeChildren tempChild:typeChildren.getChildren()){
                tabTitles.add(tempChild.getName());
                tabIds.add(tempChild.getId());

                // Columns at squareDanceLabelPosition or REQUEST_CODE_SEARCH get a vote page;
                // every other column gets a program page.
                if (tempChild.getLabelPosition()== MobileApplication.squareDanceLabelPosition||tempChild.getLabelPosition()== MobileApplication.REQUEST_CODE_SEARCH){
                    fragments.add(VotePageFragment.newInstance(tempChild));

                }else{
                    fragments.add(ProgramPageFragment.newInstance(tempChild));
                }

                tabLayout.addTab(tabLayout.newTab());


            }
            if (fragments.size()>0){
                pager.setAdapter(new HomePageFragmentPagerAdapter(getChildFragmentManager(), tabTitles, fragments));
                tabLayout.setupWithViewPager(pager);
                // setupWithViewPager refills the tab strip from the adapter, so each tab's text is
                // set afterwards, by index, from tabTitles.
                for (int j=0;j<tabTitles.size();j++){
                    tabLayout.getTabAt(j).setText(tabTitles.get(j));
                }
            }
        }else{
            multipleStatusView.showEmpty();
        }


    }

    @Override
    protected void initListeners() {
        super.initListeners();
        multipleStatusView.setOnRetryClickListener(new HomeRecommendClickListener(this));
    }

    @OnClick(R.id.add_channel)
    public void onClick(View view) {
        ActivityLauncher.startActivity(context, TypeSortActivity.class);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetches the type list again only while the application holds none, showing the loading
        // state first.
        if (null == MobileApplication.instance.typeData) {
            loadData2();
        }
    }

    public interface TypeChangeListener {
        void onTypeChanged(int parentId, int typeId);
    }

    /**
     * Moves the pager, with a smooth scroll, to the first tab whose id equals typeId. parentId
     * only serves as a bound: nothing happens unless there are more than parentId tabs. Example:
     * tabIds [0, 12, 15] with typeId 15 selects page 2, and an id not in the list changes nothing.
     */
    public void onTypeChanged(int parentId, int typeId) {
        System.out.println("type change--- position:"+parentId+"  label:"+typeId);
        if (tabIds != null && tabIds.size() > parentId){
            for (int i=0;i<tabIds.size();i++){
                // The Integer is unboxed against the int typeId, so ids are compared by value.
                if (tabIds.get(i)==typeId){
                    if (pager!=null){
                        pager.setCurrentItem(i,true);
                        return;
                    }
                }
            }
        }
    }
}
