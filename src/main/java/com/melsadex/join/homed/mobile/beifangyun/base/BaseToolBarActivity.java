/*
 * Activity base with a title bar whose views are bound by ButterKnife; it wires the back area so a
 * tap closes the screen.
 */
package com.melsadex.join.homed.mobile.beifangyun.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melsadex.join.homed.mobile.beifangyun.R;

import butterknife.BindView;

public abstract class BaseToolBarActivity extends AbsBaseActivity {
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
    @BindView(R.id.title_back_image)
    protected ImageView mTitleBackImage;

    @BindView(R.id.title_bar_layout)
    protected View mTitleBarLayout;
    /**
     * Runs after ButterKnife binding in AbsBaseActivity.onCreate, so mTitleBackLayout is already
     * set here; a tap on it then calls onBackPressed.
     */
    @Override
    protected void initListeners() {
        super.initListeners();
        mTitleBackLayout.setOnClickListener(new ToolBarBackClickListener(this));
    }
}
