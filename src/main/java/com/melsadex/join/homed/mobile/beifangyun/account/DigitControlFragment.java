/*
 * Builds a numeric keypad for the remote control. bindViews finds each key in the inflated layout
 * and attaches listeners. The digits 0 to 9, the dot, the select key and delete all share one
 * DigitKeyListener, while confirm and back each get their own listener. Every listener is given
 * this fragment. The RemoteStepListener passed to setListener is kept in a package-visible field
 * and stays null until then.
 */
package com.melsadex.join.homed.mobile.beifangyun.account;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melsadex.join.homed.font.IconFont;
import com.melsadex.join.homed.mobile.beifangyun.R;
import com.melsadex.join.homed.mobile.beifangyun.base.BaseFragment;

public class DigitControlFragment extends BaseFragment {
    public final String TAG = DigitControlFragment.class.getSimpleName();
    private TextView digit1Button;
    private TextView digit2Button;
    private TextView digit3Button;
    private TextView digit4Button;
    private TextView digit5Button;
    private TextView digit6Button;
    private TextView digit7Button;
    private TextView digit8Button;
    private TextView digit9Button;
    private TextView backButton;
    private TextView deleteButton;
    private TextView confirmButton;
    private TextView digit0Button;
    private TextView dotButton;
    private TextView okButton;
    RemoteControlActivity.RemoteStepListener listener;

    /**
     * IconFont is applied only to back, delete, dot and select; the digit keys and confirm keep
     * the layout's font.
     */
    private void bindViews(View view) {
        backButton = (TextView) view.findViewById(R.id.back);
        IconFont.applyToTextView(backButton);
        confirmButton = (TextView) view.findViewById(R.id.confirm);
        deleteButton = (TextView) view.findViewById(R.id.delete);
        IconFont.applyToTextView(deleteButton);
        // Delete shares the digit listener, which receives the clicked view and can tell keys
        // apart by it.
        deleteButton.setOnClickListener(digitClickListener);
        // Confirm and back use their own listeners, not the shared digit one.
        confirmButton.setOnClickListener(new DigitControlPlayListener(this));
        backButton.setOnClickListener(new DigitControlBackListener(this));

        digit1Button = (TextView) view.findViewById(R.id.digit1);
        digit2Button = (TextView) view.findViewById(R.id.digit2);
        digit3Button = (TextView) view.findViewById(R.id.digit3);
        digit4Button = (TextView) view.findViewById(R.id.digit4);
        digit5Button = (TextView) view.findViewById(R.id.digit5);
        digit6Button = (TextView) view.findViewById(R.id.digit6);
        digit7Button = (TextView) view.findViewById(R.id.digit7);
        digit8Button = (TextView) view.findViewById(R.id.digit8);
        digit9Button = (TextView) view.findViewById(R.id.digit9);
        digit0Button = (TextView) view.findViewById(R.id.digit0);
        dotButton = (TextView) view.findViewById(R.id.dot);
        okButton = (TextView) view.findViewById(R.id.select);
        IconFont.applyToTextView(dotButton);
        IconFont.applyToTextView(okButton);

        // The same listener instance is set on each key, so it holds no per-key state of its own.
        digit1Button.setOnClickListener(digitClickListener);
        digit2Button.setOnClickListener(digitClickListener);
        digit3Button.setOnClickListener(digitClickListener);
        digit4Button.setOnClickListener(digitClickListener);
        digit5Button.setOnClickListener(digitClickListener);
        digit6Button.setOnClickListener(digitClickListener);
        digit7Button.setOnClickListener(digitClickListener);
        digit8Button.setOnClickListener(digitClickListener);
        digit9Button.setOnClickListener(digitClickListener);
        digit0Button.setOnClickListener(digitClickListener);
        dotButton.setOnClickListener(digitClickListener);
        okButton.setOnClickListener(digitClickListener);
    }

    public void setListener(RemoteControlActivity.RemoteStepListener listener) {
        // Replaces any earlier listener; passing null clears it.
        this.listener = listener;
    }

    /**
     * An instance field initializer, so it runs during construction, before onCreateView calls
     * bindViews, even though it is declared after bindViews.
     */
    View.OnClickListener digitClickListener = new DigitKeyListener(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_beifangyun_digitcontrolfragment, container, false);
        // bindViews runs on each view creation, so a recreated view gets the same DigitKeyListener
        // attached to its new buttons.
        bindViews(view);
        return view;
    }
}
