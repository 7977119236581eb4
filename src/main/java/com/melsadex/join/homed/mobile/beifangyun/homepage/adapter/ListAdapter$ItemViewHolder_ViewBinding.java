/*
 * ButterKnife binding for the list card. The constructor assigns four views found by id in the
 * inflated row to the holder. unbind nulls them once and throws if it is called again.
 */
package com.melsadex.join.homed.mobile.beifangyun.homepage.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melsadex.join.homed.mobile.beifangyun.widget.CornerView;
import com.melsadex.join.homed.mobile.beifangyun.R;

public class ListAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private ListAdapter.ItemViewHolder target;

  public ListAdapter$ItemViewHolder_ViewBinding(ListAdapter.ItemViewHolder target, View source) {
    this.target = target;

    // imageView is looked up as a plain ImageView, matching the holder's field type. A missing id
    // or a different view class throws IllegalStateException.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.item_image, "field 'imageView'", ImageView.class);
    target.cornerView = Utils.findRequiredViewAsType(source, R.id.corner_tag_view, "field 'cornerView'", CornerView.class);
    // Only the right-hand text view is bound for this card, under the name posttext.
    target.posttext = Utils.findRequiredViewAsType(source, R.id.item_text_right, "field 'posttext'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.main_title, "field 'name'", TextView.class);
  }

  @Override
  public void unbind() {
    ListAdapter.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.cornerView = null;
    target.posttext = null;
    target.name = null;
  }
}
