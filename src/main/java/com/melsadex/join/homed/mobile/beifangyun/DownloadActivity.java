/*
 * Hosts the download screen. onCreate reads download_type from the intent and opens the
 * preferences before inflating the layout and wiring the views. initViews then shows the news
 * download fragment for type 4 and the movie download fragment for any other type, each given the
 * intent's series_id. showWheelPicker opens a bottom-aligned dialog with a wheel of choices;
 * separate listener classes handle its OK and cancel buttons.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.melsadex.join.homed.AppSettings;
import com.melsadex.join.homed.font.IconFont;
import com.melsadex.join.homed.mobile.beifangyun.base.BaseActivity;
import com.melsadex.join.homed.mobile.beifangyun.widget.WheelView;

import java.util.Arrays;

public class DownloadActivity extends BaseActivity {
	/**
	 * Holds 1 until onCreate reads the intent; 1 is also the fallback when the extra is absent.
	 */
	private int downloadType = 1;

	/**
	 * One handler is shared by the back button and the title.
	 */
	View.OnClickListener clickListener = new DownloadClickListener(this);
	
	SharedPreferences prefs;
	SharedPreferences.Editor prefsEditor;
	
	private void showFragment() {
		// replace() swaps out any fragment already in the container, so fragments do not stack.
		if (downloadType != 4) {
			getSupportFragmentManager().beginTransaction().replace(R.id.download_fragment, 
					DownloadMovieFragment.newInstance(downloadType, getIntent().getStringExtra("series_id")))
					.commit();
		}else {
			getSupportFragmentManager().beginTransaction().replace(R.id.download_fragment, 
					DownloadNewsFragment.newInstance(getIntent().getStringExtra("series_id")))
					.commit();
		}
	}
	
	private void initViews() {
		TextView backButton = (TextView) findViewById(R.id.download_back);
		IconFont.applyToTextView(backButton);
		backButton.setOnClickListener(clickListener);
		TextView topTitle = (TextView) findViewById(R.id.download_title);
		topTitle.setOnClickListener(clickListener);
		showFragment();
	}

	public void showWheelPicker(String dialogTitle, String[] valueRange, int defaultIndex) {
		AlertDialog dialog = new AlertDialog.Builder(this).create();
        // The window is customised only after show(), so the custom layout takes the place of the
        // dialog's default content.
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.widget_select_hdsd);
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        TextView okTextView = (TextView) window.findViewById(R.id.ok);
        TextView cancelTextView = (TextView) window.findViewById(R.id.cancel);
        WheelView wheelView = (WheelView) window.findViewById(R.id.wheel_view);
        wheelView.setItems(Arrays.asList(valueRange));
        // defaultIndex sets the entry selected at first; with {"a","b"} and index 1, "b" is
        // preselected.
        wheelView.setSeletion(defaultIndex);
        okTextView.setOnClickListener(new DownloadRateDialogOkListener(this, dialog, dialogTitle, wheelView));
        cancelTextView.setOnClickListener(new DownloadDialogCancelListener(this, dialog));
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This is read before initViews, which uses it to pick the fragment.
		downloadType = getIntent().getIntExtra("download_type", 1);
		prefs = this.getSharedPreferences(AppSettings.setPrefix, Context.MODE_PRIVATE);
		prefsEditor = prefs.edit();
		setContentView(R.layout.activity_download);
		initViews();
	}
}
