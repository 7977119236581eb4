/*
 * Reacts to the name-uniqueness check in registration: when ret is 0, it registers the account
 * with the username and password captured at construction.
 */
package com.melsadex.join.homed.mobile.beifangyun.account;

import cn.ipanel.android.net.cache.JSONApiHelper;

import com.melsadex.join.homed.mobile.beifangyun.R;

import org.json.JSONException;
import org.json.JSONObject;

class SubmitRegisterResponseListener implements JSONApiHelper.StringResponseListener{
    final NameRegisterFragment fragment;
    final String username;
    final String password;
    SubmitRegisterResponseListener(NameRegisterFragment fragment, String username, String password){
        this.fragment = fragment;
        this.username = username;
        this.password = password;
    }

    @Override
    public void onResponse(String response) {
        // A null or unparsable reply ends the flow silently, so no registration happens.
        if (response == null) {
            return;
        }
        try {
            JSONObject object = new JSONObject(response);
            int code = object.getInt("ret");
            // Any nonzero ret shows the register_invaild_name2 message and moves focus back to the
            // name field so the user can try again.
            if(code != 0){
                fragment.showMessageDialog(fragment.getResources().getString(R.string.register_invaild_name2));
                fragment.nameInput.requestFocus();
            } else {
                fragment.registerAccount(username, password);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
