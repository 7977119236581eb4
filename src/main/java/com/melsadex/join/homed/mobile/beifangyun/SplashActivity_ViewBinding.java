/*
 * Connects SplashActivity's views to its fields and routes clicks on the countdown view to a
 * SplashTimeClickListener. The constructor fails through the Utils lookups if a required view is
 * missing. unbind reverses the binding once and throws if it is called again.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Bind all views in {@link SplashActivity}
 */
public class SplashActivity_ViewBinding implements Unbinder {
    private SplashActivity target;

    /**
     * Kept separately so that unbind can remove the click listener after target.time has been
     * cleared.
     */
    private View timeView;

    public SplashActivity_ViewBinding(final SplashActivity target, View source) {
        this.target = target;

        target.imageView = Utils.findRequiredViewAsType(source, R.id.imageview, "field 'imageView'", ImageView.class);
        target.flipper = Utils.findRequiredViewAsType(source, R.id.flipper, "field 'flipper'", ViewFlipper.class);

        View view;
        view = Utils.findRequiredView(source, R.id.time, "field 'time' and method 'onClick'");
        target.time = Utils.castView(view, R.id.time, "field 'time'", TextView.class);
        timeView = view;
        view.setOnClickListener(new SplashTimeClickListener(this, target));
    }

    @Override
    public void unbind() {
        SplashActivity target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        // Cleared first so that a second unbind call hits the IllegalStateException above.
        this.target = null;

        target.imageView = null;
        target.flipper = null;
        // With time null, SplashActivity.handleMessage returns early from message 1 instead of
        // touching views.
        target.time = null;

        timeView.setOnClickListener(null);
        timeView = null;
    }
}
