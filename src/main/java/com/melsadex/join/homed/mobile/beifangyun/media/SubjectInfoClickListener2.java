/*
 * ButterKnife debouncing click listener that forwards each accepted click to
 * SubjectInfoActivity.onClick; DebouncingOnClickListener drops further clicks until the main
 * thread has run once more after the current one.
 */
package com.melsadex.join.homed.mobile.beifangyun.media;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SubjectInfoClickListener2 extends DebouncingOnClickListener {
    final SubjectInfoActivity_ViewBinding binding;
    final SubjectInfoActivity activity;
    SubjectInfoClickListener2(SubjectInfoActivity_ViewBinding viewBinding, SubjectInfoActivity target) {
        super();
        binding = viewBinding;
        activity = target;
    }

    @Override
    public void doClick(View view) {
        activity.onClick(view);
    }
}
