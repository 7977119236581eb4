/*
 * Connects the title, abstract and more-button fields of VoteAbstractAdapter.ItemViewHolder to
 * their views by id, and clears those fields again on unbind.
 */
package com.melsadex.join.homed.mobile.beifangyun.homepage.adapter.vote;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.melsadex.join.homed.mobile.beifangyun.R;

public class VoteAbstractAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private VoteAbstractAdapter.ItemViewHolder target;

  public VoteAbstractAdapter$ItemViewHolder_ViewBinding(VoteAbstractAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    // Each lookup requires a view of the stated type under that id; a missing or mismatched view
    // fails with an error that names the field.
    target.squaretitle = Utils.findRequiredViewAsType(source, R.id.square_title, "field 'squaretitle'", TextView.class);
    target.square_abstract = Utils.findRequiredViewAsType(source, R.id.square_abstract, "field 'square_abstract'", TextView.class);
    target.more = Utils.findRequiredViewAsType(source, R.id.title_more, "field 'more'", TextView.class);
  }

  @Override
  public void unbind() {
    VoteAbstractAdapter.ItemViewHolder target = this.target;
    // Unbind works only once: the target is read and cleared before the fields are nulled, so a
    // second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.squaretitle = null;
    target.square_abstract = null;
    target.more = null;
  }
}
