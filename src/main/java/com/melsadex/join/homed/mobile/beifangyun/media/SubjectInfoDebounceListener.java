/*
 * Passes clicks that get through ButterKnife's debounce on to SubjectInfoActivity.onClick, so a
 * quick repeated tap is handled once rather than twice.
 */
package com.melsadex.join.homed.mobile.beifangyun.media;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SubjectInfoDebounceListener extends DebouncingOnClickListener {
    final SubjectInfoActivity_ViewBinding binding;
    final SubjectInfoActivity activity;
    SubjectInfoDebounceListener(SubjectInfoActivity_ViewBinding viewBinding, SubjectInfoActivity target) {
        super();
        binding = viewBinding;
        activity = target;
    }

    @Override
    public void doClick(View view) {
        activity.onClick(view);
    }
}
