/*
 * View binding for VotePageFragment in the ButterKnife style. The constructor looks up the status
 * view, pull-to-refresh frame and recycler view in the source view and assigns them to the
 * fragment's fields. unbind nulls those fields and may only run once.
 */
package com.melsadex.join.homed.mobile.beifangyun.homepage;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.classic.common.MultipleStatusView;
import com.melsadex.join.homed.mobile.beifangyun.R;

import in.srain.cube.views.ptr.PtrHTFrameLayout;

public class VotePageFragment_ViewBinding implements Unbinder {
  private VotePageFragment target;

  public VotePageFragment_ViewBinding(VotePageFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception naming the field if the id is missing from
    // the layout or has the wrong type.
    target.multipleStatusView = Utils.findRequiredViewAsType(source, R.id.multi_status_view, "field 'multipleStatusView'", MultipleStatusView.class);
    target.mPtrHTFrameLayout = Utils.findRequiredViewAsType(source, R.id.list_view_frame_with_background, "field 'mPtrHTFrameLayout'", PtrHTFrameLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    VotePageFragment target = this.target;
    // A second unbind throws, because the target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields so that the binding holds no reference to the
    // fragment afterwards.
    this.target = null;

    target.multipleStatusView = null;
    target.mPtrHTFrameLayout = null;
    target.recyclerView = null;
  }
}
