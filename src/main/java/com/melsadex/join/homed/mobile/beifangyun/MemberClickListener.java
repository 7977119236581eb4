/*
 * Routes clicks on the member screen by view id: the name view acts as back, and the invite view
 * opens the change-info screen. Any other id does nothing.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import android.content.Intent;
import android.view.View;

import com.melsadex.join.homed.mobile.beifangyun.account.ChangeInfoActivity;

class MemberClickListener implements View.OnClickListener {
    final MemberFragment fragment;
    MemberClickListener(MemberFragment fragment) { this.fragment = fragment; }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_userinfo_name:
                fragment.getActivity().onBackPressed();
                break;

            case R.id.tv_userinfo_invite:
                Intent intent = new Intent(fragment.getActivity(), ChangeInfoActivity.class);
                // The "type" extra selects what the change-info screen does;
                // OpenChangeInfoListener opens the same screen with 15 instead of 5.
                intent.putExtra("type", 5);
                fragment.startActivity(intent);
                break;
        }            
    }
}
