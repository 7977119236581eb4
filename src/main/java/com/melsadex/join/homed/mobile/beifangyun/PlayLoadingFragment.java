/*
 * Builds its view without a layout file: a black FrameLayout filling the container, with an
 * indeterminate ProgressBar on top.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * The loading cover the players put in their fragment container while a stream is fetched.
 */
public class PlayLoadingFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout layout = new FrameLayout(inflater.getContext());
        layout.setBackgroundColor(Color.BLACK);
        // WRAP_CONTENT with Gravity.CENTER keeps the spinner at its natural size in the middle;
        // without the gravity, a FrameLayout child sits at the top-left.
        layout.addView(new ProgressBar(inflater.getContext()), new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return layout;
    }
}
