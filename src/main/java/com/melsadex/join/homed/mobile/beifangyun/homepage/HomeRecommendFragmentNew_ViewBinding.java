/*
 * Connects the home tab fragment's annotated fields, and its add-channel click, to views found in
 * the inflated layout, and undoes that in unbind. Each lookup is required, so a layout lacking one
 * of these ids fails at bind time.
 */
package com.melsadex.join.homed.mobile.beifangyun.homepage;

import android.support.design.widget.TabLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.classic.common.MultipleStatusView;
import com.melsadex.join.homed.mobile.beifangyun.R;
import com.melsadex.join.homed.mobile.beifangyun.widget.NoScrollViewPager;

public class HomeRecommendFragmentNew_ViewBinding implements Unbinder {
  private HomeRecommendFragmentNew target;

  /**
   * Held so that unbind can remove the click listener from the add-channel view.
   */
  private View view2131296339;

  public HomeRecommendFragmentNew_ViewBinding(final HomeRecommendFragmentNew target, View source) {
    this.target = target;

    View view;
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tabLayout'", TabLayout.class);
    target.multipleStatusView = Utils.findRequiredViewAsType(source, R.id.multiple_state_view, "field 'multipleStatusView'", MultipleStatusView.class);
    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", NoScrollViewPager.class);
    view = Utils.findRequiredView(source, R.id.add_channel, "method 'onClick'");
    view2131296339 = view;
    view.setOnClickListener(new HomeBindingClickListener(this, target));
  }

  @Override
  public void unbind() {
    HomeRecommendFragmentNew target = this.target;
    // A second unbind throws, because the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.multipleStatusView = null;
    target.pager = null;

    view2131296339.setOnClickListener(null);
    view2131296339 = null;
  }
}
