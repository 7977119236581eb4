/*
 * Binds the three view fields of a VoteRegionAdapter row holder by resource id and nulls them
 * again on unbind. The constructor must run first, and unbind succeeds only once for each binding.
 */
package com.melsadex.join.homed.mobile.beifangyun.homepage.adapter.vote;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.melsadex.join.homed.mobile.beifangyun.R;

public class VoteRegionAdapter$ItemViewHolder_ViewBinding implements Unbinder {
    private VoteRegionAdapter.ItemViewHolder target;
    public VoteRegionAdapter$ItemViewHolder_ViewBinding(VoteRegionAdapter.ItemViewHolder target, View source) {
        this.target = target;
        // Each lookup fails when the id is absent from the inflated row, and the quoted field name
        // appears in that error; the two text fields are also checked as TextView.
        target.regionView = Utils.findRequiredView(source, R.id.region_container, "field \'regionView\'");
        target.region = Utils.findRequiredViewAsType(source, R.id.region_text, "field \'region\'", TextView.class);
        target.icon_more = Utils.findRequiredViewAsType(source, R.id.title_more_icon, "field \'icon_more\'", TextView.class);
    }

    @Override
    public void unbind() {
        VoteRegionAdapter.ItemViewHolder target = this.target;
        // A null target means unbind already ran, so a second call throws instead of passing
        // silently.
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.regionView = null;
            target.region = null;
            target.icon_more = null;
            return;
        }
    }
}
