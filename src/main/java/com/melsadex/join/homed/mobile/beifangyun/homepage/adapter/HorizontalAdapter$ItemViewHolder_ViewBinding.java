/*
 * ButterKnife binding for the horizontal card. The constructor looks up nine views by id in the
 * inflated card and stores them on the holder. unbind nulls all nine and throws if it is called a
 * second time.
 */
package com.melsadex.join.homed.mobile.beifangyun.homepage.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melsadex.join.homed.mobile.beifangyun.R;
import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melsadex.join.homed.mobile.beifangyun.widget.CornerView;
import com.melsadex.join.homed.mobile.beifangyun.widget.RatioImageView;

public class HorizontalAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private HorizontalAdapter.ItemViewHolder target;

  public HorizontalAdapter$ItemViewHolder_ViewBinding(HorizontalAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws IllegalStateException with the quoted field name if the id is missing or
    // the view has a different class.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.item_image, "field 'imageView'", RatioImageView.class);
    // The left text view is stored as channelIcon and the right one as posttext. HorizontalAdapter
    // hides the left view on every bind and uses the right one for episode text.
    target.channelIcon = Utils.findRequiredViewAsType(source, R.id.item_text_left, "field 'channelIcon'", TextView.class);
    target.posttext = Utils.findRequiredViewAsType(source, R.id.item_text_right, "field 'posttext'", TextView.class);
    target.cornerView = Utils.findRequiredViewAsType(source, R.id.corner_tag_view, "field 'cornerView'", CornerView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.main_title, "field 'name'", TextView.class);
    target.vod_desc_layout = Utils.findRequiredViewAsType(source, R.id.vod_desc_layout, "field 'vod_desc_layout'", LinearLayout.class);
    target.playIcon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'playIcon'", ImageView.class);
    // The generic title id is stored as playTimes. The adapter puts either a play count or a
    // program name in it.
    target.playTimes = Utils.findRequiredViewAsType(source, R.id.title, "field 'playTimes'", TextView.class);
    target.source = Utils.findRequiredViewAsType(source, R.id.item_source, "field 'source'", TextView.class);
  }

  @Override
  public void unbind() {
    HorizontalAdapter.ItemViewHolder target = this.target;
    // The first unbind clears target, so a second call stops here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.channelIcon = null;
    target.posttext = null;
    target.cornerView = null;
    target.name = null;
    target.vod_desc_layout = null;
    target.playIcon = null;
    target.playTimes = null;
    target.source = null;
  }
}
