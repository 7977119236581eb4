/*
 * On click, passes 1 and the stored apply-list item to approveRelevance on the fragment that owns
 * the adapter. Each list row gets its own listener, which is bound to that row's item.
 */
package com.melsadex.join.homed.mobile.beifangyun.account;

import android.view.View;

import com.melsadex.join.homed.entity.RelevanceApplyList;

class RelevanceApplyClickListener implements View.OnClickListener {
    final EnterCodeFragment.ApplyListAdapter adapter;
    final RelevanceApplyList.ApplyListItem applyItem;
    
    RelevanceApplyClickListener(EnterCodeFragment.ApplyListAdapter applyListAdapter, RelevanceApplyList.ApplyListItem applyListItem) {
        this.adapter = applyListAdapter;
        this.applyItem = applyListItem;
    }
    
    @Override
    public void onClick(View view) {
        this.adapter.fragment.approveRelevance(1, this.applyItem);
    }
}
