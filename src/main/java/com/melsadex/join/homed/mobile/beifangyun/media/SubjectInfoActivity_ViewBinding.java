/*
 * Links SubjectInfoActivity's annotated fields to views in the source layout and attaches click
 * listeners to the back button, the favourite button and the nodata text. The constructor looks up
 * each view by id through ButterKnife's required-view helpers, which fail when a view is absent or
 * of the wrong type. It keeps the three clickable views so unbind can detach their listeners.
 * unbind nulls every field it set.
 */
package com.melsadex.join.homed.mobile.beifangyun.media;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melsadex.join.homed.widget.HFreeListView;
import com.melsadex.join.homed.mobile.beifangyun.R;

public class SubjectInfoActivity_ViewBinding implements Unbinder {
  private SubjectInfoActivity target;

  private View viewBack;

  private View viewFavorite;

  private View viewNodata;

  /**
   * The quoted field names only appear in ButterKnife's error message when a required view is
   * missing or has the wrong type.
   */
  public SubjectInfoActivity_ViewBinding(final SubjectInfoActivity target, View source) {
    this.target = target;

    View view;
    target.shadeView = Utils.findRequiredView(source, R.id.shade_view, "field 'shadeView'");
    target.shade1View = Utils.findRequiredView(source, R.id.shade1_view, "field 'shade1View'");
    target.titleView = Utils.findRequiredView(source, R.id.subject_title_bar, "field 'titleView'");
    view = Utils.findRequiredView(source, R.id.title_left, "field 'back' and method 'onClick'");
    target.back = Utils.castView(view, R.id.title_left, "field 'back'", ImageView.class);
    viewBack = view;
    view.setOnClickListener(new SubjectInfoClickListener(this, target));
    target.title = Utils.findRequiredViewAsType(source, R.id.title_center_text, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.title_right_button, "field 'favorite' and method 'onClick'");
    target.favorite = Utils.castView(view, R.id.title_right_button, "field 'favorite'", ImageView.class);
    viewFavorite = view;
    view.setOnClickListener(new SubjectInfoClickListener2(this, target));
    target.share = Utils.findRequiredViewAsType(source, R.id.share_button, "field 'share'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.nodata, "field 'nodata' and method 'onClick'");
    target.nodata = Utils.castView(view, R.id.nodata, "field 'nodata'", TextView.class);
    viewNodata = view;
    view.setOnClickListener(new SubjectInfoDebounceListener(this, target));
    target.big_poster = Utils.findRequiredViewAsType(source, R.id.big_poster, "field 'big_poster'", ImageView.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.free_list_view, "field 'mListView'", HFreeListView.class);
  }

  @Override
  public void unbind() {
    SubjectInfoActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws here instead of clearing
    // fields twice.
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

    // These three references are held by the binding itself, so their listeners are removed here
    // after the target's fields are cleared.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewFavorite.setOnClickListener(null);
    viewFavorite = null;
    viewNodata.setOnClickListener(null);
    viewNodata = null;
  }
}
