package com.melsadex.join.homed.mobile.beifangyun.videoviewfragment;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melsadex.join.homed.mobile.beifangyun.R;

/**
 * Full-screen tip on pushing the playing program to the set-top box. A click outside the tip or on
 * its ok button closes it; clicks on the tip itself do nothing.
 */
public class PushHelpFragment extends DialogFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_push_help, container, false);
        view.setOnClickListener(new PushHelpCloseListener(this));
        view.findViewById(R.id.content).setOnClickListener(new PushHelpNoOpListener(this));
        view.findViewById(R.id.btn_ok).setOnClickListener(new PushHelpDismissListener(this));
        return view;
    }
}
