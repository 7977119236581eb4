/*
 * Builds a remote-control screen from three inflated layouts: a control view, a number pad and a
 * direction pad. An OverPullWrap inside the control view receives the two pads. bindViews then
 * looks up every button and sends all their clicks to one shared RemoteControlClickListener. Each
 * button id must exist in the layout that bindViews searches, or setOnClickListener throws on a
 * null view.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;

import com.melsadex.join.homed.mobile.beifangyun.base.BaseFragment;
import com.melsadex.join.homed.mobile.beifangyun.widget.OverPullWrap;

public class RemoteControlFragment extends BaseFragment {
	public static String TAG = "RemoteControlFragment";

	private ImageButton controlButton1;
	private ImageButton controlButton2;
	private ImageButton controlButton3;
	private ImageButton controlButton4;
	private ImageButton controlButton5;

	private ImageButton padButton5;
	private ImageButton padButton1;
	private ImageButton padButton4;
	private ImageButton padButton2;
	private ImageButton padButton3;

	private Button numberButton1;
	private Button numberButton2;
	private Button numberButton3;
	private Button numberButton4;
	private Button numberButton5;
	private Button numberButton6;
	private Button numberButton7;
	private Button numberButton8;
	private Button numberButton9;
	private Button numberButton0;

	private OverPullWrap overPullWrap;

	/**
	 * Created at field initialisation with this fragment, so all twenty buttons share one
	 * instance.
	 */
	View.OnClickListener clickListener = new RemoteControlClickListener(this);

	/**
	 * Set only by the one-argument constructor, so it stays null when the no-argument constructor
	 * is used.
	 */
	public Context context;

	/**
	 * Android re-creates fragments through a public no-argument constructor, so this one must
	 * stay. A re-created instance has no context field.
	 */
	public RemoteControlFragment() {
	}

	public RemoteControlFragment(Context context) {
		this.context = context;
	}

	/**
	 * The caller must pass the three views in this order: control, number pad, direction pad. Each
	 * id is searched only in its own view.
	 */
	public void bindViews(View controlView, View numberPad, View pad) {
		controlButton1 = (ImageButton) controlView
				.findViewById(R.id.control_btn1);
		controlButton2 = (ImageButton) controlView
				.findViewById(R.id.control_btn2);
		controlButton3 = (ImageButton) controlView
				.findViewById(R.id.control_btn3);
		controlButton4 = (ImageButton) controlView
				.findViewById(R.id.control_btn4);
		controlButton5 = (ImageButton) controlView
				.findViewById(R.id.control_btn5);

		padButton1 = (ImageButton) pad.findViewById(R.id.remote_control_key1);
		padButton2 = (ImageButton) pad.findViewById(R.id.remote_control_key2);
		padButton3 = (ImageButton) pad.findViewById(R.id.remote_control_key3);
		padButton4 = (ImageButton) pad.findViewById(R.id.remote_control_key4);
		padButton5 = (ImageButton) pad.findViewById(R.id.remote_control_key5);

		numberButton1 = (Button) numberPad.findViewById(R.id.number_key1);
		numberButton2 = (Button) numberPad.findViewById(R.id.number_key2);
		numberButton3 = (Button) numberPad.findViewById(R.id.number_key3);
		numberButton4 = (Button) numberPad.findViewById(R.id.number_key4);
		numberButton5 = (Button) numberPad.findViewById(R.id.number_key5);
		numberButton6 = (Button) numberPad.findViewById(R.id.number_key6);
		numberButton7 = (Button) numberPad.findViewById(R.id.number_key7);
		numberButton8 = (Button) numberPad.findViewById(R.id.number_key8);
		numberButton9 = (Button) numberPad.findViewById(R.id.number_key9);
		numberButton0 = (Button) numberPad.findViewById(R.id.number_key0);

		controlButton1.setOnClickListener(clickListener);
		controlButton2.setOnClickListener(clickListener);
		controlButton3.setOnClickListener(clickListener);
		controlButton4.setOnClickListener(clickListener);
		controlButton5.setOnClickListener(clickListener);

		padButton1.setOnClickListener(clickListener);
		padButton2.setOnClickListener(clickListener);
		padButton3.setOnClickListener(clickListener);
		padButton4.setOnClickListener(clickListener);
		padButton5.setOnClickListener(clickListener);

		numberButton1.setOnClickListener(clickListener);
		numberButton2.setOnClickListener(clickListener);
		numberButton3.setOnClickListener(clickListener);
		numberButton4.setOnClickListener(clickListener);
		numberButton5.setOnClickListener(clickListener);
		numberButton6.setOnClickListener(clickListener);
		numberButton7.setOnClickListener(clickListener);
		numberButton8.setOnClickListener(clickListener);
		numberButton9.setOnClickListener(clickListener);
		numberButton0.setOnClickListener(clickListener);

		// Keys 1, 2 and 3 turn 45 degrees and key 4 turns -45, while key 5 keeps its layout
		// orientation.
		padButton3.setRotation(45);
		padButton4.setRotation(-45);
		padButton1.setRotation(45);
		padButton2.setRotation(45);
	}

	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		System.out.println(TAG + " onCreateView");

		// Inflating with a null parent drops the root element's layout_ attributes, which is the
		// case the InflateParams lint suppression covers.
		View controlView = inflater.inflate(R.layout.fragment_control, null);
		View numberPad = inflater.inflate(R.layout.number_keyboard, null);
		View pad = inflater.inflate(R.layout.remote_control_pad, null);

		overPullWrap = (OverPullWrap) controlView
				.findViewById(R.id.fragment_control_over_pull_wrap);
		// The middle content slot gets null, so only the number pad and the direction pad are
		// placed in the wrap.
		overPullWrap.setContent(numberPad, null, pad);

		bindViews(controlView, numberPad, pad);

		// Only the control view is returned, so the pads reach the screen through the
		// OverPullWrap.
		return controlView;
	}
}
