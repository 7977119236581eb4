/*
 * Handles clicks from the add-member fragment's views, told apart by view id. Cancel goes back,
 * the hint text clears the name field, and the background view opens an FAQ through
 * PasswordHasher. Create reads the entered name. An empty name only shows a short toast. A
 * non-empty name is checked for uniqueness only after it passes the fragment's own
 * validateUsername.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.melsadex.join.homed.util.PasswordHasher;

class AddMemberClickListener implements View.OnClickListener {

    final AddMemberFragment fragment;

    AddMemberClickListener(AddMemberFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel_button:
                fragment.getActivity().onBackPressed();
                break;
            case R.id.hint_text:
                fragment.nameEdit.setText("");
                break;
            case R.id.create_button:
                String name = fragment.nameEdit.getText().toString();
                if (!TextUtils.isEmpty(name)) {
                    if(fragment.validateUsername(name)) {
                        fragment.checkNameUnique(name);
                    }
                } else {
                    Toast.makeText(fragment.getActivity(), "用户名不能为空！", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.background_view:
                PasswordHasher.showFaq(fragment.getActivity());
                break;
        }
    }

}
