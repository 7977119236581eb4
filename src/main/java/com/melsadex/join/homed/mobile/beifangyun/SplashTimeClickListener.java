/*
 * Relays clicks from a splash view to SplashActivity.onClick; DebouncingOnClickListener calls
 * doClick and suppresses clicks that follow one too closely.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SplashTimeClickListener extends DebouncingOnClickListener {
    final SplashActivity_ViewBinding binding;
    final SplashActivity activity;
    SplashTimeClickListener(SplashActivity_ViewBinding viewBinding, SplashActivity target) {
        binding = viewBinding;
        activity = target;
    }

    @Override
    public void doClick(View view) {
        activity.onClick(view);
    }
}
