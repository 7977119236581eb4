/*
 * Base fragment that loads its data lazily: loadData runs only once the fragment is both visible
 * to the user and has its view created. Those two conditions can arrive in either order, through
 * setUserVisibleHint and onActivityCreated. The dataLoaded flag limits the automatic load to the
 * first time both hold, and paused lets a resume reload only when asked to. The root view is
 * inflated once and reused when the view is recreated.
 */
package com.melsadex.join.homed.mobile.beifangyun.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * fragment 基类 fragment可见时才加载数据
 *
 */

public abstract class AbsBaseFragment extends BaseFragment {
    public Context context;

    /**
     * 布局View
     */
    protected View rootView;

    public String simpleName = "";

    protected Unbinder unbinder;

    protected boolean viewCreated = false;

    protected boolean visibleToUser = false;

    protected boolean dataLoaded = false;

    protected boolean paused = false;


    protected abstract int getLayoutId();


    /**
     * 初始化视图 findViewById
     */
    protected void initViews() {
    }

    /**
     * 初始化监听事件
     */
    protected void initListeners() {
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Falls back to the host activity if a null context is passed.
        this.context = context == null ? getActivity() : context;
    }


    /**
     * 初始化数据
     */
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The inflated view is kept across onDestroyView, so a later onCreateView reuses it
        // instead of inflating again.
        if (null == rootView) {
            rootView = inflater.inflate(getLayoutId(), container, false);
        }

        // A reused view may still sit in its old container; detaching it lets the caller add it
        // again without an error about an existing parent.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (null != parent) {
            parent.removeView(rootView);
        }
        // Bindings are renewed on every onCreateView, and initData, initViews and initListeners
        // also run again on each call.
        unbinder = ButterKnife.bind(this, rootView);
        simpleName = this.getClass().getSimpleName();
        initData(savedInstanceState);
        initViews();
        initListeners();
        return rootView;
    }

    // 可见且视图已创建时：首次加载数据，之后仅在 isHttp 为 true 时重新加载
    protected void lazyLoad(boolean isHttp) {
        // Example: if setUserVisibleHint(true) arrives before onActivityCreated, this first call
        // returns without loading and the later onActivityCreated call loads; the reverse order
        // works the same way.
        if (visibleToUser && viewCreated) {
            if (!dataLoaded) {
                loadData();

                dataLoaded = true;
            } else if (isHttp) {
                loadData();
            }

        }
    }

    // 暂停后恢复时，仅在 isHttp 为 true 时重新加载数据
    protected void lazyLoadOnResume(boolean isHttp){
        // paused is true only between onPause and the end of the following onResume, which clears
        // it after this check.
        if (visibleToUser && viewCreated && paused) {
            if (isHttp) {
                loadData();
            }

        }
    }

    protected void loadData() {

    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        viewCreated = true;
        lazyLoad(false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the flag stops lazy loads while there is no view; onActivityCreated sets it
        // again for the next view.
        viewCreated = false;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        paused=true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume passes false, so resuming alone never triggers a load here.
        lazyLoadOnResume(false);
        paused=false;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.visibleToUser = isVisibleToUser;
        lazyLoad(false);
    }
}
