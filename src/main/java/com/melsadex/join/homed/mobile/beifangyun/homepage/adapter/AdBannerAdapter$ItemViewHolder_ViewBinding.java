/*
 * ButterKnife binding for the ad banner row. The constructor finds the switcher view in the
 * inflated row and stores it on the holder, and unbind clears that field again.
 */
package com.melsadex.join.homed.mobile.beifangyun.homepage.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melsadex.join.homed.mobile.beifangyun.widget.AdImageSwitcher;
import com.melsadex.join.homed.mobile.beifangyun.R;

public class AdBannerAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private AdBannerAdapter.ItemViewHolder target;

  public AdBannerAdapter$ItemViewHolder_ViewBinding(AdBannerAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException if the row has no view with this id, or
    // if the view is not an AdImageSwitcher.
    target.adImageSwitcher = Utils.findRequiredViewAsType(source, R.id.ad_banner_switcher, "field 'adImageSwitcher'", AdImageSwitcher.class);
  }

  @Override
  public void unbind() {
    AdBannerAdapter.ItemViewHolder target = this.target;
    // unbind can run only once. A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.adImageSwitcher = null;
  }
}
