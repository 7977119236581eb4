/*
 * Shows the members of the user's home in a list with an optional header. initViews wires the
 * views and puts the header view and MemberAdapter into one AdapterHost. onResume picks one of
 * three states from the login and home settings, starts loadMembers when a home exists, and for a
 * super user checks for pending join applications. Responses arrive in MemberListResponseListener
 * and RelevanceApplyCallback, which update the fragment's fields and views, such as applyBadge.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.ipanel.android.net.cache.JSONApiHelper;
import cn.ipanel.android.net.imgcache.ImageCacheLoader;
import cn.ipanel.android.widget.AdapterHost;

import com.melsadex.join.homed.AppSettings;
import com.melsadex.join.homed.database.FavoriteRecord;
import com.melsadex.join.homed.database.dbHelper;
import com.melsadex.join.homed.entity.UserListObject;
import com.melsadex.join.homed.font.IconFont;
import com.melsadex.join.homed.mobile.beifangyun.base.BaseFragment;
import com.melsadex.join.homed.mobile.beifangyun.utils.DeviceIdProvider;
import com.melsadex.join.homed.mobile.beifangyun.widget.RoundImageView;
import com.melsadex.join.homed.widget.GifView;
import com.melsadex.join.homed.widget.HFreeListView;
import com.melsadex.join.mobile.application.MobileApplication;

import java.util.ArrayList;
import java.util.List;

public class MemberFragment extends BaseFragment {
	public static String TAG = "MemberFragment";
	private View emptyView;
	/**
	 * Package-visible so RelevanceApplyCallback can show or hide the pending-application dot.
	 */
	TextView applyBadge;
	private TextView loginHintView;
	
	private TextView hintView;
	private TextView nameView;
	private TextView inviteView;
	String homeId;
	private HFreeListView memberList;
	private View headerView;
	private TextView headerNameView;
	private TextView headerTextView;
	
	/**
	 * The adapter holds its own list reference, set in its constructor or through setMembers.
	 */
	List<UserListObject.UserListItem> members = new ArrayList<UserListObject.UserListItem>();
	GifView loadingView;
	MemberAdapter adapter;
	
	/**
	 * One shared listener handles both the name view and the invite view.
	 */
	View.OnClickListener clickListener = new MemberClickListener(this);
	
	
	/**
	 * Caches the row's child views in the row tag so a recycled row skips the findViewById
	 * lookups.
	 */
	class ViewHolder {
		RoundImageView avatarView;
		TextView nickNameView;
		TextView userIdView;
		TextView actionView;
		TextView roleView;
	}
	
	class MemberAdapter extends BaseAdapter {
		final MemberFragment fragment = MemberFragment.this;
		
		List<UserListObject.UserListItem> members = new ArrayList<UserListObject.UserListItem>();
		
		public MemberAdapter(List<UserListObject.UserListItem> members) {
			this.members = members;
		}
		
		/**
		 * Swaps in a new list and redraws; the list is used by reference.
		 */
		public void setMembers(List<UserListObject.UserListItem> members) {
			this.members = members;
			notifyDataSetChanged();
		}
		
		@Override
		public int getCount() {
			return members.size();
		}
		
		@Override
		public Object getItem(int position) {
			return members.get(position);
		}
		
		@Override
		public long getItemId(int position) {
			// Row position doubles as the item id.
			return position;
		}
		
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			
			// A row is inflated and its views looked up only when there is no recycled view to
			// reuse.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_member, parent, false);
				
				holder.avatarView = (RoundImageView) convertView.findViewById(R.id.iv_member_avatar);
				holder.nickNameView = (TextView)convertView.findViewById(R.id.tv_member_nickname);
				holder.userIdView = (TextView)convertView.findViewById(R.id.tv_member_userid);
				holder.actionView = (TextView)convertView.findViewById(R.id.icon_tv_member);
				holder.roleView = (TextView)convertView.findViewById(R.id.tv_member_role);
				IconFont.applyToTextView(holder.actionView);
				convertView.setTag(holder);

			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			
			UserListObject.UserListItem m = members.get(position);
			
			ImageCacheLoader.getFetcher(getActivity()).loadImage(m.getIcon_url().getIcon_140(), holder.avatarView);
			// The role label is hidden for non-super users (isSuperUser 0); this method never
			// makes it visible again.
			if (AppSettings.isSuperUser == 0) {
				holder.roleView.setVisibility(View.INVISIBLE);
			}
			holder.nickNameView.setText(m.getNick_name());
			holder.userIdView.setText(m.getUser_id());
			
			// A fresh listener is set on each bind so a recycled row reports its current position,
			// not the one it was first built for.
			convertView.setOnClickListener(new MemberItemClickListener(this, position));
			
			return convertView;
		}
		
	}
	
	private void initViews(View view) {
		nameView = (TextView)view.findViewById(R.id.tv_userinfo_name);
		IconFont.applyToTextView(nameView);
		nameView.setOnClickListener(clickListener);
		
		inviteView = (TextView)view.findViewById(R.id.tv_userinfo_invite);
		IconFont.applyToTextView(inviteView);
		inviteView.setOnClickListener(clickListener);
		
		emptyView = view.findViewById(R.id.fl_member_empty);
		hintView = (TextView) view.findViewById(R.id.tv_member_hint);
		// Fixed hint asking the user to log in to see home members.
		hintView.setText("登录账号可查看家庭成员");
		
		loginHintView = (TextView) view.findViewById(R.id.tv_member_login_hint);
		
		// The invite action is hidden unless the user is a super user (above 0) and logged in
		// (non-zero); onResume shows it again when isSuperUser is 1.
		if (AppSettings.isSuperUser <= 0 || AppSettings.loginState == 0) {
			inviteView.setVisibility(View.INVISIBLE);
		}
		((TextView) view.findViewById(R.id.ib_member_login)).setOnClickListener(new LoginClickListener(this));
		
		memberList = (HFreeListView) view.findViewById(R.id.hlv_member);
		
		loadingView = (GifView) view.findViewById(R.id.progress_loadmember);

		// AdapterHost lets the list show both the header view and the member rows.
		AdapterHost host = new AdapterHost();
		adapter = new MemberAdapter(new ArrayList<UserListObject.UserListItem>());
		host.addAdapter(adapter);
		
		View header = createHeader(host);
		// Tapping the header opens the change-info screen through OpenChangeInfoListener.
		header.setOnClickListener(new OpenChangeInfoListener(this));
		
		memberList.setAdapter(host);
		
	}
	
	private View createHeader(AdapterHost host)
	{
		// Inflated with memberList as parent but not attached, so the list's layout params apply;
		// host.addView adds it.
		View view= LayoutInflater.from(getActivity()).inflate(R.layout.header_member, memberList, false);
    	headerView = view.findViewById(R.id.ll_header_parent);
    	headerNameView = (TextView) view.findViewById(R.id.tv_header_name);
    	headerTextView = (TextView) view.findViewById(R.id.tv_header_text);
    	applyBadge = (TextView) view.findViewById(R.id.tv_member_dot);
    	IconFont.applyToTextView(applyBadge);
    	IconFont.applyToTextView(headerNameView);
    	IconFont.applyToTextView(headerTextView);
    	// Same condition as the invite view: the header content is gone for non-super or
    	// logged-out users.
    	if (AppSettings.isSuperUser <= 0 || AppSettings.loginState == 0) {
    		headerView.setVisibility(View.GONE);
		}
    	host.addView(view);
    	return view;
	}

	private void loadApplyList(FavoriteRecord updateRecord) {
		// Asks for up to 10000 applications on one page, without cache; the stored update record
		// travels to the callback for comparison.
		String url = AppSettings.accessUrl
				+ "account/home/get_relevance_apply_list?" + "homeid="
				+ AppSettings.homeId + "&" + "pageidx=1&" + "pagenum=" + 10000
				+ "&" + "accesstoken=" + AppSettings.accessToken;
		JSONApiHelper.callJSONAPI(MobileApplication.instance,
				JSONApiHelper.CallbackType.NoCache, url, null, new RelevanceApplyCallback(this, updateRecord));
	}

	
	public void loadMembers()
	{
		// Lists members for this device (devicetype 3), page 1 with 20 entries, without cache.
		String url = AppSettings.accessUrl+ "account/user/get_list?" +
		"deviceno="+ DeviceIdProvider.getDeviceId(MobileApplication.instance) +"&"+
		"devicetype=3"+"&"+"pageidx="+1+"&pagenum="+20+"&accesstoken="+AppSettings.accessToken;
		JSONApiHelper.callJSONAPI(MobileApplication.instance, JSONApiHelper.CallbackType.NoCache, url, null, new MemberListResponseListener(this));
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_member, container, false);
		initViews(view);
		return view;
	}

	@Override
	public void onResume() {
		// Example: loginState 0 shows the empty view; loginState 1 with homeId 0 shows the login
		// hint; loginState 1 with a non-zero homeId shows the loading view and loads members.
		if (AppSettings.loginState <= 0) {
			emptyView.setVisibility(View.VISIBLE);
			loginHintView.setVisibility(View.GONE);
		} else if (AppSettings.homeId == 0) {
			emptyView.setVisibility(View.GONE);
			loginHintView.setVisibility(View.VISIBLE);
		} else {
			emptyView.setVisibility(View.GONE);
			loginHintView.setVisibility(View.GONE);
			loadingView.setShow();
			// Only an isSuperUser value of exactly 1 makes the invite action visible again.
			if (AppSettings.isSuperUser == 1)
				inviteView.setVisibility(View.VISIBLE);
			loadMembers();
		}
		
		// The application check runs only when logged in (1) as a super user (1), and only if a
		// stored update record exists.
		if (AppSettings.loginState == 1) {
			if (AppSettings.isSuperUser == 1) {
				FavoriteRecord updateRecord = dbHelper
						.getInstance(getActivity()).getUpdateRecord(dbHelper.UpdateType.UpdateApplyRelevance, AppSettings.userId + "");
				if (updateRecord != null)
				loadApplyList(updateRecord);
			}
		}
		
		super.onResume();
	}
	
}
