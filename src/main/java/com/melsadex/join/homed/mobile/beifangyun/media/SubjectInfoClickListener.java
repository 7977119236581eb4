/*
 * Debounced click listener created for the subject screen's view binding. The ButterKnife base
 * class filters out rapid repeat clicks and passes each accepted click to the activity's onClick.
 */
package com.melsadex.join.homed.mobile.beifangyun.media;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SubjectInfoClickListener extends DebouncingOnClickListener {
    /**
     * The binding is kept but is not read here.
     */
    final SubjectInfoActivity_ViewBinding binding;

    final SubjectInfoActivity subjectInfoActivity;

    SubjectInfoClickListener(SubjectInfoActivity_ViewBinding viewBinding, SubjectInfoActivity activity) {
        binding = viewBinding;
        subjectInfoActivity = activity;
    }

    @Override
    public void doClick(View view) {
        subjectInfoActivity.onClick(view);
    }
}
