package com.melsadex.join.homed.mobile.beifangyun.media;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melsadex.join.homed.widget.HFreeListView;

/**
 * Binds SubjectInfoActivity's views and clicks. The three clickable views are kept so unbind can
 * detach their listeners.
 */
public class SubjectInfoActivity_ViewBinding implements Unbinder {
  private SubjectInfoActivity target;

  private View viewBack;

  private View viewFavorite;

  private View viewNodata;

  public SubjectInfoActivity_ViewBinding(final SubjectInfoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the inflated layout.
    target.shadeView = Utils.findRequiredView(source, 2131297137, "field 'shadeView'");
    target.shade1View = Utils.findRequiredView(source, 2131297138, "field 'shade1View'");
    target.titleView = Utils.findRequiredView(source, 2131296690, "field 'titleView'");
    view = Utils.findRequiredView(source, 2131297235, "field 'back' and method 'onClick'");
    target.back = Utils.castView(view, 2131297235, "field 'back'", ImageView.class);
    viewBack = view;
    view.setOnClickListener(new SubjectInfoClickListener(this, target));
    target.title = Utils.findRequiredViewAsType(source, 2131297246, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, 2131297241, "field 'favorite' and method 'onClick'");
    target.favorite = Utils.castView(view, 2131297241, "field 'favorite'", ImageView.class);
    viewFavorite = view;
    view.setOnClickListener(new SubjectInfoClickListener2(this, target));
    target.share = Utils.findRequiredViewAsType(source, 2131297244, "field 'share'", ImageView.class);
    view = Utils.findRequiredView(source, 2131296887, "field 'nodata' and method 'onClick'");
    target.nodata = Utils.castView(view, 2131296887, "field 'nodata'", TextView.class);
    viewNodata = view;
    view.setOnClickListener(new SubjectInfoDebounceListener(this, target));
    target.big_poster = Utils.findRequiredViewAsType(source, 2131296356, "field 'big_poster'", ImageView.class);
    target.mListView = Utils.findRequiredViewAsType(source, 2131296267, "field 'mListView'", HFreeListView.class);
  }

  @Override
  public void unbind() {
    SubjectInfoActivity target = this.target;
    // A second unbind throws. target is cleared before the fields so that this holds.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.shadeView = null;
    target.shade1View = null;
    target.titleView = null;
    target.back = null;
    target.title = null;
    target.favorite = null;
    target.share = null;
    target.nodata = null;
    target.big_poster = null;
    target.mListView = null;

    // Listeners are detached so the views stop holding this binding and its activity.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewFavorite.setOnClickListener(null);
    viewFavorite = null;
    viewNodata.setOnClickListener(null);
    viewNodata = null;
  }
}
