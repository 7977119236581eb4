package com.melsadex.join.homed.mobile.beifangyun.account;

import android.view.View;

import com.melsadex.join.homed.mobile.beifangyun.R;
import com.melsadex.join.homed.util.PasswordHasher;

/**
 * One handler for the phone bind screen buttons.
 */
class PhoneBindClickListener implements View.OnClickListener {
    final PhoneBindFragment fragment;
    PhoneBindClickListener(PhoneBindFragment fragment){
        this.fragment = fragment;
    }
    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.back:
                fragment.getActivity().onBackPressed();
                break;
            case R.id.submit:
                // While bindMode is true, submit cancels the existing binding; otherwise it binds.
                if(fragment.bindMode) {
                    fragment.cancelBinding();
                }else{
                    fragment.bindAccount();
                }
                break;
            case 2131296947:
                PasswordHasher.open(fragment.getActivity());
                break;
            case R.id.verify_code_get_btn:
                // This runs only if the button is clickable, as set by PhoneNumberTextWatcher.
                fragment.requestVerifyCode();
                break;
            default:
                break;
        }
    }
}
