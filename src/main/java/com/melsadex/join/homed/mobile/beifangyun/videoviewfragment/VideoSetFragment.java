/*
 * Full-screen settings dialog for playback with two options: automatic play of recommendations,
 * shown as an on/off pair, and jump-start. onCreateView opens the app preferences and reads
 * auto_play_recommend before initViews binds the views. The prefs and prefsEditor fields are
 * therefore only non-null once the view has been created.
 */
package com.melsadex.join.homed.mobile.beifangyun.videoviewfragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melsadex.join.homed.AppSettings;
import com.melsadex.join.homed.font.IconFont;
import com.melsadex.join.homed.mobile.beifangyun.R;

public class VideoSetFragment extends DialogFragment
{
	TextView autoPlayOffView;
	TextView autoPlayOnView;
	/**
	 * The false here is replaced in onCreateView by the stored preference, which defaults to true
	 * when unset.
	 */
	boolean autoPlayRecommend = false;
	View.OnClickListener autoPlayToggleListener = new AutoPlayToggleListener(this);
	View.OnClickListener actionClickListener = new JumpStartToggleListener(this);
	SharedPreferences prefs;
	SharedPreferences.Editor prefsEditor;
	TextView jumpStartView;

	/**
	 * Exactly one of the two views is selected, following autoPlayRecommend, so the flag must be
	 * updated before this is called.
	 */
	final void updateAutoPlayState()
	{
		if (autoPlayRecommend)
		{
			autoPlayOnView.setSelected(true);
			autoPlayOffView.setSelected(false);
		}
		else
		{
			autoPlayOnView.setSelected(false);
			autoPlayOffView.setSelected(true);
		}

	}
	private void initViews(View view)
	{
		autoPlayOnView= (TextView) view.findViewById(R.id.auto_on);
		autoPlayOffView= (TextView) view.findViewById(R.id.auto_off);
		jumpStartView = (TextView) view.findViewById(R.id.jump_start);
		jumpStartView.setOnClickListener(actionClickListener);
		IconFont.applyToTextView(jumpStartView);

		// The jump-start label and its whole row share one listener, so a tap on either has the
		// same effect.
		view.findViewById(R.id.jump_layout).setOnClickListener(actionClickListener);
		view.findViewById(R.id.auto_on_layout).setOnClickListener(autoPlayToggleListener);
		view.findViewById(R.id.auto_off_layout).setOnClickListener(autoPlayToggleListener);
		// Called after the views are found, since it sets their selected state.
		updateAutoPlayState();
		// jumpstart defaults to false, so the label shows the setup string only when the
		// preference is stored as true, and is empty otherwise.
		if (prefs.getBoolean("jumpstart", false) )
			jumpStartView.setText(getResources().getString(R.string.setup));
		else
			jumpStartView.setText("");
		view.findViewById(R.id.video_set_close).setOnClickListener(new CloseClickListener(this));
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// The preferences are opened here rather than in onCreate, so initViews always runs with
		// prefs already set.
		prefs = getActivity().getSharedPreferences(AppSettings.setPrefix, Context.MODE_PRIVATE);
		prefsEditor = prefs.edit();
		autoPlayRecommend = prefs.getBoolean("auto_play_recommend", true);
		View view = inflater.inflate(R.layout.fragment_video_sets, container, false);
		initViews(view);
		return view;
	}


}
