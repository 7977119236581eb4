/*
 * Handles all clicks on the name-registration form by switching on the view id. Two buttons toggle
 * a password field between masked and visible text, and clearButton's tag stores an agreement
 * state. enter_register_button validates the form before the name check runs. The toggle state
 * lives on the views themselves, in their tags and labels.
 */
package com.melsadex.join.homed.mobile.beifangyun.account;

import android.text.InputType;
import android.text.TextUtils;
import android.view.View;

import com.melsadex.join.homed.mobile.beifangyun.R;
import com.melsadex.join.homed.util.PasswordHasher;

class NameRegisterClickListener implements View.OnClickListener {
    final NameRegisterFragment fragment;
    NameRegisterClickListener(NameRegisterFragment fragment){
        this.fragment = fragment;
    }
    public void onClick(View v) {
        String name, password, confirm;
        switch(v.getId()){
            // The submit_button id only empties the name field.
            case R.id.submit_button:
                fragment.nameInput.setText("");
                break;
            case R.id.clear_button:
                // Each click flips the tag between "1" with red text and "2" with gray text; the
                // tag must already be set, because equals is called on it.
                if(fragment.clearButton.getTag().equals("1")){
                    fragment.clearButton.setTextColor(fragment.getResources().getColor(R.color.text_gray1));
                    fragment.clearButton.setTag("2");
                }else{
                    fragment.clearButton.setTextColor(fragment.getResources().getColor(R.color.text_red1));
                    fragment.clearButton.setTag("1");
                }
                break;
            case R.id.login_button:
                // The label decides the direction: while it reads the hide string, confirmInput
                // becomes masked and the label turns to show; otherwise the reverse happens.
                if(fragment.loginButton.getText().toString().equals(fragment.getString(R.string.hide))) {
                    fragment.loginButton.setText(R.string.show);
                    fragment.confirmInput.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                } else{
                    fragment.loginButton.setText(R.string.hide);
                    fragment.confirmInput.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
                }
                // Places the cursor after the last character once the input type has changed.
                fragment.confirmInput.setSelection(fragment.confirmInput.getText().toString().length());
                break;
            case R.id.agreement_button:
                // Same toggle, applied to passwordInput.
                if(fragment.agreementButton.getText().toString().equals(fragment.getString(R.string.hide))) {
                    fragment.agreementButton.setText(R.string.show);
                    fragment.passwordInput.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                } else{
                    fragment.agreementButton.setText(R.string.hide);
                    fragment.passwordInput.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
                }
                fragment.passwordInput.setSelection(fragment.passwordInput.getText().toString().length());
                break;
            case R.id.enter_register_button:
                name = fragment.nameInput.getText().toString();
                password = fragment.passwordInput.getText().toString();
                confirm = fragment.confirmInput.getText().toString();
                // The checks run in order and only the first failure is reported: an empty field,
                // an invalid name, a password under 6 characters, a mismatch with the
                // confirmation, then the agreement tag. Example: a 5-character password that
                // matches its confirmation still gets the length message.
                if(TextUtils.isEmpty(name) || TextUtils.isEmpty(password) || TextUtils.isEmpty(confirm)){
                    fragment.showMessageDialog(fragment.getResources().getString(R.string.register_info_incomplete));
                }else if(!fragment.isValidName(name)){
                    fragment.showMessageDialog(fragment.getResources().getString(R.string.register_valid_name));
                }else if(password.length() <6){
                    fragment.showMessageDialog(fragment.getResources().getString(R.string.invalid_password_length));
                }else if(!password.equals(confirm)){
                    fragment.showMessageDialog(fragment.getResources().getString(R.string.register_wrong_confirm));
                }else if(!fragment.clearButton.getTag().equals("1")){
                    fragment.checkNameUnique(name, password);
                }else{
                    fragment.showMessageDialog(fragment.getResources().getString(R.string.register_agreement));
                }
                break;
            case R.id.wrong_report:
                // The wrong_report id opens PasswordHasher with the activity.
                PasswordHasher.open(fragment.getActivity());
                break;
        }
    }
}
