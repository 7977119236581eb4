/*
 * Butter Knife click listener that forwards to the fragment's own onClick, using the library's
 * debouncing to drop repeated rapid clicks.
 */
package com.melsadex.join.homed.mobile.beifangyun.homepage;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class HomeBindingClickListener extends DebouncingOnClickListener {
    HomeBindingClickListener(HomeRecommendFragmentNew_ViewBinding binding, HomeRecommendFragmentNew outer) {

        this.binding = binding;
        this.outer = outer;
    }

    final HomeRecommendFragmentNew_ViewBinding binding;
    final HomeRecommendFragmentNew outer;

    @Override
    public void doClick(View view) {
        // Every bound view sends its click here, so the fragment's onClick has to tell the views
        // apart.
        outer.onClick(view);
    }
}
