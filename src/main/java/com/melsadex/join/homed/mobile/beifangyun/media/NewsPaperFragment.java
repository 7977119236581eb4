/*
 * Shows a two-column grid of programs for the column returned by
 * MobileApplication.findByLabelPositionAlt, requested through HomedApi.getProgramList in pages of
 * 20. onCreateView runs in a fixed order: views and an empty adapter are created, then the first
 * request is made, then pull-to-refresh, scroll-paging and item-click listeners are attached.
 * Attaching listeners before initViews would hit null views. Replies go to
 * NewsPaperResponseListener, and refresh, paging and clicks are handled by helper classes that
 * receive this fragment.
 */
package com.melsadex.join.homed.mobile.beifangyun.media;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melsadex.join.homed.api.HomedApi;
import com.melsadex.join.homed.entity.TypeListObject;
import com.melsadex.join.homed.mobile.beifangyun.R;
import com.melsadex.join.homed.mobile.beifangyun.adapter.ProgramListAdapter;
import com.melsadex.join.homed.mobile.beifangyun.base.BaseFragment;
import com.melsadex.join.mobile.application.MobileApplication;

import common.ui.recycler.loadmore.LoadMoreScrollListener;
import in.srain.cube.views.ptr.PtrHTFrameLayout;

import java.util.ArrayList;

public class NewsPaperFragment extends BaseFragment {
	private TypeListObject.TypeChildren typeChildren;
	RecyclerView recyclerView;
	ProgramListAdapter adapter;
	PtrHTFrameLayout refreshLayout;
	int page = 1;
	private final int pageSize = 20;

	/**
	 * The loader is built during field initialization, so it receives page's starting value of 1.
	 */
	LoadMoreScrollListener pageLoader = new NewsPaperLoadMoreListener(this, page);

	private void initViews(View view){
		refreshLayout = (PtrHTFrameLayout)view.findViewById(R.id.refreshLayout);
		recyclerView = (RecyclerView)view.findViewById(R.id.recyclerView);
		GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
		recyclerView.setLayoutManager(layoutManager);
		adapter = new ProgramListAdapter(new ArrayList<>());
		recyclerView.setAdapter(adapter);
	}

	private void initData(){
		typeChildren = MobileApplication.findByLabelPositionAlt(MobileApplication.REQUEST_CODE_MAIN);
		requestPage();
	}

	private void bindListeners(){
		refreshLayout.setPtrHandler(new PullToRefreshHandler(this));
		recyclerView.addOnScrollListener(pageLoader);
		adapter.setOnItemClickListener(new NewsPaperItemClickListener(this));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_newspaper, container, false);
		initViews(rootView);
		initData();
		bindListeners();
		return rootView;
	}

	final void requestPage(){
	    // If no column matched, no request is sent.
	    if(typeChildren == null){
	        return;
        }
	    // Requesting the first page resets the scroll loader's page counter to 1.
	    if(page == 1){
			pageLoader.setCurrentPage(1);
		}
		HomedApi.getInstance().getProgramList(typeChildren.getId() + "", page, pageSize, null, null, new NewsPaperResponseListener(this));
	}
}
