/*
 * Connects the fragment's three view fields to views found by id in the source view.
 * findRequiredViewAsType fails at construction if any of them is missing. unbind clears the fields
 * and drops the fragment, so a second call is rejected.
 */
package com.melsadex.join.homed.mobile.beifangyun.homepage;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.classic.common.MultipleStatusView;
import com.melsadex.join.homed.mobile.beifangyun.R;

import in.srain.cube.views.ptr.PtrHTFrameLayout;

/**
 * Program page fragment view
 */
public class ProgramPageFragment_ViewBinding implements Unbinder {
  private ProgramPageFragment target;

  public ProgramPageFragment_ViewBinding(ProgramPageFragment target, View source) {
    this.target = target;

    target.multipleStatusView = Utils.findRequiredViewAsType(source, R.id.multiple_status_view,
        "field 'multipleStatusView'", MultipleStatusView.class);
    target.mPtrHTFrameLayout = Utils.findRequiredViewAsType(source, R.id.ptr_recycler_view,
        "field 'mPtrHTFrameLayout'", PtrHTFrameLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view,
        "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ProgramPageFragment target = this.target;
    // The target is cleared before the fields, so any later call to unbind sees null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.multipleStatusView = null;
    target.mPtrHTFrameLayout = null;
    target.recyclerView = null;
  }
}
