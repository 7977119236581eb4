/*
 * Butter Knife binding that fills the fragment's three view fields from the inflated layout and
 * clears them again on unbind.
 */
package com.melsadex.join.homed.mobile.beifangyun.homepage;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.classic.common.MultipleStatusView;
import com.melsadex.join.homed.mobile.beifangyun.R;

import in.srain.cube.views.ptr.PtrHTFrameLayout;

public class RecommendPageFragment_ViewBinding implements Unbinder {
  private RecommendPageFragment target;

  public RecommendPageFragment_ViewBinding(RecommendPageFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the view is missing or has another type, naming the quoted
    // field in the message.
    target.multipleStatusView = Utils.findRequiredViewAsType(source, R.id.multipleStatusView, "field 'multipleStatusView'", MultipleStatusView.class);
    target.ptrHTFrameLayout = Utils.findRequiredViewAsType(source, R.id.ptr_frame_layout, "field 'ptrHTFrameLayout'", PtrHTFrameLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    RecommendPageFragment target = this.target;
    // Bindings can be cleared only once; a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.multipleStatusView = null;
    target.ptrHTFrameLayout = null;
    target.recyclerView = null;
  }
}
