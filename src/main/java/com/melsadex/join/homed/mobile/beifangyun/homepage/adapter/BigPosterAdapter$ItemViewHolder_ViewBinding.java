/*
 * ButterKnife binding for the big poster card. The constructor finds six views by id in the
 * inflated card and assigns them to the holder's fields. unbind nulls the same six fields and
 * refuses to run twice.
 */
package com.melsadex.join.homed.mobile.beifangyun.homepage.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melsadex.join.homed.mobile.beifangyun.R;
import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melsadex.join.homed.mobile.beifangyun.widget.CornerView;
import com.melsadex.join.homed.mobile.beifangyun.widget.RatioImageView;

public class BigPosterAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private BigPosterAdapter.ItemViewHolder target;

  public BigPosterAdapter$ItemViewHolder_ViewBinding(BigPosterAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws IllegalStateException, naming the quoted field, if the card lacks the id
    // or the view has another class. The layout and the holder must therefore change together.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.item_image, "field 'imageView'", RatioImageView.class);
    target.cornerView = Utils.findRequiredViewAsType(source, R.id.corner_tag_view, "field 'cornerView'", CornerView.class);
    target.posttext = Utils.findRequiredViewAsType(source, R.id.item_text_left, "field 'posttext'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.main_title, "field 'name'", TextView.class);
    // playTimes is bound to the generic title id and playIcon to icon. BigPosterAdapter writes the
    // formatted play count into this view.
    target.playTimes = Utils.findRequiredViewAsType(source, R.id.title, "field 'playTimes'", TextView.class);
    target.playIcon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'playIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    BigPosterAdapter.ItemViewHolder target = this.target;
    // Clearing target first makes any later unbind call throw instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.cornerView = null;
    target.posttext = null;
    target.name = null;
    target.playTimes = null;
    target.playIcon = null;
  }
}
