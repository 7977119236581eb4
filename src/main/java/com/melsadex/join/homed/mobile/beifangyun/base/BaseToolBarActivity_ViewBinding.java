/*
 * ButterKnife binder for BaseToolBarActivity. The constructor looks up each title bar view in the
 * source view and stores it in the target's fields. unbind clears those fields again, so the
 * activity drops its view references.
 */
package com.melsadex.join.homed.mobile.beifangyun.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melsadex.join.homed.mobile.beifangyun.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class BaseToolBarActivity_ViewBinding implements Unbinder {
  private BaseToolBarActivity target;

  @UiThread
  public BaseToolBarActivity_ViewBinding(BaseToolBarActivity target, View source) {
    this.target = target;

    // The findRequired calls throw if a view id is missing or the view has the wrong type, naming
    // the field in the message.
    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'mTitleText'", TextView.class);
    target.mTitleBackLayout = Utils.findRequiredView(source, R.id.title_back_layout, "field 'mTitleBackLayout'");
    target.mTitleBackText = Utils.findRequiredViewAsType(source, R.id.title_back_text, "field 'mTitleBackText'", TextView.class);
    target.mTitleRight = Utils.findRequiredViewAsType(source, R.id.title_right, "field 'mTitleRight'", TextView.class);
    target.mTitleRightIcon = Utils.findRequiredViewAsType(source, R.id.title_right_icon, "field 'mTitleRightIcon'", ImageView.class);
    target.mTitleBackImage = Utils.findRequiredViewAsType(source, R.id.title_back_image, "field 'mTitleBackImage'", ImageView.class);
    // The title bar layout is looked up without the required check, so it is left null when the
    // layout lacks that id.
    target.mTitleBarLayout = source.findViewById(R.id.title_bar_layout);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseToolBarActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleText = null;
    target.mTitleBackLayout = null;
    target.mTitleBackText = null;
    target.mTitleRight = null;
    target.mTitleRightIcon = null;
    target.mTitleBackImage = null;
    target.mTitleBarLayout = null;
  }
}
