package com.melsadex.join.homed.mobile.beifangyun;

import java.util.ArrayList;

import cn.ipanel.android.net.cache.JSONApiHelper;

import com.google.gson.Gson;
import com.melsadex.join.homed.entity.UserListObject;

/**
 * Fills the fragment's list from the user-list response and creates its adapter on the first
 * response.
 */
class UserListResponseListener implements JSONApiHelper.StringResponseListener {
	UserListResponseListener(UserListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResponse(String data) {
		if (data != null) {
			System.out.println("UserListFragment,getdata: " + data);
			Gson gson = new Gson();
			UserListObject user = gson.fromJson(data, UserListObject.class);
			// A non-empty list replaces fragment.users; a missing or empty list clears the current
			// one in place, or starts an empty one.
			if (user.getUser_list() != null && user.getUser_list().size() > 0) {
				fragment.users = user.getUser_list();
			} else if (fragment.users != null)
				fragment.users.clear();
			else
				fragment.users = new ArrayList<UserListObject.UserListItem>();
			// The adapter is created only once; later responses swap its data, and a list view
			// made anew by bindViews gets it again.
			if (fragment.adapter == null) {
				fragment.adapter = fragment.new UserListAdapter(fragment.users);
				fragment.listView.setAdapter(fragment.adapter);
			} else {
				fragment.adapter.setItems(fragment.users);
				if (fragment.listView.getAdapter() != fragment.adapter)
					fragment.listView.setAdapter(fragment.adapter);
			}
		}
	}

	final UserListFragment fragment;
}
