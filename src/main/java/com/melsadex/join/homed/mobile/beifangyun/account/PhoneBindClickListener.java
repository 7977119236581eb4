/*
 * Dispatches clicks on the phone-binding screen by view id. The header acts as back, and the
 * submit button cancels or creates a binding depending on the fragment's bindMode. One link opens
 * PasswordHasher, and another button requests a verification code.
 */
package com.melsadex.join.homed.mobile.beifangyun.account;

import android.view.View;

import com.melsadex.join.homed.mobile.beifangyun.R;
import com.melsadex.join.homed.util.PasswordHasher;

class PhoneBindClickListener implements View.OnClickListener {
    final PhoneBindFragment fragment;
    PhoneBindClickListener(PhoneBindFragment fragment){
        this.fragment = fragment;
    }
    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.header_text:
                fragment.getActivity().onBackPressed();
                break;
            case R.id.submit_button:
                // When bindMode is true, the same button cancels instead of binding.
                if(fragment.bindMode) {
                    fragment.cancelBinding();
                }else{
                    fragment.bindAccount();
                }
                break;
            case R.id.forget_password_link:
                PasswordHasher.open(fragment.getActivity());
                break;
            case R.id.get_code_button:
                fragment.requestVerifyCode();
                break;
            default:
                break;
        }
    }
}
