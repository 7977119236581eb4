/*
 * Fragment base with a title bar bound by ButterKnife; on top of the lazy-loading setup of
 * AbsBaseFragment, it attaches a back handler to the back area.
 */
package com.melsadex.join.homed.mobile.beifangyun.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melsadex.join.homed.mobile.beifangyun.R;

import butterknife.BindView;

public abstract class BaseToolBarFragment extends AbsBaseFragment {
    @BindView(R.id.title_text)
    protected TextView mTitleText;
    @BindView(R.id.title_back_layout)
    protected View mTitleBackLayout;
    @BindView(R.id.title_back_text)
    protected TextView mTitleBackText;
    @BindView(R.id.title_right)
    protected TextView mTitleRight;
    @BindView(R.id.title_right_icon)
    protected ImageView mTitleRightIcon;


    @Override
    protected void initListeners() {
        super.initListeners();
        initBackListener();
    }


    /**
     * The null check skips the listener when the back area is not bound; the handler hides the
     * soft keyboard before going back.
     */
    protected void initBackListener(){
        if(mTitleBackLayout!=null){
            mTitleBackLayout.setOnClickListener(new ToolBarFragmentBackClickListener(this));
        }
    }
}
