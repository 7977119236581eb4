/*
 * Logs in as a chosen user from the user list: the tapped position selects the entry in the
 * fragment's users list, and that entry's user name goes to LoginActivity as the "username" extra.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.melsadex.join.homed.entity.UserListObject;
import com.melsadex.join.homed.mobile.beifangyun.account.LoginActivity;

class UserListItemClickListener implements AdapterView.OnItemClickListener {
    private final UserListFragment fragment;

    UserListItemClickListener(UserListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position,
            long id) {
        UserListObject.UserListItem item = fragment.users.get(position);
        Intent intent = new Intent(fragment.getActivity(), LoginActivity.class);
        intent.putExtra("username", item.getUser_name());
        fragment.startActivity(intent);
        // Finishing the hosting activity closes the list screen, so backing out of the login
        // screen does not return to it.
        fragment.getActivity().finish();
    }
}
