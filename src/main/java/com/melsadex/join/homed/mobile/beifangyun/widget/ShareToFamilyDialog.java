/*
 * Dialog that lets the user pick family members to share a program with. onCreate reads the
 * content id and type from the arguments, and onCreateView builds the views and requests the user
 * list over HTTP. refreshUsers turns the list into pager pages, adding a "全家" entry when there is
 * more than one user. The adapter shows a checkbox per user from checkedMap, and shareToUser posts
 * the share request. The pager adapter, checkedMap and avatarBitmaps are shared state that the
 * listener classes work on.
 */
package com.melsadex.join.homed.mobile.beifangyun.widget;

import cn.ipanel.android.net.http.HttpPostHelper;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import cn.ipanel.android.net.cache.JSONApiHelper;
import cn.ipanel.android.net.imgcache.ImageCacheLoader;

import com.melsadex.join.homed.AppSettings;
import com.melsadex.join.homed.entity.UserListObject;
import com.melsadex.join.homed.entity.UserListObject.UserListItem;
import com.melsadex.join.homed.font.IconFont;
import com.melsadex.join.homed.mobile.beifangyun.R;
import com.melsadex.join.homed.mobile.beifangyun.utils.BitmapLoader;
import com.melsadex.join.homed.mobile.beifangyun.utils.DeviceIdProvider;
import com.melsadex.join.mobile.application.MobileApplication;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分享到家庭窗口：弹出一个界面，供用户选择要分享的用户。
 * 包含两个参数: id 表示要分享的内容; type 指定分享内容的类型。
 * 
 * 大致流程：<p>
 * 1. 请求用戶列表 2.填充viewPager 3.监听用户选择 4.分享出去
 * <p>
 * 多于一个用户时，第一项为【全家】，合并显示其他用户的头像。
 */

public class ShareToFamilyDialog extends DialogFragment {

	public final String TAG = ShareToFamilyDialog.class.getSimpleName();
	Button shareButton;
	ViewPager avatarPager;
	private View closeView;

	ShareUserPagerAdapter pagerAdapter;

	int userCount = 0;
	/**
	 * Overwritten in onCreate from the "id" argument; an empty id makes shareToUser dismiss
	 * instead of posting.
	 */
	String shareId = "";
	/**
	 * Overwritten in onCreate from the "type" argument and sent as the request's "type".
	 */
	int shareType = 2;

	/**
	 * Read by refreshUsers, which changes it in place; nothing in this class assigns it.
	 */
	List<UserListObject.UserListItem> userList;
	/**
	 * Cleared in refreshUsers; the family page shows its first entries, up to five.
	 */
	ArrayList<Bitmap> avatarBitmaps = new ArrayList<Bitmap>();
	/**
	 * Maps user id to checked state; the "all" key exists only after refreshUsers ran on more than
	 * one user.
	 */
	Map<String, Boolean> checkedMap = new HashMap<String, Boolean>();
	

	/**
	 * Callers should build the dialog through this method, because onCreate reads both arguments
	 * without a null check.
	 */
	public static ShareToFamilyDialog newInstance(String id, int type) {
		ShareToFamilyDialog frag = new ShareToFamilyDialog();
		Bundle args = new Bundle();
		args.putString("id", id);
		args.putInt("type", type);
		frag.setArguments(args);
		return frag;
	}

	private void loadUserList() {
		// GET request for page 1 of at most 20 users of this device, with devicetype 3 and the
		// current access token.
		String url = AppSettings.accessUrl + "account/user/get_list?" + "deviceno="
				+ DeviceIdProvider.getDeviceId(MobileApplication.instance) + "&devicetype=3&pageidx=1&pagenum=20"
				+ "&accesstoken=" + AppSettings.accessToken;
		// NoCache means each call fetches a fresh list; the response goes to
		// UserListResponseListener.
		JSONApiHelper.callJSONAPI(MobileApplication.instance, JSONApiHelper.CallbackType.NoCache, url, null,
				new UserListResponseListener(this));
	}

	private void initViews(View view) {
		avatarPager = (ViewPager) view.findViewById(R.id.avatarPager);
		shareButton = (Button) view.findViewById(R.id.shareButton);
		closeView = (View) view.findViewById(R.id.close_layout);
		// The adapter starts empty so the pager can be attached before the user list arrives.
		pagerAdapter = new ShareUserPagerAdapter(new ArrayList<UserListObject.UserListItem>());
		avatarPager.setAdapter(pagerAdapter);

		closeView.setOnClickListener(new DismissClickListener2(this));
		shareButton.setOnClickListener(new ConfirmShareClickListener(this));
		// Runs on every onCreateView, so recreating the view fetches the list again.
		loadUserList();
	}

	/**
	 * 填充头像数据： 多于一个用户时在第一项插入【全家】
	 */
	final void refreshUsers() {
		// With no users, checkedMap and the bitmaps stay as they were.
		if (userList == null || userList.size() <= 0) {
			return;
		}
		avatarBitmaps.clear();
		if (userList.size() > 1) {
			UserListItem shareAll = new UserListItem();
			shareAll.setUser_id("all");
			shareAll.setNick_name("全家");
			// This inserts into userList itself, so a second call on the same list adds another
			// "all" entry.
			userList.add(0, shareAll);
		}
		for (UserListItem item : userList) {
			checkedMap.put(item.getUser_id(), false);
		}
		// Only the logged-in user starts checked; the id is made a string to match the map keys.
		checkedMap.put(AppSettings.userId + "", true);
		// One user needs no composed avatar, so the adapter is filled at once.
		if (userList.size() == 1) {
			pagerAdapter.setItems(userList);
		} else {
			for (int i = 1; i < userList.size(); i++) {
				// The adapter is not updated here; each loaded avatar goes to BitmapLoadCallback.
				// With 3 users the list holds 4 items and 3 loads start, skipping index 0.
				new BitmapLoader(getActivity()).load(userList.get(i).getIcon_url().getIcon_140(),
						new BitmapLoadCallback(this));
			}
		}

	}

	/**
	 * The body uses the shareType field; targettype is fixed at 1. The reply goes to
	 * ShareResultListener.
	 */
	final void shareToUser(String targetId, int type) {
		if (TextUtils.isEmpty(shareId)) {
			dismiss();
			return;
		}
		String url = AppSettings.slaveUrl + "share/share";
		JSONObject para = new JSONObject();
		HttpPostHelper helper = new HttpPostHelper();
		StringEntity entity = null;
		try {
			para.put("accesstoken", AppSettings.accessToken);
			para.put("targetid", targetId);
			para.put("id", shareId);
			para.put("type", shareType);
			para.put("targettype", 1);
			para.put("reason", "这个节目很赞！");

			entity = new StringEntity(para.toString(), "UTF-8");
			System.out.println("para: " + para.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		helper.postAsync(MobileApplication.instance, url, entity, "text/html", new ShareResultListener(this));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The arguments are read before super.onCreate, and the translucent no-title theme gives
		// the dialog its overlay look.
		setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Translucent_NoTitleBar);
		shareId = getArguments().getString("id");
		shareType = getArguments().getInt("type");
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.share_to_family, container, false);
		initViews(view);
		return view;
	}

	/**
	 * Pager adapter with one page per user; the first page is the family page when there is more
	 * than one item.
	 */
	class ShareUserPagerAdapter extends PagerAdapter {
		final ShareToFamilyDialog dialog = ShareToFamilyDialog.this;

		List<UserListItem> items = new ArrayList<UserListObject.UserListItem>();

		public ShareUserPagerAdapter(List<UserListItem> newUsers) {
			items = newUsers;
		}

		public void setItems(List<UserListItem> newUsers) {
			items = newUsers;
			notifyDataSetChanged();
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public float getPageWidth(int position) {
			// Each page takes a quarter of the pager's width, so four avatars are visible at once.
			return 1f / 4f;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View rootLayout;
			UserListItem user_item = items.get(position);

			// A plain avatar is used for a single item or any position after 0; position 0 among
			// several items gets the family avatar.
			if (items.size() == 1 || (items.size() > 1 && position > 0)) {
				rootLayout = LayoutInflater.from(container.getContext()).inflate(R.layout.item_share_user_avatar,
						container, false);
				RoundImageView avatarView = (RoundImageView) rootLayout.findViewById(R.id.avatarView);

				String avatarUrl = user_item.getIcon_url().getIcon_140();

				ImageCacheLoader.getFetcher(getActivity()).loadImage(avatarUrl, avatarView);

			} else { // Show Compose avatars
				rootLayout = LayoutInflater.from(container.getContext()).inflate(
						R.layout.item_share_user_avatar_family, container, false);
				CircularImageView circularImageView = (CircularImageView) rootLayout.findViewById(R.id.avatarView);
				int maxSize = 5;
				// At most five avatars are composed; 7 items give min(5, 6) = 5, and 3 items give
				// 2. avatarBitmaps must hold at least that many or subList throws.
				int avatarCount = Math.min(maxSize, items.size() - 1);
				List<Bitmap> subList;
				subList = avatarBitmaps.subList(0, avatarCount);
				circularImageView.setImageBitmaps(subList);
			}
			TextView nickView = (TextView) rootLayout.findViewById(R.id.nickView);
			TextView statusView = (TextView) rootLayout.findViewById(R.id.statusView);

			IconFont.applyToTextView(statusView);
			// Check status.
			boolean isShared = checkedMap.get(user_item.getUser_id());
			System.out.println("value:" + isShared);
			boolean isAll = false;
			if (checkedMap.get("all") != null) {
				isAll = checkedMap.get("all");
			}
			// When "all" is checked, every page shows as checked whatever its own entry is.
			if (isShared || isAll) {
				statusView.setText(getResources().getString(R.string.ic_checkbox_checked));
				statusView.setTextColor(getResources().getColor(R.color.status_active_color));
			} else {
				statusView.setText(getResources().getString(R.string.ic_checkbox_unchecked));
				statusView.setTextColor(getResources().getColor(R.color.status_inactive_color));
			}

			// Toggle when clicked.
			rootLayout.setOnClickListener(new UserCheckClickListener(this, user_item, isShared, statusView));

			nickView.setText(user_item.getNick_name());
			container.addView(rootLayout);
			return rootLayout;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		/**
		 * Counts how many more getItemPosition calls should report POSITION_NONE.
		 */
		private int pendingRefresh = 0;

		@Override
		public int getItemPosition(Object object) {
			// Returning POSITION_NONE makes ViewPager destroy and rebuild the page, so its
			// checkbox reflects the current checkedMap.
			if (pendingRefresh > 0) {
				pendingRefresh--;
				return POSITION_NONE;
			}
			return super.getItemPosition(object);
		}

		@Override
		public void notifyDataSetChanged() {
			// Setting it to the page count forces a rebuild of each existing page; with 4 pages,
			// the next 4 calls return POSITION_NONE.
			pendingRefresh = getCount();
			super.notifyDataSetChanged();
		}

	}

}
