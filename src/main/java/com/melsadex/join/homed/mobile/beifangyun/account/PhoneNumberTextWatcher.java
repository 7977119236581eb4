/*
 * Enables or disables the get-code button as the phone field is edited, based on
 * PhoneBindFragment.isValidPhone. Only afterTextChanged does any work; the other two callbacks are
 * empty.
 */
package com.melsadex.join.homed.mobile.beifangyun.account;

import android.annotation.SuppressLint;
import android.text.Editable;
import android.text.TextWatcher;

import com.melsadex.join.homed.AppSettings;
import com.melsadex.join.homed.mobile.beifangyun.R;

class PhoneNumberTextWatcher implements TextWatcher {
    final PhoneBindFragment fragment;
    PhoneNumberTextWatcher(PhoneBindFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * AppSettings.themeColor is passed to getColor, so it is used as a color resource id;
     * SuppressLint silences the lint check on this method.
     */
    @SuppressLint("ResourceAsColor")
    @Override
    public void afterTextChanged(Editable s) {
        // A valid number gives the button the current theme color with white text and makes it
        // clickable. Any other text gives it the activity background color, yellow text and no
        // clicks.
        if (PhoneBindFragment.isValidPhone(s.toString())) {
            fragment.getCodeButton.setBackgroundColor(fragment.getActivity().getResources().getColor(AppSettings.themeColor));
            fragment.getCodeButton.setTextColor(fragment.getActivity().getResources().getColor(R.color.white1));
            fragment.getCodeButton.setClickable(true);
        } else {
            fragment.getCodeButton.setBackgroundColor(fragment.getActivity().getResources().getColor(R.color.activity_bk));
            fragment.getCodeButton.setTextColor(fragment.getActivity().getResources().getColor(R.color.text_yellow1));
            fragment.getCodeButton.setClickable(false);
        }
    }
}
