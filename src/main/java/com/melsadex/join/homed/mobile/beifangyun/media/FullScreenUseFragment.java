/*
 * Static help page for full-screen playback gestures, with a back button and a fixed title,
 * inflated from full_screen_use_fragment.
 */
package com.melsadex.join.homed.mobile.beifangyun.media;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melsadex.join.homed.mobile.beifangyun.R;
import com.melsadex.join.homed.mobile.beifangyun.base.BaseFragment;
import com.melsadex.join.homed.font.IconFont;

public class FullScreenUseFragment extends BaseFragment {
    public final String tag = FullScreenUseFragment.class.getSimpleName();
    private TextView backButton;
    private TextView titleView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.full_screen_use_fragment, container, false);
        this.backButton = (TextView)rootView.findViewById(R.id.back);
        // The back view is found before the icon font is applied to it, and the title is set
        // after.
        IconFont.applyToTextView(this.backButton);
        this.titleView = (TextView)rootView.findViewById(R.id.title);
        // The title is a fixed literal, not taken from resources.
        this.titleView.setText((CharSequence)"全屏播放手势");
        // FullScreenBackListener receives this fragment and handles back taps.
        this.backButton.setOnClickListener(new FullScreenBackListener(this));
        return rootView;
    }
}
