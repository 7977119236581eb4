/*
 * Connects the imageView, nostart and name fields of VoteGameAdapter.ItemViewHolder to their views
 * by id, and clears those fields again on unbind.
 */
package com.melsadex.join.homed.mobile.beifangyun.homepage.adapter.vote;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melsadex.join.homed.mobile.beifangyun.widget.RatioImageView;
import com.melsadex.join.homed.mobile.beifangyun.R;

public class VoteGameAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private VoteGameAdapter.ItemViewHolder target;

  public VoteGameAdapter$ItemViewHolder_ViewBinding(VoteGameAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    // Each lookup requires a view of the stated type under that id; a missing or mismatched view
    // fails with an error that names the field.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.item_image, "field 'imageView'", RatioImageView.class);
    target.nostart = Utils.findRequiredViewAsType(source, R.id.item_icon_text, "field 'nostart'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.main_title, "field 'name'", TextView.class);
  }

  @Override
  public void unbind() {
    VoteGameAdapter.ItemViewHolder target = this.target;
    // Only one unbind is allowed: the target is read and cleared before the fields are nulled, so
    // a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.nostart = null;
    target.name = null;
  }
}
