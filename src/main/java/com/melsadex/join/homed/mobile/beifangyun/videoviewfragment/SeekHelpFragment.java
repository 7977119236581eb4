/*
 * Full-screen help overlay built around a ViewFlipper. Taps on the flipper go to
 * SeekNextClickListener and taps on the OK label go to SeekCloseListener. Closing stores
 * show_full_screen as false in the app preferences and notifies the player callback before the
 * dialog itself goes away.
 */
package com.melsadex.join.homed.mobile.beifangyun.videoviewfragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.melsadex.join.homed.AppSettings;
import com.melsadex.join.homed.font.IconFont;
import com.melsadex.join.homed.mobile.beifangyun.R;

//快捷键提示
public class SeekHelpFragment extends DialogFragment
{
	ViewFlipper flipper;
	int step = 1;
	/**
	 * Must be set through setCallback before dismiss runs, since dismiss calls it without a null
	 * check.
	 */
	PlayerCallback callback;
	
	public void setCallback(PlayerCallback callback)
	{
		this.callback = callback;
	}
	
	 @Override
	 public void dismiss()
	 {
     	// commit writes synchronously, so the flag is already saved when onHelpDismissed runs.
     	SharedPreferences sp = getActivity().getSharedPreferences(AppSettings.setPrefix, Context.MODE_PRIVATE);
     	Editor editor = sp.edit();
     	editor.putBoolean("show_full_screen", false);
    	editor.commit();
    	callback.onHelpDismissed();
		super.dismiss();
	 }

	 public void onCreate(Bundle savedInstanceState)
	 {
		 // The style is set before super.onCreate so the dialog is created without a title and
		 // with a translucent full-screen theme.
		 setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		 super.onCreate(savedInstanceState);
	 }

	 public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	 {
		 View view = inflater.inflate(R.layout.fragment_seek_help, container, false);
		 
		 flipper = (ViewFlipper) view.findViewById(R.id.flipper);
		 flipper.setOnClickListener(new SeekNextClickListener(this));

		 TextView tv = (TextView) view.findViewById(R.id.seek_help_ok);
		 IconFont.applyToTextView(tv);
		 tv.setOnClickListener(new SeekCloseListener(this));
		 return view;
	}
}
