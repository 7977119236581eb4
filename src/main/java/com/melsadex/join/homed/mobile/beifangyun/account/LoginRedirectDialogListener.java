/*
 * Acts on the answer to the add-member success dialog. Index 104 opens LoginActivity prefilled
 * with the typed username and the initial password, index 102 closes the add-account activity, and
 * any other index is ignored.
 */
package com.melsadex.join.homed.mobile.beifangyun.account;

import android.content.Intent;

import com.melsadex.join.homed.mobile.beifangyun.widget.ItemSelectListener;

class LoginRedirectDialogListener implements ItemSelectListener {
    final AddAccountResponseListener owner;
    LoginRedirectDialogListener(AddAccountResponseListener owner){
        this.owner = owner;
    }

    @Override
    public void onIndexSelected(int index) {
        switch (index){
            case 104:
                Intent intent = new Intent(owner.fragment.getActivity(), LoginActivity.class);
                intent.putExtra("username",owner.fragment.usernameInput.getText().toString());
                intent.putExtra("pwd", "111111");
                owner.fragment.startActivity(intent);
            // Case 104 has no break, so after starting LoginActivity control falls through and
            // also finishes the current activity.
            case 102:
                owner.fragment.getActivity().finish();
                break;
            default:
                break;
        }
    }
}
