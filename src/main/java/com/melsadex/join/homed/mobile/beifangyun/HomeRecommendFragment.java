/*
 * Builds the home recommendation screen as one pull-to-refresh list assembled in an AdapterHost.
 * The list stacks an auto-rotating top poster pager, a continue-watching history pager, and then a
 * header, a grid and an ad row for each child of the application's cached type tree. Loading is a
 * chain of asynchronous requests started from onResume: type tree, then top program list, then top
 * ad, whose callback calls showData to build or reuse the list. Each grid then fills itself from
 * its own request. The type tree, topList, the per-section TypeItem paging state and the poster
 * Handler are shared by these callbacks, and click handlers route each item to a player, music,
 * news or ad screen by its numeric type.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.ipanel.android.net.cache.JSONApiHelper;
import cn.ipanel.android.net.cache.JSONApiHelper.CallbackType;
import cn.ipanel.android.net.cache.JSONApiHelper.StringResponseListener;
import cn.ipanel.android.net.http.RequestParams;
import cn.ipanel.android.net.imgcache.ImageFetchTask;
import cn.ipanel.android.net.imgcache.ImageFetchTask.CachePolicy;
import cn.ipanel.android.net.imgcache.ImageCacheLoader;
import cn.ipanel.android.widget.ListItemAdapter;
import cn.ipanel.android.widget.BucketListAdapter;
import cn.ipanel.android.widget.AdapterHost;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.melsadex.join.homed.database.DataViewInfo;
import com.melsadex.join.homed.database.dbHelper;
import com.melsadex.join.homed.entity.AdListObject;
import com.melsadex.join.homed.entity.AdListResp;
import com.melsadex.join.homed.entity.EventDetail;
import com.melsadex.join.homed.entity.HistoryListObject;
import com.melsadex.join.homed.entity.HistoryListObject.HistoryListItem;
import com.melsadex.join.homed.entity.ProgramListObject;
import com.melsadex.join.homed.entity.ProgramListObject.ProgramListItem;
import com.melsadex.join.homed.entity.RecommendData;
import com.melsadex.join.homed.entity.RecommendData.RecommendInfo;
import com.melsadex.join.homed.entity.RespDevList.Device;
import com.melsadex.join.homed.entity.TypeListObject;
import com.melsadex.join.homed.entity.TypeListObject.TypeChildren;
import com.melsadex.join.homed.entity.VideoDetail;
import com.melsadex.join.homed.util.TimeUtils;
import com.melsadex.join.homed.mobile.beifangyun.account.RemoteControlActivity;
import com.melsadex.join.homed.mobile.beifangyun.action.UserActionPoster;
import com.melsadex.join.homed.font.IconFont;
import com.melsadex.join.homed.mobile.beifangyun.media.ChannelListFragment;
import com.melsadex.join.homed.mobile.beifangyun.media.ChannelTypeActivity;
import com.melsadex.join.homed.mobile.beifangyun.media.ProgramActivity;
import com.melsadex.join.homed.mobile.beifangyun.media.VideoFragment;
import com.melsadex.join.homed.mobile.beifangyun.music.MusicPlayerActivity;
import com.melsadex.join.homed.mobile.beifangyun.music.MusicPlayerManager;
import com.melsadex.join.homed.mobile.beifangyun.utils.VideoSourceMapper;
import com.melsadex.join.homed.mobile.beifangyun.utils.OnLineDeviceHelper;
import com.melsadex.join.homed.mobile.beifangyun.widget.AdImageSwitcher;
import com.melsadex.join.homed.mobile.beifangyun.widget.CirclePageIndicator;
import com.melsadex.join.homed.widget.HFreeListView;
import com.melsadex.join.homed.mobile.beifangyun.widget.LoopPagerAdapter;
import com.melsadex.join.homed.mobile.beifangyun.widget.MP3player.MusicPlayObject;
import com.melsadex.join.homed.mobile.beifangyun.widget.PullToRefreshWrap;
import com.melsadex.join.homed.mobile.beifangyun.widget.RatioImageView;
import com.melsadex.join.homed.qrcode.zbar.QRZbarActivity;
import com.melsadex.join.mobile.application.MobileApplication;
import com.melsadex.join.protocol.a7.ServiceHelper;
import com.melsadex.join.protocol.a7.ServiceHelper.ResponseHandlerT;
import com.melsadex.join.protocol.a7.ServiceHelper.SerializerType;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class HomeRecommendFragment extends BaseFragment {

	/**
	 * Interval in milliseconds between automatic top-poster advances. It is also the delay used
	 * whenever the timer is restarted after a pause, an unhide or a page change.
	 */
	private final int POSTER_UPDATE_TIME = 10000;
	private static final String TAG = "HomeRecommendFragment";
	TextView reflashView;
	/**
	 * One entry per non-picture section built by showData, in build order. Each entry holds that
	 * section's adapter and paging window, so the recommendation callbacks know where to write.
	 */
	List<TypeItem> mTypeList;
	ViewPager pager;// 图片推荐
	PAdapter padapter;
	AdapterHost mAdapter;
	HFreeListView mListView;
	ViewPager historyPager;
	PullToRefreshWrap mPulltoRefresh;
	NewsAdapter hotAdapter;
	MyAdapter2 pictureAdapter;
	/**
	 * Shows either the QR-code glyph or the remote-control glyph; buttonListenner reads this text
	 * back to decide which activity to open.
	 */
	private TextView icon_code;

	/**
	 * Type-tree root recorded when the tree was fetched or the list was built; ChargeChange
	 * compares its id with the current cached root to detect that the tree was replaced.
	 */
	private TypeListObject.TypeChildren mTypeChildren;
	EditText searchEdit;

	public HomeRecommendFragment() {}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View root = inflater.inflate(R.layout.fragment_home_recommend, container, false);
		// The list is inflated without a parent because initUI hands it to the pull-to-refresh
		// wrapper instead of placing it in the fragment layout.
		mListView = (HFreeListView) inflater.inflate(R.layout.homed_hfreelistview, null, false);
		mListView.setBackgroundColor(getResources().getColor(R.color.white));
		mListView.setDividerHeight(0);
		// initUI must run after mListView exists, since setContent wraps that list.
		initUI(root);

		return root;
	}

	@Override
	public void onPause() {
		// Clearing isrunning stops handleMessage from re-arming itself, and removing message 0
		// drops the pending advance, so the posters stop rotating while paused.
		isrunning = false;
		if (mHandler != null)
			mHandler.removeMessages(0);
		super.onPause();
	}

	@Override
	public void onResume() {
		Log.i(TAG, "onResume");
		super.onResume();

		// Picks where the loading chain starts. Without a cached type tree everything begins at
		// getTypeData; with a tree but no top list it begins at getTopData; with both, showData
		// rebuilds only if needed and always reloads history.
		if (MobileApplication.sApp.root == null)
			getTypeData();
		else{
			if (topList == null)
				getTopData();
			else
				showData();
		}
		// The remote-control glyph appears only when the user is logged in, home_id is not 4 and
		// the online check reports two or more devices; a null or shorter device list, or any
		// other login state, keeps the QR glyph.
		if (Config.islogin > 0 && Config.home_id != 4) {
			OnLineDeviceHelper.CheckDeviceOnline(new OnLineDeviceHelper.OnLineDeviceListenner() {

				@Override
				public void onResult(List<Device> devices) {
					if (devices != null && devices.size() >= 2)
						icon_code.setText(R.string.icon_remote);
					else
						icon_code.setText(R.string.icon_code);
				}
			});
		} else {
			icon_code.setText(R.string.icon_code);
		}
		// Restarts the rotation timer from zero, so the first advance after resuming waits a full
		// POSTER_UPDATE_TIME.
		isrunning = true;
		if (mHandler != null) {
			mHandler.removeMessages(0);
			mHandler.sendEmptyMessageDelayed(0, POSTER_UPDATE_TIME);
		}
	}

	private void initUI(View v) {
		mPulltoRefresh = (PullToRefreshWrap) v.findViewById(R.id.recommend_pull_to_fresh);
		mPulltoRefresh.setContent(null, mListView);
		TextView search_icon = (TextView) v.findViewById(R.id.search_icon);
		IconFont.applyToTextView(search_icon);
		reflashView = (TextView) v.findViewById(R.id.reflash);
		// The view that getTypeData and getTopData show on a failed request doubles as a retry
		// button that restarts from the top program list.
		reflashView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				getTopData();
			}
		});
		searchEdit = (EditText) v.findViewById(R.id.toolbar_editText);
		// Returning true consumes every touch event, so the icon never reacts on its own; lifting
		// the finger opens SearchActivity instead.
		search_icon.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				switch (event.getAction()) {
				case MotionEvent.ACTION_UP:
					Intent intent = new Intent(getActivity(), SearchActivity.class);
					startActivity(intent);
					break;
				}

				return true;
			}
		});
		// Same pattern for the edit field: consuming the touch keeps it from taking focus or
		// raising the keyboard, so it acts only as a launcher for SearchActivity.
		searchEdit.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				switch (event.getAction()) {
				case MotionEvent.ACTION_UP:
					Intent intent = new Intent(getActivity(), SearchActivity.class);
					startActivity(intent);
					break;
				}

				return true;
			}
		});
		mPulltoRefresh.setOnRefreshListener(new PullToRefreshWrap.OnRefreshListener() {

			@Override
			public void onRefresh() {
				// Resetting the page counter and dropping mAdapter makes the next showData,
				// reached through getTopData and getTopAd, rebuild every section.
				currentHotIndex = 1;
				mAdapter = null;

				getTopData();

				// The refresh indicator closes at once; the list is rebuilt later, when the
				// asynchronous callbacks started by getTopData finish.
				mPulltoRefresh.onRefreshComplete();
			}
		});
		icon_code = (TextView) v.findViewById(R.id.text_code);
		IconFont.applyToTextView((TextView) v.findViewById(R.id.text_code));
		IconFont.applyToTextView((TextView) v.findViewById(R.id.text_home));
		icon_code.setOnClickListener(buttonListenner);
	}

	/**
	 * Builds the list only when no adapter exists or the type-tree root changed, then always
	 * reloads the history pager. The order of the addView and addAdapter calls fixes the row
	 * order: top poster pager, continue-watching header, history pager, then, for each child of
	 * the type tree, its header, its grid and its ad row. Grids start empty and are filled by
	 * their own requests, so the rows appear first and their content arrives later.
	 */
	private void showData() {
		// Undoes the failure state left by getTypeData or getTopData now that data is available.
		if (reflashView.getVisibility() == View.VISIBLE) {
			reflashView.setVisibility(View.GONE);
			mListView.setVisibility(View.VISIBLE);
		}

		// ChargeChange may itself start getTypeData when the cached tree is empty. In that case it
		// returns false, and the current list stays until that request calls back.
		boolean ischange = ChargeChange();
		Log.i(TAG, "ischange : " + ischange);
		if (mAdapter == null || ischange) {
			Log.i(TAG, "mAdapter == null");
			mAdapter = new AdapterHost();
			View pView = LayoutInflater.from(MobileApplication.sApp).inflate(R.layout.home_viewpager_with_circle_indicator, mListView, false);
			pager = (ViewPager) pView.findViewById(R.id.pager);
			// PAdapter wraps topList directly, so the top list must already be loaded here;
			// promotional items that getTopAd appended are already in it.
			pager.setAdapter(padapter = new PAdapter(topList));
			pager.setOnPageChangeListener(pagelistener);
			CirclePageIndicator indicator = (CirclePageIndicator) pView.findViewById(R.id.indicator);
			indicator.setViewPager(pager);
			mAdapter.addView(pView);
			mAdapter.notifyDataSetChanged();
			// A label position of -1 hides the header's top spacing and makes a tap open
			// MyHomeActivity.
			addHeader("继续观看", mAdapter, -1, -1);
			View hView = LayoutInflater.from(MobileApplication.sApp).inflate(R.layout.home_viewpager_with_circle_indicator, mListView, false);
			historyPager = (ViewPager) hView.findViewById(R.id.pager);
			ViewGroup.LayoutParams params = historyPager.getLayoutParams();
			// The history pager is fixed at 120 dp high. Its indicator is hidden because
			// HistoryAdapter pages take 0.4 of the width and several show at once.
			params.height = (int) Config.dp2px(120);
			historyPager.setLayoutParams(params);
			hView.findViewById(R.id.line).setVisibility(View.VISIBLE);
			CirclePageIndicator temp = (CirclePageIndicator) hView.findViewById(R.id.indicator);
			temp.setVisibility(View.GONE);
			hView.setPadding((int) Config.dp2px(5), (int) Config.dp2px(0), (int) Config.dp2px(5), (int) Config.dp2px(0));
			mAdapter.addView(hView);
			mAdapter.notifyDataSetChanged();
			int size = MobileApplication.sApp.root.getChildren().size();
			// Records which root this list was built from, for the next ChargeChange comparison.
			mTypeChildren = MobileApplication.sApp.root;
			mTypeList = new ArrayList<HomeRecommendFragment.TypeItem>();

			for (int i = 0; i < size; i++) {
				TypeListObject.TypeChildren temp2 = MobileApplication.sApp.root.getChildren().get(i);
				addHeader(temp2.getName(), mAdapter, temp2.getLabelPosition(), temp2.getId());
				// A child at the LABEL_IPANEL position gets a program-list grid that is not
				// tracked in mTypeList, since getPictureRecommendList fills it once. Every other
				// child gets a recommendation grid and a TypeItem that starts at window 0.
				if (temp2.getLabelPosition() == Config.LABEL_IPANEL) {
					mAdapter.addAdapter(pictureAdapter = new MyAdapter2(getActivity(), new ArrayList<ProgramListObject.ProgramListItem>()));
					getPictureRecommendList();
				} else {
					MyAdapter tempAdapter = new MyAdapter(getActivity(), new ArrayList<RecommendData.RecommendInfo>());
					mAdapter.addAdapter(tempAdapter);
					mAdapter.notifyDataSetChanged();
					TypeItem item = new TypeItem(temp2.getId(), temp2.getProgram_property().getContent_type(), tempAdapter, 0);
					mTypeList.add(item);
					// A content type of 0 fetches top recommendations by label; any other value
					// fetches content recommendations by that content type.
					if (item.getContent_type() == 0)
						getRecommendData(item);
					else
						getContentRecommendData(item);
				}
				// Every section, including the picture section, ends with an ad row requested for
				// its label.
				addAdView(mAdapter, temp2.getId());
			}
			mListView.setAdapter(mAdapter);
		}
		// History reloads on every call, even when the list is reused, so coming back to the
		// screen picks up new viewing progress.
		getHistory();
	}

	/**
	 * Fetches the program type tree, caches its first root in MobileApplication and then continues
	 * the loading chain with the same branching as onResume. A null body, which means the request
	 * failed, shows the retry view. A body without root entries ends the chain quietly.
	 */
	private void getTypeData() {
		String url = Config.SERVER_SLAVE + "homed/programtype/get_list";
		RequestParams params = new RequestParams();
		params.put("label", "0");
		params.put("accesstoken", Config.access_token);
		JSONApiHelper.callJSONAPI(getActivity(), CallbackType.NoCache, url, params, new StringResponseListener() {

			@Override
			public void onResponse(String content) {

				if (content != null) {
					Gson gson = new GsonBuilder().create();
					TypeListObject typeTree = gson.fromJson(content, TypeListObject.class);
					if (typeTree != null && typeTree.getType_list() != null && typeTree.getType_list().size() > 0) {
						TypeChildren root = typeTree.getType_list().get(0);
						// The root is cached application-wide, so later onResume calls and
						// getTypeChildrenByLabelPosition lookups skip this request.
						MobileApplication.setTypeData(root);
						mTypeChildren = root;
						if (topList == null)
							getTopData();
						else
							showData();
					}
				} else {
					reflashView.setVisibility(View.VISIBLE);
				}
			}
		});
	}

	/**
	 * Returns true only when a valid cached root exists and its id differs from the recorded one.
	 * On the first build mTypeChildren is null, so it returns false and showData relies on
	 * mAdapter being null instead.
	 */
	private boolean ChargeChange() {
		boolean ischange = false;
		if (MobileApplication.sApp.root == null || MobileApplication.sApp.root.getChildren() == null || MobileApplication.sApp.root.getChildren().size() <= 0) {
			getTypeData();
		} else {
			TypeChildren type = MobileApplication.sApp.root;
			if (mTypeChildren != null && type.getId() != mTypeChildren.getId()) {
				ischange = true;
			}
		}
		return ischange;
	}

	/**
	 * Posters for the top pager: the program list from getTopData plus the promotional entries
	 * appended by getTopAd. PAdapter reads this list directly.
	 */
	List<ProgramListObject.ProgramListItem> topList;

	private void getTopAdByAdslotid() {
		RequestParams params = new RequestParams();
		params.put("accesstoken", Config.access_token);
		params.put("adslotid", "3041");
		params.put("project", "2");

		ServiceHelper serviceHelper = ServiceHelper.getHelper();
		serviceHelper.setRootUrl(Config.SERVER_SLAVE + "ad/get_list?");
		serviceHelper.setSerializerType(SerializerType.JSON);
		serviceHelper.callServiceAsync(getActivity(), params, AdListResp.class, new ResponseHandlerT<AdListResp>() {

			@Override
			public void onResponse(boolean success, AdListResp result) {
				if (result != null && result.list != null && result.list.size() > 0) {
					for (int i = 0; i < result.list.size(); i++) {
						ProgramListItem item = new ProgramListItem();
						item.setId("0");
						item.setName("推广");
						if (!TextUtils.isEmpty(result.list.get(i).ad_url)) {
							item.setTag(result.list.get(i).ad_url);
						}
						if(!TextUtils.isEmpty(result.list.get(i).url)){
							item.setSource(result.list.get(i).url);
						}
						System.out.println("big imageurl:" + result.list.get(i).ad_url);
						if(topList!=null)
						topList.add(item);
					}
				}
				showData();
			}
		});
	}

	/**
	 * Requests the top ad slot and turns the first image of the first response element into a
	 * promotional poster. The image URL goes in the tag and the click URL in the source, which is
	 * how PAdapter recognises, draws and opens it.
	 */
	private void getTopAd() {
		RequestParams params = new RequestParams();
		 params.put("adSlotIDs", "3041");
		params.put("type", "0");
		params.put("ip", "172.30.56.77");
		params.put("sno", "" + Config.user_id);
		params.put("areaCode", "810");
		params.put("OperatorCode", "10000");
		params.put("Platform", "OTT");

		JSONApiHelper.callJSONAPI(MobileApplication.sApp, CallbackType.NoCache, Config.SERVER_AD, params, new StringResponseListener() {

			@Override
			public void onResponse(String content) {
				if (content != null) {
					try {
						// The ad service answers with a JSON array; only its first element is
						// parsed.
						String s = new JSONArray(content).get(0).toString();
						System.out.println("content:" + s);
						Gson gson = new GsonBuilder().create();
						AdListObject response = gson.fromJson(s, AdListObject.class);
						if (response != null && response.getC() != null && response.getC().getImg() != null && response.getC().getImg().size() > 0) {
							ProgramListItem item = new ProgramListItem();
							item.setId("0");
							// An id of "0" and the name "推广" are the markers PAdapter.onClick
							// checks before opening the ad page.
							item.setName("推广");
							if (!TextUtils.isEmpty(response.getC().getImg().get(0).getU())) {
								item.setTag(response.getC().getImg().get(0).getU());
							}
							// The click URL comes from the image's d.du field. Without it the
							// poster still shows, but tapping does nothing.
							if (response.getC().getImg().get(0).getD() != null && !TextUtils.isEmpty(response.getC().getImg().get(0).getD().getDu())) {
								item.setSource(response.getC().getImg().get(0).getD().getDu());
							}
							System.out.println("big imageurl:" + response.getC().getImg().get(0).getU());
							if(topList!=null)
							topList.add(item);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}

				}
				// showData runs whether the ad arrived, failed to parse or returned null, so an ad
				// failure never blocks the list.
				showData();
			}
		});
	}

	/**
	 * Fetches five programs for the top pager from the VOD type, falling back to label 102 when
	 * the tree has no VOD child. On success it continues to getTopAd; on a null body it shows the
	 * retry view and hides the list.
	 */
	private void getTopData() {
		String url = Config.SERVER_SLAVE + "homed/program/get_list";
		RequestParams params = new RequestParams();
		int label = 102;
		TypeListObject.TypeChildren temp = MobileApplication.getTypeChildrenByLabelPosition(Config.LABEL_VOD);
		if (temp != null)
			label = temp.getId();
		params.put("accesstoken", Config.access_token);
		params.put("pageidx", "1");
		params.put("pagenum", "5");
		params.put("label", "" + label);
		params.put("accesstoken", Config.access_token);
		params.put("sdsize", "246x138");
		params.put("hdsize", "246x138");
		params.put("vodsize", "640x338");
		params.put("chnlsize", "90x90|246x138");
		params.put("appsize", "246x138");
		params.put("livesize", "246x138");
		params.put("musicsize", "246x138");

		JSONApiHelper.callJSONAPI(MobileApplication.sApp, CallbackType.ForceUpdate, url, params, new StringResponseListener() {

			@Override
			public void onResponse(String content) {
				if (content != null) {
					Gson gson = new GsonBuilder().create();
					ProgramListObject response = gson.fromJson(content, ProgramListObject.class);
					// topList is replaced before getTopAd appends to it, so ads from earlier loads
					// do not pile up.
					topList = response.getList();
					// 仅在指定日期插入年会直播海报
					String a = TimeUtils.formatDate(System.currentTimeMillis() / 1000);
					if(!TextUtils.isEmpty(a)&&a.equals("2016-01-29")){
						// The inserted item shares the id "0" with ad items but has its own name,
						// which PAdapter.onClick matches to open the live activity instead of an
						// ad page.
						ProgramListItem item = new ProgramListItem();
						item.setId("0");
						item.setName("2016 Acme年会现场直播");
						item.setTag("http://203.0.113.10/android/annual%20meeting/poster_test.jpg");
						// Index 0 makes this the first poster shown.
						topList.add(0, item);
					}
					// getTopAd has to run after topList is assigned, because it appends to that
					// list and then calls showData.
					getTopAd();
				} else {
					reflashView.setVisibility(View.VISIBLE);
					mListView.setVisibility(View.GONE);
				}
			}
		});
	}

	private void getRecommendAdByLabel(final View adLinear, final AdImageSwitcher img_switcher, final int label, final ImageView angle) {
		RequestParams params = new RequestParams();
		params.put("label", "" + label);
		params.put("accesstoken", Config.access_token);
		params.put("adslotid", "3042");
		params.put("project", "2");

		ServiceHelper serviceHelper = ServiceHelper.getHelper();
		serviceHelper.setRootUrl(Config.SERVER_SLAVE + "ad/get_list?");
		serviceHelper.setSerializerType(SerializerType.JSON);
		serviceHelper.callServiceAsync(getActivity(), params, AdListResp.class, new ResponseHandlerT<AdListResp>() {

			@Override
			public void onResponse(boolean success, AdListResp result) {
				if (!success) {
					Log.i(TAG, "request failed");
					adLinear.setVisibility(View.GONE);
					img_switcher.setVisibility(View.GONE);
					angle.setVisibility(View.GONE);
				} else {
					if (result == null) {
						Log.i(TAG, "parse error");
						adLinear.setVisibility(View.GONE);
						img_switcher.setVisibility(View.GONE);
						angle.setVisibility(View.GONE);
					} else {
						if (result.list != null && result.list.size() > 0 && !TextUtils.isEmpty(result.list.get(0).ad_url)) {
							adLinear.setVisibility(View.VISIBLE);
							img_switcher.setVisibility(View.VISIBLE);
							angle.setVisibility(View.VISIBLE);
							img_switcher.setImageUrls(result.list, 1);
						} else {
							adLinear.setVisibility(View.GONE);
							img_switcher.setVisibility(View.GONE);
							angle.setVisibility(View.GONE);
						}
					}
				}
			}
		});
	}

	/**
	 * Fills one section's ad row. The row and image are shown only when the first image of the
	 * first response element has a URL. A null body, a JSON error or an empty image list hides
	 * both.
	 */
	private void getRecommendAd(final View adLinear, final RatioImageView img, final int label) {
		RequestParams params = new RequestParams();
		params.put("adSlotIDs", "3042");
		params.put("type", "0");
		params.put("ip", "172.30.56.77");
		// Pads the label into a catalog id of fixed width. A four-digit label gets twelve zeros
		// after the prefix and any other length gets thirteen, so both 1234 and 102 end with
		// sixteen digits after the prefix.
		if (("" + label).length() == 4)
			params.put("catalogId", "MANU000000000000" + label);
		else
			params.put("catalogId", "MANU0000000000000" + label);
		params.put("sno", "" + Config.user_id);
		params.put("areaCode", "810");
		params.put("OperatorCode", "10000");
		params.put("Platform", "OTT");

		JSONApiHelper.callJSONAPI(MobileApplication.sApp, CallbackType.NoCache, Config.SERVER_AD, params, new StringResponseListener() {

			@Override
			public void onResponse(String content) {
				if (content != null) {
					try {
						String s = new JSONArray(content).get(0).toString();
						System.out.println("content:" + s);
						Gson gson = new GsonBuilder().create();
						final AdListObject response = gson.fromJson(s, AdListObject.class);
						if (response != null && response.getC() != null && response.getC().getImg() != null && response.getC().getImg().size() > 0) {
							if (!TextUtils.isEmpty(response.getC().getImg().get(0).getU())) {
								adLinear.setVisibility(View.VISIBLE);
								img.setVisibility(View.VISIBLE);
								ImageCacheLoader fetcher = ImageCacheLoader.getFetcher(getActivity());
								ImageFetchTask task = fetcher.createRequest(response.getC().getImg().get(0).getU());
								// Ad images are fetched with NO_CACHE, the same policy PAdapter
								// uses for promotional posters.
								task.setCachePolicy(CachePolicy.NO_CACHE);
								fetcher.loadImage(task, img);
							} else {
								adLinear.setVisibility(View.GONE);
								img.setVisibility(View.GONE);
							}
							// Without a click URL the image stays visible but gets no listener.
							if (response.getC().getImg().get(0).getD() != null && !TextUtils.isEmpty(response.getC().getImg().get(0).getD().getDu())) {
								img.setOnClickListener(new OnClickListener() {

									@Override
									public void onClick(View v) {
										Intent intent = new Intent(getActivity(), AdWebViewActivity.class);
										intent.putExtra("ad_url", response.getC().getImg().get(0).getD().getDu());
										startActivity(intent);
									}
								});
							}
						} else {
							adLinear.setVisibility(View.GONE);
							img.setVisibility(View.GONE);
						}
					} catch (JSONException e) {
						e.printStackTrace();
						adLinear.setVisibility(View.GONE);
						img.setVisibility(View.GONE);
					}
				} else {
					adLinear.setVisibility(View.GONE);
					img.setVisibility(View.GONE);
				}
			}
		});
	}

	private void getNews() {
		String url = Config.SERVER_SLAVE + "homed/program/get_list";
		RequestParams params = new RequestParams();
		int label = 108;
		TypeListObject.TypeChildren temp = MobileApplication.getTypeChildrenByLabelPosition(Config.LABEL_NEWS);
		if (temp != null)
			label = temp.getId();
		params.put("accesstoken", Config.access_token);
		params.put("pageidx", "" + currentHotIndex);
		params.put("pagenum", "4");
		params.put("label", "" + label);
		params.put("accesstoken", Config.access_token);
		params.put("sdsize", "246x138");
		params.put("hdsize", "246x138");
		params.put("vodsize", "640x338");
		params.put("chnlsize", "90x90|246x138");
		params.put("appsize", "246x138");
		params.put("livesize", "246x138");
		params.put("musicsize", "246x138");
		params.put("sortby", "4");
		params.put("asc", "0");

		JSONApiHelper.callJSONAPI(MobileApplication.sApp, CallbackType.ForceUpdate, url, params, new StringResponseListener() {

			@Override
			public void onResponse(String content) {
				if (content != null) {
					Gson gson = new GsonBuilder().create();
					ProgramListObject response = gson.fromJson(content, ProgramListObject.class);
					if (response.getList() != null) {
						hotAdapter.setItem(response.getList());
						currentHotIndex++;
					}
				}
			}
		});
	}

	/**
	 * Pages through content recommendations four at a time. The request asks for (window + 1) * 4
	 * items and shows the four-item slice starting at window * 4. At window 0 it asks for 4 and
	 * shows items 0 to 3; if all four arrive, the window moves to 1, so the next call asks for 8
	 * and shows items 4 to 7. A short slice is shown and the window is set to 1; too few items for
	 * the slice start give a "no more" toast and leave the grid unchanged.
	 */
	private void getContentRecommendData(final TypeItem item) {
		final int content_type = item.getContent_type();
		StringBuilder sb_num = new StringBuilder();
		// Example: window 2 gives num = 12, since the service returns the list from its beginning
		// and the code slices off the window itself.
		sb_num.append((item.getCurrentShowIndex() +1) * 4);
		String url = Config.SERVER_SLAVE + "recommend/get_content_recommend";
		RequestParams params = new RequestParams();
		params.put("contenttype", "" + content_type);
		params.put("num", sb_num.toString());
		params.put("sdsize", "246x138");
		params.put("hdsize", "246x138");
		params.put("vodsize", "246x138");
		params.put("chnlsize", "90x90|246x138");
		params.put("appsize", "246x138");
		params.put("livesize", "246x138");
		params.put("musicsize", "246x138");
		params.put("accesstoken", Config.access_token);
		JSONApiHelper.callJSONAPI(MobileApplication.sApp, CallbackType.ForceUpdate, url, params, new StringResponseListener() {

			@Override
			public void onResponse(String content) {
				if (content != null) {
					Gson gson = new GsonBuilder().create();
					RecommendData response = gson.fromJson(content, RecommendData.class);
					if (response.getRecommendList() != null) {
						List<RecommendInfo> infoList = response.getListByIndex(0);
						// Example: window 1 with 6 items returned gives start 4 and end min(8, 6)
						// = 6, so two items are shown and the window is reset.
						int start = item.getCurrentShowIndex() * 4;
						int end = Math.min(start + 4, infoList.size());
						// This is negative only when fewer items than start came back, for example
						// 3 items at window 1: end 3 minus start 4 is -1.
						if (end - start < 0) {
							Toast.makeText(getActivity(), "没有更多推荐了", Toast.LENGTH_SHORT).show();
							item.resetIndex();
						} else if (end - start >= 0 && end - start < 4) {
							item.getAdapter().setItems(response.getListByIndex(0).subList(start, end));
							item.resetIndex();
						} else {
							item.getAdapter().setItems(response.getListByIndex(0).subList(start, end));
							item.changeIndex();
						}
					}
				}
			}
		});
	}

	/**
	 * Uses the same windowed paging as getContentRecommendData, but queries the top-recommendation
	 * service by section label instead of content type. The label is the type child's id that was
	 * stored in the TypeItem.
	 */
	private void getRecommendData(final TypeItem item) {
		final int label = item.getLabel();
		StringBuilder sb_num = new StringBuilder();
		sb_num.append((item.getCurrentShowIndex() +1) * 4);

		String url = Config.SERVER_SLAVE + "recommend/get_top_recommend";
		RequestParams params = new RequestParams();
		 params.put("label", "" + label);
		params.put("num", sb_num.toString());
		params.put("sdsize", "246x138");
		params.put("hdsize", "246x138");
		params.put("vodsize", "246x138");
		params.put("chnlsize", "90x90|246x138");
		params.put("appsize", "246x138");
		params.put("livesize", "246x138");
		params.put("musicsize", "246x138");
		params.put("accesstoken", Config.access_token);
		JSONApiHelper.callJSONAPI(MobileApplication.sApp, CallbackType.ForceUpdate, url, params, new StringResponseListener() {

			@Override
			public void onResponse(String content) {
				if (content != null) {
					Gson gson = new GsonBuilder().create();
					RecommendData response = gson.fromJson(content, RecommendData.class);
					if (response.getRecommendList() != null) {
						List<RecommendInfo> infoList = response.getListByIndex(0);
						int start = item.getCurrentShowIndex() * 4;
						int end = Math.min(start + 4, infoList.size());
						Log.i("getRecommendData", "CurrentShowIndex=" + item.getCurrentShowIndex() + "     start=" + start + "  end=" + end);
						// Fewer items than the slice start: the toast appears and the grid keeps
						// its current items.
						if (end - start < 0) {
							Toast.makeText(getActivity(), "没有更多推荐了", Toast.LENGTH_SHORT).show();
							item.resetIndex();
						} else if (end - start >= 0 && end - start < 4) {
							item.getAdapter().setItems(response.getListByIndex(0).subList(start, end));
							item.resetIndex();
						} else {
							item.getAdapter().setItems(response.getListByIndex(0).subList(start, end));
							item.changeIndex();
						}
					}
				}
			}
		});
	}

	/**
	 * Loads up to 12 history entries, keeps the first 6 and gives them to a new HistoryAdapter; an
	 * empty or missing list hides the pager. It depends on historyPager, which showData creates
	 * before calling this method.
	 */
	private void getHistory() {
		String url = Config.SERVER_SLAVE + "history/get_list";
		RequestParams params = new RequestParams();
		params.put("accesstoken", Config.access_token);
		params.put("pageidx", "1");
		params.put("pagenum", "12");
		params.put("postersize", "246x138");

		JSONApiHelper.callJSONAPI(MobileApplication.sApp, CallbackType.ForceUpdate, url, params, new StringResponseListener() {

			@Override
			public void onResponse(String content) {
				if (content != null) {
					Gson gson = new GsonBuilder().create();
					HistoryListObject response = gson.fromJson(content, HistoryListObject.class);
					List<HistoryListItem> mList = response.getHistoryList();
					// For example, 12 returned entries are cut to the first 6.
					if (response.getHistoryList() != null && mList.size() > 6)
						mList = mList.subList(0, 6);
					if (mList != null && mList.size() > 0) {
						if (historyPager.getVisibility() == View.GONE)
							historyPager.setVisibility(View.VISIBLE);
						// A new adapter per response replaces the old pages entirely.
						historyPager.setAdapter(new HistoryAdapter(mList));
					} else {
						historyPager.setVisibility(View.GONE);
					}
				}
			}
		});
	}

	/**
	 * Loads up to num (30) programs of the LABEL_IPANEL type into pictureAdapter. It does nothing
	 * when the tree has no such child, and an empty result leaves the grid as it was.
	 */
	private void getPictureRecommendList() {
		String url = Config.SERVER_SLAVE + "homed/program/get_list";
		int num = 30;
		TypeListObject.TypeChildren children = MobileApplication.getTypeChildrenByLabelPosition(Config.LABEL_IPANEL);
		if (children != null) {
			RequestParams req = new RequestParams();
			req.put("sdsize", "246x138");
			req.put("hdsize", "246x138");
			req.put("vodsize", "246x138");
			req.put("chnlsize", "90x90|246x138");
			req.put("appsize", "246x138");
			req.put("pageidx", "1");
			req.put("pagenum", "" + num);
			req.put("label", "" + children.getId());
			req.put("accesstoken", Config.access_token);
			JSONApiHelper.callJSONAPI(getActivity(), CallbackType.ForceUpdate, url, req, new StringResponseListener() {

				@Override
				public void onResponse(String content) {
					Log.d(TAG, "picture content = " + content);
					if (content != null) {
						Gson gson = new GsonBuilder().create();
						ProgramListObject response = gson.fromJson(content, ProgramListObject.class);
						if (response.getList() != null && response.getList().size() > 0) {
							pictureAdapter.setItems(response.getList());
						}
					}
				}
			});

		}

	}

	/**
	 * Inflates an ad row, starts its asynchronous ad request and appends the row right away. The
	 * row therefore keeps its place after the section's grid, whatever the order in which
	 * responses arrive.
	 */
	private View addAdView(AdapterHost adapter, int label) {
		View adView = LayoutInflater.from(getActivity()).inflate(R.layout.ad_view_recommend, mListView, false);
		final View adLinear = adView.findViewById(R.id.ad_linear);
		RatioImageView adImg = (RatioImageView) adView.findViewById(R.id.ad_img);
		AdImageSwitcher switcher = (AdImageSwitcher) adView.findViewById(R.id.ad_switcher);
		ImageView view = (ImageView) adView.findViewById(R.id.angle);
		getRecommendAd(adLinear, adImg, label);
		adapter.addView(adView);
		adapter.notifyDataSetChanged();
		return adView;
	}

	int currentHotIndex = 1;

	private View addChangeMore(AdapterHost adapter, final int index) {
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.homed_view_change, mListView, false);
		TextView temp = (TextView) view.findViewById(R.id.change_icon);
		IconFont.applyToTextView(temp);
		view.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (index == -1) {
					getNews();
				} else {

					if (mTypeList == null || mTypeList.size() == 0)
						return;
					getRecommendData(mTypeList.get(index));
				}
			}
		});
		adapter.addView(view);
		adapter.notifyDataSetChanged();
		return view;
	}

	/**
	 * Appends a section header whose tap target depends on the label position. -1 opens
	 * MyHomeActivity with type 101, LABEL_CHANNEL opens ChannelTypeActivity with type 0,
	 * LABEL_IPANEL opens it with type 1, and any other value opens ProgramActivity for the given
	 * label.
	 */
	private View addHeader(final String name, AdapterHost adapter, final int labelposition, final int label) {
		View hView = LayoutInflater.from(getActivity()).inflate(R.layout.home_header, mListView, false);
		((TextView) hView.findViewById(R.id.name)).setText(name);
		((TextView) hView.findViewById(R.id.more)).setText(R.string.more_1);
		if (labelposition == -1) {
			hView.findViewById(R.id.top_space).setVisibility(View.GONE);
		}
		hView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = null;
				if (labelposition == -1) {
					intent = new Intent(getActivity(), MyHomeActivity.class);
					intent.putExtra("type", 101);
					startActivity(intent);
				} else if (labelposition == Config.LABEL_CHANNEL) {
					intent = new Intent(getActivity(), ChannelTypeActivity.class);
					intent.putExtra("type", 0);
					startActivity(intent);
				} else if (labelposition == Config.LABEL_IPANEL) {
					intent = new Intent(getActivity(), ChannelTypeActivity.class);
					intent.putExtra("type", 1);
					startActivity(intent);
				} else {
					intent = new Intent(getActivity(), ProgramActivity.class);
					intent.putExtra("type", 0);
					intent.putExtra("label", label);
					startActivity(intent);
				}
			}
		});
		adapter.addView(hView);
		adapter.notifyDataSetChanged();
		return hView;
	}

	/**
	 * Pages the watch-history items in the continue-watching pager. Each page takes 0.4 of the
	 * pager width, so two and a half items are visible at once. A tap is resolved by item type: 2
	 * and 4 first fetch detail to learn the series id, and 5 starts music.
	 */
	class HistoryAdapter extends PagerAdapter implements OnClickListener {

		private List<HistoryListItem> historyList = new ArrayList<HistoryListItem>();

		public HistoryAdapter(List<HistoryListItem> list) {
			historyList = list;
		}

		@Override
		public int getCount() {
			return historyList.size();
		}

		@Override
		public float getPageWidth(int position) {
			return 0.4f;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Each page is inflated fresh; destroyItem removes it from the container when it
			// leaves the pager's window.
			View view = LayoutInflater.from(container.getContext()).inflate(R.layout.grid_item_recommend, container, false);
			RatioImageView imageView = (RatioImageView) view.findViewById(R.id.img);
			imageView.setRatio(0.6f);
			TextView name = (TextView) view.findViewById(R.id.name);
			TextView title = (TextView) view.findViewById(R.id.title);
			HistoryListItem currentElement = historyList.get(position);
			if (!TextUtils.isEmpty(currentElement.getPosterList().getPostUrl()))
				ImageCacheLoader.getFetcher(imageView.getContext()).loadImage(currentElement.getPosterList().getPostUrl(), imageView);
			view.setPadding((int) Config.dp2px(5), (int) Config.dp2px(0), (int) Config.dp2px(5), (int) Config.dp2px(0));
			name.setText(currentElement.getName());
			// The subtitle shows how far the item was watched, formatted from its offtime.
			title.setText("观看至 " + TimeUtils.formatLongDuration(currentElement.getOfftime()));
			view.setTag(currentElement);
			view.setOnClickListener(this);
			container.addView(view, 0);
			return view;
		}

		@Override
		public void onClick(View v) {
			final HistoryListItem item = (HistoryListItem) v.getTag();
			// Video items need the series id from media/video/get_info before the movie player
			// opens with type 98. offtime is passed along with the id.
			if (item.getType() == 2) {
				String url = Config.SERVER_SLAVE + "media/video/get_info?accesstoken=" + Config.access_token + "&videoid=" + item.getId() + "&verifycode="
						+ Config.deviceid;
				JSONApiHelper.callJSONAPI(MobileApplication.sApp, CallbackType.ForceUpdate, url, null, new StringResponseListener() {

					@Override
					public void onResponse(String content) {
						if (content != null) {
							Gson gson = new Gson();
							VideoDetail detail = gson.fromJson(content, VideoDetail.class);
							Intent intent = new Intent(getActivity(), VideoView_Movie.class);
							intent.putExtra("vodid", item.getId());
							intent.putExtra("series_id", detail.getSeries_id());
							intent.putExtra("type", 98);
							intent.putExtra("offtime", item.getOfftime());
							intent.putExtra("action_param", 15);
							startActivity(intent);
						}
					}
				});
			}
			// Event items get their series id from media/event/get_info and open the same player
			// with type 3.
			if (item.getType() == 4) {
				String url = Config.SERVER_SLAVE + "media/event/get_info?accesstoken=" + Config.access_token + "&eventid=" + item.getId() + "&deviceid="
						+ Config.deviceid;
				JSONApiHelper.callJSONAPI(MobileApplication.sApp, CallbackType.ForceUpdate, url, null, new StringResponseListener() {

					@Override
					public void onResponse(String content) {
						if (content != null) {
							Gson gson = new Gson();
							EventDetail detail = gson.fromJson(content, EventDetail.class);
							Intent intent = new Intent(getActivity(), VideoView_Movie.class);
							intent.putExtra("vodid", item.getId());
							intent.putExtra("offtime", item.getOfftime());
							intent.putExtra("series_id", detail.getSeries_id());
							intent.putExtra("type", 3);
							intent.putExtra("action_param", 15);
							startActivity(intent);
						}
					}
				});
			}
			// Every type-5 entry in this adapter's history list becomes the playlist, and the
			// tapped id picks the first track.
			if (item.getType() == 5) {
				if (Config.islogin >= 0) {
					List<MusicPlayObject.MusicPlayItem> musicLists = new ArrayList<MusicPlayObject.MusicPlayItem>();
					for (int i = 0; i < getCount(); i++) {
						HistoryListItem historyitem = (HistoryListItem) historyList.get(i);
						if (historyitem.getType() == 5) {
							MusicPlayObject.MusicPlayItem info = new MusicPlayObject.MusicPlayItem(historyitem);
							musicLists.add(info);
						}
					}
					MusicPlayerManager.getInstance().setMusicList(musicLists);
					Intent intent = new Intent(getActivity(), MusicPlayerActivity.class);
					intent.putExtra("musicid", item.getId());
					intent.putExtra("offtime", item.getOfftime());
					startActivity(intent);
				} else {
					showTip("登录之后才能播放，请先登录！");
				}
			}
		}
	}

	/**
	 * Mirrors onPause and onResume for the poster rotation when the fragment is hidden or shown,
	 * for example when it is switched with other tabs.
	 */
	@Override
	public void onHiddenChanged(boolean hidden) {
		if (hidden) {
			isrunning = false;
			if (mHandler != null)
				mHandler.removeMessages(0);
		} else {
			isrunning = true;
			if (mHandler != null) {
				mHandler.removeMessages(0);
				mHandler.sendEmptyMessageDelayed(0, POSTER_UPDATE_TIME);
			}
		}
		super.onHiddenChanged(hidden);
	}

	/**
	 * Decides whether the handler re-arms itself. onPause and hiding clear it; onResume and
	 * unhiding set it.
	 */
	private boolean isrunning = true;

	/**
	 * Advances the top poster pager once per message and, while isrunning, schedules the next
	 * message first. Message 0 is the only one used, and every send is preceded by removing the
	 * pending one, so at most one advance is queued.
	 */
	private Handler mHandler = new Handler() {

		public void handleMessage(Message msg) {
			if (isrunning) {
				// 定时轮播顶部海报
				mHandler.removeMessages(0);
				mHandler.sendEmptyMessageDelayed(0, POSTER_UPDATE_TIME);
			}

			// Messages can arrive before showData has created the pager; the missing adapter makes
			// them no-ops.
			if (padapter == null)
				return;
			int count = padapter.getCount();
			if (count > 1) {
				if (pager != null) {
					int index = pager.getCurrentItem();
					// PAdapter reports Integer.MAX_VALUE pages, so in practice the index only
					// steps forward. From page 7 it moves to 8, which PAdapter shows as item 8 %
					// size, for example item 2 of three posters.
					index = (index + 1) % count;
					pager.setCurrentItem(index, true);
				}
			}
			super.handleMessage(msg);
		};
	};

	/**
	 * Shows the top posters as an endless pager. getCount is Integer.MAX_VALUE and each position
	 * maps to item position % list size, while getRealCount reports the true size. Items with id
	 * "0" are promotional or event posters whose image URL is in the tag; other items use their
	 * poster URL.
	 */
	class PAdapter extends LoopPagerAdapter implements OnClickListener {

		private List<ProgramListItem> mProgramList = new ArrayList<ProgramListItem>();

		public PAdapter(List<ProgramListItem> list) {
			mProgramList.clear();
			mProgramList = list;
		}

		public void setItem(List<ProgramListItem> list) {
			mProgramList.clear();
			mProgramList = list;

			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return Integer.MAX_VALUE;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View view = LayoutInflater.from(container.getContext()).inflate(R.layout.list_item_viewpager, container, false);
			ImageView img = (ImageView) view.findViewById(R.id.img);
			TextView textView = (TextView) view.findViewById(R.id.name);

			// With a null or empty list, a placeholder page reading "正在加载" is added, with no click
			// listener.
			if (mProgramList != null && mProgramList.size() > 0) {
				// Example: position 10 with 4 posters shows item 2.
				ProgramListItem currentElement = mProgramList.get(position % mProgramList.size());
				if (currentElement.getId().equals("0")) {
					if (currentElement.getTag() != null && !TextUtils.isEmpty(currentElement.getTag().toString())) {
						ImageCacheLoader fetcher = ImageCacheLoader.getFetcher(getActivity());
						ImageFetchTask task = fetcher.createRequest(currentElement.getTag().toString());
						task.setCachePolicy(CachePolicy.NO_CACHE);
						fetcher.loadImage(task, img);
					}
				} else {
					if (!TextUtils.isEmpty(currentElement.getPoster_list().getPostUrl()))
						ImageCacheLoader.getFetcher(img.getContext()).loadImage(currentElement.getPoster_list().getPostUrl(), img);
				}
				textView.setText(currentElement.getName());
				view.setTag(currentElement);
				view.setOnClickListener(this);
				container.addView(view, 0);
			} else {
				textView.setText("正在加载");
				container.addView(view, 0);
			}
			return view;
		}

		@Override
		public void onClick(View v) {
			ProgramListItem item = (ProgramListItem) v.getTag();
			// Promotional items open their source URL in AdWebViewActivity and do nothing when it
			// is empty. The event poster is matched by its fixed name, and every other item opens
			// the movie player.
			if (item.getId().equals("0") && item.getName().equals("推广")) {
				if(TextUtils.isEmpty(item.getSource()))
					return;
					Intent intent = new Intent(getActivity(), AdWebViewActivity.class);
					intent.putExtra("ad_url", item.getSource());
					startActivity(intent);
			}else if(item.getId().equals("0") && item.getName().equals("2016 Acme年会现场直播")){
				Intent i = new Intent(getActivity(), AnnualMeetingLiveActivity.class);
				i.putExtra("channelid", "4200851451");
				i.putExtra("type", 1);
				startActivity(i);
				UserActionPoster.getInstance(getActivity()).postLiveAction("http", "4200851451", "0", "2016 Acme年会现场直播", "", "1", "9", "0");
			} else {
				Intent intent = new Intent(getActivity(), VideoView_Movie.class);
				intent.putExtra("type", 98);
				intent.putExtra("series_id", item.getSeries_id());
				// vodid is sent only when the item's id differs from its series id, that is, for
				// an episode rather than the series itself.
				if (!item.getSeries_id().equals(item.getId()))
					intent.putExtra("vodid", item.getId());
				intent.putExtra("action_param", 10);
				startActivity(intent);
			}

		}

		@Override
		public int getRealCount() {
			return mProgramList == null ? 0 : mProgramList.size();
		}
	}

	/**
	 * Recommendation grid for one section, built on BucketListAdapter with a bucket value of 2.
	 * What each cell shows, and what a tap opens, depends on the item's type.
	 */
	class MyAdapter extends BucketListAdapter<RecommendData.RecommendInfo> implements OnClickListener {

		int colorCount = 0;

		public MyAdapter(Activity ctx, ArrayList<RecommendInfo> objects) {
			super(ctx, 2);
			setItems(objects);
		}

		@Override
		protected View getBucketElement(View convertView, int bucketSize, RecommendInfo currentElement, ViewGroup parent) {
			// Cells are recycled, so visibility, title text and padding are all set on every call
			// to clear state left by the previous item.
			if (convertView == null) {
				convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.grid_item_recommend, parent, false);
			}
			RatioImageView imageView = (RatioImageView) convertView.findViewById(R.id.img);
			TextView source = (TextView) convertView.findViewById(R.id.program_source);
			IconFont.applyToTextView(source);
			// Live channels (type 1) use the real-time poster; all other types use the normal
			// poster URL.
			if (currentElement.getType() == 1) {
				if (currentElement.getPoster_list() != null && !TextUtils.isEmpty(currentElement.getPoster_list().getRealtimePostUrl()))
					ImageCacheLoader.getFetcher(imageView.getContext()).loadImage(currentElement.getPoster_list().getRealtimePostUrl(), imageView);
			} else {
				if (currentElement.getPoster_list().getPostUrl() != null)
					ImageCacheLoader.getFetcher(imageView.getContext()).loadImage(currentElement.getPoster_list().getPostUrl(), imageView);
			}
			TextView name = (TextView) convertView.findViewById(R.id.name);
			TextView title = (TextView) convertView.findViewById(R.id.title);
			TextView icon = (TextView) convertView.findViewById(R.id.icon);
			TextView poster = (TextView) convertView.findViewById(R.id.textview_poster);
			IconFont.applyToTextView(poster);
			ProgressBar progressBar = (ProgressBar) convertView.findViewById(R.id.progress);
			icon.setVisibility(View.GONE);
			progressBar.setVisibility(View.GONE);
			IconFont.applyToTextView(icon);
			icon.setTextColor(getResources().getColor(Config.currentThemeColorId));
			source.setVisibility(View.VISIBLE);
			source.setText(VideoSourceMapper.getInstance().getDisplayName(currentElement.getSource()));
			// The parity of bucketSize picks the padding: even gives 10 dp on the left and 5 dp on
			// the right, odd gives the reverse.
			if (bucketSize % 2 == 0) {
				convertView.setPadding((int) Config.dp2px(10), (int) Config.dp2px(4), (int) Config.dp2px(5), (int) Config.dp2px(4));
			} else {
				convertView.setPadding((int) Config.dp2px(5), (int) Config.dp2px(4), (int) Config.dp2px(10), (int) Config.dp2px(4));
			}
			name.setText(currentElement.getName());
			title.setText("");
			if (currentElement.getType() == 4)
				title.setText("更新至第" + currentElement.getShowCurrent_idx());
			// A series with more than one episode and a known current index shows its update
			// position; anything else shows the play count next to the icon glyph.
			if (currentElement.getType() == 2) {
				if (currentElement.getSeries_total() > 1 && !TextUtils.isEmpty(currentElement.getCurrent_idx())) {
					title.setText("更新至第" + currentElement.getShowCurrent_idx());
				} else {
					icon.setVisibility(View.VISIBLE);
					title.setText(currentElement.getShowTimes() + "次");
				}
			}
			// Channels swap the image for an icon-font tile coloured from
			// ChannelListFragment.COLORS, cycling by bucketSize; bucketSize 7 with five colours
			// picks colour 2. The subtitle is the first programme name, or "无节目信息" when there is
			// none.
			if (currentElement.getType() == 1) {
				source.setVisibility(View.GONE);
				progressBar.setVisibility(View.GONE);
				poster.setVisibility(View.VISIBLE);
				imageView.setVisibility(View.INVISIBLE);
				poster.setText(currentElement.getPoster_list().getIcon_font());
				poster.setBackgroundColor(Color.parseColor(ChannelListFragment.COLORS[bucketSize % ChannelListFragment.COLORS.length]));
				if (currentElement.getPfInfoList().size() > 0) {
					title.setText(currentElement.getPfInfoList().get(0).getName());
				} else {
					title.setText("无节目信息");
				}
			} else {
				poster.setVisibility(View.GONE);
				imageView.setVisibility(View.VISIBLE);
			}
			// The item itself is stored as the tag, so onClick can route it without looking up a
			// position.
			convertView.setTag(currentElement);
			convertView.setOnClickListener(this);
			return convertView;
		}

		private int getProgress(RecommendInfo item) {
			int result = 0;
			if (item.getPfInfoList() == null || item.getPfInfoList().size() == 0)
				return result;
			long duration = Long.parseLong(item.getPfInfoList().get(0).getEnd_time()) - Long.parseLong(item.getPfInfoList().get(0).getStart_time());
			result = (int) ((TimeUtils.getCurrentTime() - Long.parseLong(item.getPfInfoList().get(0).getStart_time())) * 100 / (duration));
			return result;
		}

		@Override
		public void onClick(View v) {
			RecommendInfo data = (RecommendInfo) v.getTag();

			// Type 4 opens the movie player by series id with type 3, and no episode id is sent.
			if (data.getType() == 4) {
				Intent intent = new Intent(getActivity(), VideoView_Movie.class);
				intent.putExtra("series_id", data.getSeries_id());
				intent.putExtra("type", 3);
				intent.putExtra("action_param", 10);
				startActivity(intent);
			} else if (data.getType() == 1) {
				Intent i = new Intent(getActivity(), VideoView_TV.class);
				i.putExtra("channelid", data.getId());
				i.putExtra("type", 1);
				startActivity(i);
				// The live action is reported with the top label of the channel's first label
				// entry.
				UserActionPoster.getInstance(getActivity()).postLiveAction("http", data.getId(), data.getLabel_list().get(0).getToplabel().getId(), data.getName(),
						"", "1", "9", "0");
			} else if (data.getType() == 2) {
				Intent intent = new Intent(getActivity(), VideoView_Movie.class);
				intent.putExtra("type", 98);
				intent.putExtra("series_id", data.getSeries_id());
				if (!data.getSeries_id().equals(data.getId()))
					intent.putExtra("vodid", data.getId());
				intent.putExtra("action_param", 10);
				startActivity(intent);
			} else if (data.getType() == 5) {
				if (Config.islogin >= 0) {
					List<MusicPlayObject.MusicPlayItem> musicLists = new ArrayList<MusicPlayObject.MusicPlayItem>();
					List<RecommendInfo> infos = getItems();
					for (RecommendInfo info : infos) {
						if (info.getType() == 5) {
							MusicPlayObject.MusicPlayItem item = new MusicPlayObject.MusicPlayItem(info);
							musicLists.add(item);
						}
					}
					MusicPlayerManager.getInstance().setMusicList(musicLists);
					Intent intent = new Intent(getActivity(), MusicPlayerActivity.class);
					intent.putExtra("musicid", data.getId());
					startActivity(intent);
				} else {
					showTip("登录之后才能播放，请先登录！");
				}
			} else if(data.getType()==9){
				Intent intent = new Intent(getActivity(), MonitorPlayActivity.class);
				intent.putExtra("channelid", data.getId());
				startActivity(intent);
			} else if (data.getType() == 3) {
				// Newspaper entries need at least one URL. An entry named "热点新闻" is excluded here
				// and gets the empty-address tip.
				if (data.getUrl() != null && data.getUrl().size() > 0 && !data.getName().equals("热点新闻")) {
					Intent intent = new Intent(getActivity(), NewsPaperActivity.class);
					intent.putExtra(NewsPaperActivity.NEWSPAPER_NAME, data.getName());
					intent.putExtra(NewsPaperActivity.NEWSPAPER_URL, data.getUrl().get(0));
					startActivity(intent);
				} else {
					showTip("地址为空，请稍后再试");
				}
			}
		}
	}

	/**
	 * Grid for the picture section's program list. It uses the same cell layout, poster choice and
	 * padding rule as MyAdapter, but sets only the name, poster and source. Only type-3 items
	 * respond to taps.
	 */
	class MyAdapter2 extends BucketListAdapter<ProgramListObject.ProgramListItem> implements OnClickListener {

		int colorCount = 0;

		public MyAdapter2(Activity ctx, ArrayList<ProgramListObject.ProgramListItem> list) {
			super(ctx, 2);
			setItems(list);
		}

		@Override
		protected View getBucketElement(View convertView, int bucketSize, ProgramListItem currentElement, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.grid_item_recommend, parent, false);
			}
			RatioImageView imageView = (RatioImageView) convertView.findViewById(R.id.img);
			TextView source = (TextView) convertView.findViewById(R.id.program_source);
			IconFont.applyToTextView(source);
			if (currentElement.getType() == 1) {
				if (currentElement.getPoster_list() != null && !TextUtils.isEmpty(currentElement.getPoster_list().getRealtimePostUrl()))
					ImageCacheLoader.getFetcher(imageView.getContext()).loadImage(currentElement.getPoster_list().getRealtimePostUrl(), imageView);
			} else {
				if (currentElement.getPoster_list().getPostUrl() != null)
					ImageCacheLoader.getFetcher(imageView.getContext()).loadImage(currentElement.getPoster_list().getPostUrl(), imageView);
			}
			TextView name = (TextView) convertView.findViewById(R.id.name);
			TextView title = (TextView) convertView.findViewById(R.id.title);
			TextView icon = (TextView) convertView.findViewById(R.id.icon);
			ProgressBar progressBar = (ProgressBar) convertView.findViewById(R.id.progress);
			icon.setVisibility(View.GONE);
			progressBar.setVisibility(View.GONE);
			IconFont.applyToTextView(icon);
			icon.setTextColor(getResources().getColor(Config.currentThemeColorId));
			source.setVisibility(View.VISIBLE);
			source.setText(VideoSourceMapper.getInstance().getDisplayName(currentElement.getSource()));
			if (bucketSize % 2 == 0) {
				convertView.setPadding((int) Config.dp2px(10), (int) Config.dp2px(4), (int) Config.dp2px(5), (int) Config.dp2px(4));
			} else {
				convertView.setPadding((int) Config.dp2px(5), (int) Config.dp2px(4), (int) Config.dp2px(10), (int) Config.dp2px(4));
			}
			name.setText(currentElement.getName());
			convertView.setTag(currentElement);
			convertView.setOnClickListener(this);
			return convertView;
		}

		@Override
		public void onClick(View v) {
			ProgramListItem data = (ProgramListItem) v.getTag();
			if (data.getType() == 3) {
				// "热点新闻" opens the channel type screen with type 1 rather than a newspaper URL.
				if ("热点新闻".equals(data.getName())) {
					Intent i = new Intent(getActivity(), ChannelTypeActivity.class);
					i.putExtra("type", 1);
					startActivity(i);
				} else if (data.getUrl() != null && data.getUrl().size() > 0) {
					Intent intent = new Intent(getActivity(), NewsPaperActivity.class);
					intent.putExtra(NewsPaperActivity.NEWSPAPER_NAME, data.getName());
					intent.putExtra(NewsPaperActivity.NEWSPAPER_URL, data.getUrl().get(0));
					startActivity(intent);
				} else {
					showTip("地址为空，请稍后再试");
				}
			}
		}
	}

	class NewsAdapter extends ListItemAdapter<ProgramListItem> {

		public NewsAdapter(Context context, List<ProgramListItem> objects) {
			super(context, 0, objects);
		}

		public void setItem(List<ProgramListItem> objects) {
			clear();
			addAll(objects);

			notifyDataSetChanged();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final ProgramListItem currentElement = getItem(position);
			MyView myView;
			if (convertView == null) {
				convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_news1, parent, false);
				myView = new MyView();
				myView.poster = (ImageView) convertView.findViewById(R.id.img);
				myView.name = (TextView) convertView.findViewById(R.id.name);
				myView.source = (TextView) convertView.findViewById(R.id.source);
				myView.comment_count = (TextView) convertView.findViewById(R.id.comment_count);
				convertView.setTag(myView);
			} else {
				myView = (MyView) convertView.getTag();
			}
			if (currentElement.getPoster_list().getPostUrl() != null)
				ImageCacheLoader.getFetcher(myView.poster.getContext()).loadImage(currentElement.getPoster_list().getPostUrl(), myView.poster);
			myView.name.setText(currentElement.getName());
			myView.source.setText(currentElement.getSource() + "    " + VideoFragment.getShowTime(currentElement.getRelease_time()));
			myView.comment_count.setText(currentElement.getComment_num() + "评论");

			DataViewInfo info = dbHelper.getInstance(getActivity()).queryData(dbHelper.DataType.DataNews, "" + Config.user_id, currentElement.getId());
			if (info == null)
				myView.name.setTextColor(getResources().getColor(R.color.color_1));
			else
				myView.name.setTextColor(getResources().getColor(R.color.color_8));

			convertView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (currentElement.getType() == 8) {
						Intent intent = new Intent(getActivity(), ReadNewsActivity.class);
						intent.putExtra("news_id", currentElement.getId());
						startActivity(intent);
					} else if (currentElement.getType() == 4) {
						Intent intent = new Intent(getActivity(), VideoView_Movie.class);
						intent.putExtra("series_id", currentElement.getSeries_id());
						intent.putExtra("type", 3);
						intent.putExtra("action_param", 10);
						startActivity(intent);
					} else if (currentElement.getType() == 2) {
						Intent intent = new Intent(getActivity(), VideoView_Movie.class);
						intent.putExtra("type", 98);
						intent.putExtra("series_id", currentElement.getSeries_id());
						if (!currentElement.getSeries_id().equals(currentElement.getId()))
							intent.putExtra("vodid", currentElement.getId());
						intent.putExtra("action_param", 10);
						startActivity(intent);
					}
				}
			});
			return convertView;
		}

		class MyView {

			TextView name;
			TextView source;
			ImageView poster;
			TextView play_icon;
			TextView comment_count;
		}

	}

	/**
	 * Restarts the rotation timer on every page change, including changes made by the handler
	 * itself. A manual swipe therefore gets a full interval before the next automatic advance.
	 */
	private OnPageChangeListener pagelistener = new OnPageChangeListener() {

		@Override
		public void onPageSelected(int position) {
			if (mHandler != null) {
				mHandler.removeMessages(0);
				mHandler.sendEmptyMessageDelayed(0, POSTER_UPDATE_TIME);
			}
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		@Override
		public void onPageScrollStateChanged(int state) {

		}
	};

	/**
	 * Paging state for one recommendation section: its label (the type child's id), its content
	 * type, the grid it fills, and the current four-item window used by getRecommendData and
	 * getContentRecommendData.
	 */
	private class TypeItem {

		private int label = 0;
		private int content_type = 0;
		private MyAdapter adapter;
		/**
		 * The window index: the section shows items window * 4 through window * 4 + 3. showData
		 * starts it at 0.
		 */
		private int currentShowIndex;

		public TypeItem(int id, int content_type, MyAdapter adapter, int currentShowIndex) {
			this.label = id;
			this.content_type = content_type;
			this.adapter = adapter;
			this.currentShowIndex = currentShowIndex;
		}

		public boolean equals(Object o) {
			if (o == null)
				return false;
			if (label == Integer.parseInt(o.toString()))
				return true;
			else
				return false;

		}

		public int getLabel() {
			return label;
		}

		public void setLabel(int id) {
			this.label = id;
		}

		/**
		 * Sets the window to 1, so the next request asks for eight items and shows the slice that
		 * starts at index 4.
		 */
		public void resetIndex() {
			currentShowIndex = 1;
		}

		/**
		 * Moves the window forward by four items, for example from items 4 to 7 on to items 8 to
		 * 11.
		 */
		public void changeIndex() {
			currentShowIndex++;
		}

		public int getCurrentShowIndex() {
			return currentShowIndex;
		}

		public void setCurrentShowIndex(int currentShowIndex) {
			this.currentShowIndex = currentShowIndex;
		}

		public MyAdapter getAdapter() {
			return adapter;
		}

		public void setAdapter(MyAdapter adapter) {
			this.adapter = adapter;
		}

		public int getContent_type() {
			return content_type;
		}

		public void setContent_type(int content_type) {
			this.content_type = content_type;
		}

	}

	/**
	 * Chooses the target by comparing the icon's current text with the remote glyph string that
	 * onResume sets. A match opens the remote control; anything else opens the QR scanner.
	 */
	OnClickListener buttonListenner = new OnClickListener() {

		@Override
		public void onClick(View v) {
			if (icon_code.getText().equals(getResources().getString(R.string.icon_remote))) {
				Intent contIntent = new Intent(getActivity(), RemoteControlActivity.class);
				startActivity(contIntent);
			} else {
				Intent intent = new Intent(getActivity(), QRZbarActivity.class);
				startActivity(intent);
			}
		}
	};
}
