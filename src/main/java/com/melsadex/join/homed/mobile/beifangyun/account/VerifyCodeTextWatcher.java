/*
 * Enables the submit button on the phone-binding screen only while the verification code field
 * holds exactly four characters. Only afterTextChanged does any work.
 */
package com.melsadex.join.homed.mobile.beifangyun.account;

import android.text.Editable;
import android.text.TextWatcher;

import com.melsadex.join.homed.AppSettings;
import com.melsadex.join.homed.mobile.beifangyun.R;

class VerifyCodeTextWatcher implements TextWatcher {
    final PhoneBindFragment fragment;
    VerifyCodeTextWatcher(PhoneBindFragment fragment){
        this.fragment = fragment;
    }
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Length alone decides: any four characters, digits or not, enable the button, while 3 or
        // 5 characters give a red background and no clicks.
        if (s.toString().length() == 4) {
            fragment.submitButton.setBackgroundColor(fragment.getActivity().getResources().getColor(AppSettings.themeColor));
            fragment.submitButton.setClickable(true);
        } else {
            fragment.submitButton.setBackgroundColor(fragment.getActivity().getResources().getColor(R.color.text_red1));
            fragment.submitButton.setClickable(false);
        }
    }
}
