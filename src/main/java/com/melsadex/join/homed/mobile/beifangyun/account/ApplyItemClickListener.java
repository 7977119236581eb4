/*
 * Click handler for one apply-list row: each click calls approveRelevance on the owning adapter's
 * fragment with 0 and the row's item, both fixed at construction.
 */
package com.melsadex.join.homed.mobile.beifangyun.account;

import android.view.View;

import com.melsadex.join.homed.entity.RelevanceApplyList;

class ApplyItemClickListener implements View.OnClickListener{
    final RelevanceApplyList.ApplyListItem item;
    final EnterCodeFragment.ApplyListAdapter owner;
    ApplyItemClickListener(EnterCodeFragment.ApplyListAdapter owner,RelevanceApplyList.ApplyListItem item){
        this.owner = owner;
        this.item = item;
    }
    @Override
    public void onClick(View v) {
        owner.fragment.approveRelevance(0,item);
    }
}
