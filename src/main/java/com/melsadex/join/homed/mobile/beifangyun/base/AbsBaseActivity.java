/*
 * Base activity that fixes the order of set-up steps. After the platform onCreate it sets the
 * content view from getLayoutId, then calls initWindow and initViews, binds ButterKnife fields,
 * and finally calls initData and initListeners; onDestroy releases the bindings.
 */
package com.melsadex.join.homed.mobile.beifangyun.base;

import android.app.Activity;
import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * activity 基类
 *
 */

public abstract class AbsBaseActivity extends BaseActivity {
    protected Activity activity;

    private Unbinder unbinder;


    /**
     * 初始化窗口 可以在此做属性与特征的配置
     */
    protected void initWindow() {
    }

    /**
     * 初始化视图 findViewById
     */
    protected void initViews() {
    }

    protected abstract int getLayoutId();

    /**
     * 初始化数据
     */
    protected void initData(Bundle savedInstanceState) {

    }

    /**
     * 初始化监听事件
     */
    protected void initListeners() {
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before binding, because ButterKnife looks the views up in the
        // content view.
        setContentView(getLayoutId());
        initWindow();
        initViews();
        activity = this;
        // Binding happens after initViews, so ButterKnife fields are still null inside initViews
        // but are set by the time initData and initListeners run.
        unbinder=ButterKnife.bind(this);

        initData(savedInstanceState);
        initListeners();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(unbinder!=null){
            unbinder.unbind();
        }

        if(activity!=null){
            activity=null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

}
