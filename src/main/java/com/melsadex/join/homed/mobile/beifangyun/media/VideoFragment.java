/*
 * Shows the programs of one category node as a single-column or two-column list that loads more
 * items as the user scrolls, and switches to keyword search results inside that category.
 * Arguments from createFragment set the node, the list mode, the list-or-search status and the
 * keyword. onCreateView picks the sort order and wires the views, and onResume measures the header
 * that sits over the list before showData picks the adapters. Fetched pages are cached in pHashMap
 * by page index and flattened into datas, so switching between the single and double layouts
 * reuses loaded items. A scroll observer moves the title header by its top margin and, when
 * scrolling stops, animates it fully in or out.
 */
package com.melsadex.join.homed.mobile.beifangyun.media;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.ipanel.android.net.cache.JSONApiHelper;
import cn.ipanel.android.net.cache.JSONApiHelper.CallbackType;
import cn.ipanel.android.net.cache.JSONApiHelper.StringResponseListener;
import cn.ipanel.android.net.http.RequestParams;
import cn.ipanel.android.net.imgcache.ImageCacheLoader;
import cn.ipanel.android.widget.ListItemAdapter;
import cn.ipanel.android.widget.BucketListAdapter;
import cn.ipanel.android.widget.EndlessAdapter;
import cn.ipanel.android.widget.HorizontalListView;
import cn.ipanel.android.widget.HorizontalListView.OnSpaceClickListenner;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.melsadex.join.homed.Config;
import com.melsadex.join.homed.action.UserActionPoster;
import com.melsadex.join.homed.database.DataViewInfo;
import com.melsadex.join.homed.database.dbHelper;
import com.melsadex.join.homed.entity.MusicDetail;
import com.melsadex.join.homed.mobile.response.NewsInfoObject;
import com.melsadex.join.homed.entity.PFinfo;
import com.melsadex.join.homed.entity.ProgramListObject;
import com.melsadex.join.homed.entity.ProgramListObject.ProgramListItem;
import com.melsadex.join.homed.entity.SearchListObject;
import com.melsadex.join.homed.entity.SearchListObject.SearchProgItem;
import com.melsadex.join.homed.entity.SeriesInfoListObject;
import com.melsadex.join.homed.entity.TypeListObject;
import com.melsadex.join.homed.font.IconFont;
import com.melsadex.join.homed.util.TimeUtils;
import com.melsadex.join.homed.mobile.beifangyun.BaseFragment;
import com.melsadex.join.homed.mobile.beifangyun.MonitorPlayActivity;
import com.melsadex.join.homed.mobile.beifangyun.NewsPaperActivity;
import com.melsadex.join.homed.mobile.beifangyun.R;
import com.melsadex.join.homed.mobile.beifangyun.ReadNewsActivity;
import com.melsadex.join.homed.mobile.beifangyun.SearchInputFragment2.SearchItem;
import com.melsadex.join.homed.mobile.beifangyun.VideoView_Movie;
import com.melsadex.join.homed.mobile.beifangyun.music.MusicPlayerActivity;
import com.melsadex.join.homed.mobile.beifangyun.music.MusicPlayerManager;
import com.melsadex.join.homed.mobile.beifangyun.utils.VideoSourceMapper;
import com.melsadex.join.homed.mobile.beifangyun.widget.ListViewScrollObserver;
import com.melsadex.join.homed.mobile.beifangyun.widget.ListViewScrollObserver.OnListViewScrollListener;
import com.melsadex.join.homed.mobile.beifangyun.widget.MP3player.MusicPlayObject;
import com.melsadex.join.homed.mobile.beifangyun.widget.RatioImageView;
import com.melsadex.join.homed.mobile.beifangyun.widget.autoscale.AutofitTextView;
import com.melsadex.join.homed.widget.HFreeListView;
import com.melsadex.join.mobile.application.MobileApplication;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Pattern;

public class VideoFragment extends BaseFragment {
	public static String TAG = VideoFragment.class.getSimpleName();
	ImageView showNodata;
	private LinearLayout layout;
	/**
	 * Category node on screen; initTitle builds the breadcrumb from its parent links, and its id
	 * is sent as the label with every list and search request and with logged actions.
	 */
	TypeListObject.TypeChildren mTypeTreeItem;
	List<TypeListObject.TypeChildren> mChildLists;
	/**
	 * Breadcrumb names ordered from the root down to mTypeTreeItem, filled by initTitle; in search
	 * state the breadcrumb adapter shows only the last entry, but this list keeps the full path
	 * for click handling.
	 */
	List<String> mList = new ArrayList<String>();
	private TextView back;
	/**
	 * Breadcrumb of category names; tapping empty space in it opens the search input instead of
	 * selecting an entry.
	 */
	HorizontalListView titleListView;
	HorizontalListViewAdapter titleAdapter;
	/**
	 * List under the header; its adapter is swapped among the endless program adapters, the search
	 * result adapters and the suggestion adapter, depending on status, mode and typing.
	 */
	HFreeListView mListView;
	private TextView change;
	private EditText mInput;

	/**
	 * Single-column adapter wrapped by singleendlessAdapter; changeMode refills it from datas when
	 * the user switches back to single mode.
	 */
	ProgramAdapter pAdapter;
	/**
	 * Search adapters are created on first use and later refilled with setData, so the same
	 * instance serves every following search.
	 */
	SingleSearchAdapter ssAdapter;
	DoubleSearchAdapter dsAdapter;
	/**
	 * Pages fetched by getData, keyed by the page index written as a decimal string; every access
	 * is synchronized on the map because getData writes it from the endless adapter's
	 * cacheInBackground while other methods read or clear it.
	 */
	HashMap<String, List<ProgramListObject.ProgramListItem>> pHashMap = new HashMap<String, List<ProgramListObject.ProgramListItem>>();
	/**
	 * Flattened list of all cached pages in page order, rebuilt by getAllData; showData hands this
	 * same list object to newly created adapters, and changeMode copies it into existing ones.
	 */
	List<ProgramListObject.ProgramListItem> datas = new ArrayList<ProgramListObject.ProgramListItem>();
	/**
	 * Header holding the breadcrumb, the search controls and the label rows; onNewScroll and
	 * animateHeader move it through its top margin.
	 */
	private View titleView;
	private TextView search;
	private TextView filter;
	/**
	 * Background colors cycled for icon-font posters in the single-column adapters, picked by a
	 * running counter modulo the array length.
	 */
	public static int[] COLORS = new int[] { -1141205, -7554740, -3309905,
			-11421721, -3239956, -11748941, -1072207, -2051762 };
	/**
	 * Measured pixel height of the title header, read in posted runnables after layout; it sets
	 * the dummy list header's height and the lowest allowed headerTop, which is -headerHeight.
	 */
	private int headerHeight;
	/**
	 * Also passed to fragments created for other category nodes, so the chosen layout carries over
	 * when navigating.
	 */
	private int mode = 0;// 0单列表，1双列表
	/**
	 * Stays -1 until getOrderBy sets 2 or 4; the filter popup then replaces it with the parsed tag
	 * of the chosen option, and getSearchData sends it with each search.
	 */
	private int sortby = -1;
	private String keyword = "";
	/**
	 * True while headerTop equals the list scroll position reported by the scroll observer; snap
	 * pushes each change to onSnappedChangeListener, and the idle handler skips the show-or-hide
	 * animation while it is true.
	 */
	private boolean snapped = true;
	private OnSnappedChangeListener onSnappedChangeListener;

	// 0节目列表，1搜索结果列表
	private int status = 0;

	/** Header top margin. */
	private int headerTop;

	/**
	 * Milliseconds for moving the header across its full height; animateHeader gives shorter moves
	 * a proportional share of this time.
	 */
	private static final long ANIMATION_DURATION = 400;
	/**
	 * Same params object that titleView uses; a new topMargin takes effect only when it is set
	 * back through setLayoutParams, which both onNewScroll and the header animation do.
	 */
	private FrameLayout.LayoutParams realHeaderLayoutParams;
	/**
	 * Direction of the last non-zero scroll step; when scrolling stops it decides whether the
	 * header finishes hiding or showing.
	 */
	private boolean scrollingUp;
	private Animation animation;
	/**
	 * Empty list header as tall as the title header, so the first row is not covered by the header
	 * laid over the list; it is created once and afterwards only resized.
	 */
	private View dummyHeader;

	/**
	 * Endless adapters for the program list, one per layout mode; null means that layout must be
	 * built from scratch, which the filter popup forces by setting both to null.
	 */
	ProgramEndlessAdapter singleendlessAdapter = null;
	ProgramEndlessAdapter doubleendlessAdapter = null;

	/**
	 * initView attaches this after restoring a saved keyword, so restoring the text does not start
	 * a suggestion search.
	 */
	TextWatcher watcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		// Clearing the input returns to the category list: status is set to 0 before changeMode
		// because changeMode branches on it, then the label rows, the full breadcrumb and the
		// program adapter come back and the keyboard closes. Any other text only fetches
		// suggestions through hideLabelView; the full search runs on Enter or when a suggestion is
		// picked.
		@Override
		public void afterTextChanged(Editable s) {
			String text = s.toString().trim();
			if (TextUtils.isEmpty(text)) {
				status = 0;// 列表状态
				showLabelView();
				changeMode();
				titleAdapter.setData(mList);
				mInput.setVisibility(View.GONE);
				keyword = "";
				InputMethodManager imm = (InputMethodManager) getActivity()
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				if (imm.isActive()) {
					imm.hideSoftInputFromWindow(mListView.getWindowToken(), 0); // 隐藏键盘
				}
			} else {
				hideLabelView(text);
			}
		}

	};

	/**
	 * One handler for the search icon, the layout toggle and the filter button, chosen by view id.
	 */
	OnClickListener listener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.list_search_icon:
				// With an empty input the search icon does the same reset as clearing the text in
				// watcher; with text it shows suggestions for that text, not full results.
				String text = mInput.getText().toString().trim();
				if (TextUtils.isEmpty(text)) {
					status = 0;// 列表状态
					showLabelView();
					changeMode();
					titleAdapter.setData(mList);
					mInput.setVisibility(View.GONE);
					keyword = "";
					InputMethodManager imm = (InputMethodManager) getActivity()
							.getSystemService(Context.INPUT_METHOD_SERVICE);
					if (imm.isActive()) {
						imm.hideSoftInputFromWindow(mListView.getWindowToken(),
								0); // 隐藏键盘
					}
				} else {
					hideLabelView(text);
				}

				break;
			// Flips mode and the toggle icon, then changeMode moves whatever is shown, program
			// pages or search results, into the other layout without fetching again.
			case R.id.change_showmode:
				if (mode == 0) {
					// 切换双列表
					mode = 1;
					change.setText(getResources().getString(
							R.string.icon_list_double_poster));
					changeMode();
				} else {
					// 切换单列表
					mode = 0;
					change.setText(getResources().getString(
							R.string.icon_list_single_poster));
					changeMode();
				}
				break;
			case R.id.title2_right:
				showPop(v);
				break;

			default:
				break;
			}
		}

	};

	/**
	 * Callback used by snap; it fires only when the snapped flag changes value.
	 */
	public interface OnSnappedChangeListener {
		/**
		 * 标题栏吸附状态变化时回调
		 */
		void onSnappedChange(boolean snapped);
	}

	/**
	 * Packs the node, layout mode, status and keyword into arguments that onCreateView reads back;
	 * every navigation to another node goes through here, so mode, status and keyword carry over
	 * to the new fragment.
	 */
	public static VideoFragment createFragment(TypeListObject.TypeChildren type, int mode,
			int status, String keyword) {
		VideoFragment fragment = new VideoFragment();
		Bundle b = new Bundle();
		b.putSerializable("type", type);
		b.putInt("mode", mode);
		b.putInt("status", status);
		b.putString("keyword", keyword);
		fragment.setArguments(b);
		return fragment;
	}

	/**
	 * Arguments are read first because getOrderBy and initView both depend on mTypeTreeItem, mode
	 * and status; data loading waits for onResume, when the header can be measured.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mTypeTreeItem = (TypeListObject.TypeChildren) getArguments()
				.getSerializable("type");
		mode = getArguments().getInt("mode");
		status = getArguments().getInt("status");
		keyword = getArguments().getString("keyword");
		View root = inflater.inflate(R.layout.fragment_video, container, false);
		// 初始化排序方式
		getOrderBy();
		// 初始化view视图
		initView(root);
		return root;
	}

	public void initView(View root) {
		back = (TextView) root.findViewById(R.id.title2_back);
		IconFont.applyToTextView(back);
		titleListView = (HorizontalListView) root.findViewById(R.id.title2_list);
		// Tapping empty breadcrumb space enters search state: only the current node name stays
		// visible, and the input is shown with focus and the keyboard forced open.
		titleListView.setOnSpaceClickListener(new OnSpaceClickListenner() {

			@Override
			public void onSpaceClick(AdapterView<?> parent) {
				status = 1;// 搜索状态
				List<String> newstringList = new ArrayList<String>();
				newstringList.add(mList.get(mList.size() - 1));
				titleAdapter.setData(newstringList);
				mInput.setVisibility(View.VISIBLE);
				mInput.requestFocus();
				InputMethodManager imm = (InputMethodManager) mInput
						.getContext().getSystemService(
								Context.INPUT_METHOD_SERVICE);
				imm.showSoftInput(mInput, InputMethodManager.SHOW_FORCED);
			}
		});
		mListView = (HFreeListView) root.findViewById(R.id.video_listView);

		filter = (TextView) root.findViewById(R.id.title2_right);
		filter.setOnClickListener(listener);
		// 搜索
		search = (TextView) root.findViewById(R.id.list_search_icon);
		IconFont.applyToTextView(search);
		search.setOnClickListener(listener);
		change = (TextView) root.findViewById(R.id.change_showmode);
		IconFont.applyToTextView(change);
		change.setOnClickListener(listener);
		if (mode == 0) {
			change.setText(getResources().getString(
					R.string.icon_list_single_poster));
		} else {
			change.setText(getResources().getString(
					R.string.icon_list_double_poster));
		}
		showNodata = (ImageView) root.findViewById(R.id.search_input_nodata);
		titleView = root.findViewById(R.id.video_title);
		realHeaderLayoutParams = (FrameLayout.LayoutParams) titleView
				.getLayoutParams();
		layout = (LinearLayout) root.findViewById(R.id.labelView);
		mInput = (EditText) root.findViewById(R.id.search_input);
		// Search state is restored only when a keyword came with the arguments; a status of 1
		// without a keyword falls back to the list state.
		if (status == 1 && !TextUtils.isEmpty(keyword)) {
			mInput.setText(keyword);
			mInput.setVisibility(View.VISIBLE);
		} else {
			status = 0;
		}
		// Added after setText so that restoring the saved keyword does not trigger the watcher.
		mInput.addTextChangedListener(watcher);
		// 初始化导航条
		initTitle();
		// Label rows of child categories are built only when the node has at least one child;
		// otherwise the label area is removed from the layout.
		if (mTypeTreeItem != null && mTypeTreeItem.getChildren() != null
				&& mTypeTreeItem.getChildren().size() > 0) {
			showLabel();
		} else {
			layout.setVisibility(View.GONE);
		}
		ListViewScrollObserver observer = new ListViewScrollObserver(mListView);
		// Each scroll step first moves the header by the delta, then snapped is set from whether
		// the new headerTop equals the reported scroll position.
		observer.setOnScrollUpAndDownListener(new OnListViewScrollListener() {

			@Override
			public void onScrollUpDownChanged(int delta, int scrollPosition,
					boolean exact) {
				onNewScroll(delta);

				snap(headerTop == scrollPosition);
			}

			@Override
			public void onScrollIdle() {
				// When scrolling stops, not snapped and with headerTop above -headerHeight and at
				// most 0, the header finishes its motion in the last scroll direction: scrolling
				// up hides it, otherwise it is shown.
				if (!snapped
						&& headerTop <= 0
						&& headerTop > -headerHeight) {
					if (scrollingUp) {
						hideHeader();
					} else {
						showHeader();
					}
				}
			}
		});

		back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Hides the keyboard before leaving so it does not stay open over the previous
				// screen.
				InputMethodManager imm = (InputMethodManager) getActivity()
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				if (imm.isActive()) {
					imm.hideSoftInputFromWindow(mListView.getWindowToken(), 0); // 隐藏键盘
				}
				getActivity().onBackPressed();
			}
		});

		// Enter with non-empty text runs the full search with the input as keyword; the handler
		// returns false, so the key event is not consumed.
		mInput.setOnKeyListener(new OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (event.getAction() == KeyEvent.ACTION_DOWN
						&& keyCode == KeyEvent.KEYCODE_ENTER
						&& !TextUtils.isEmpty(mInput.getText().toString())) {
					InputMethodManager imm = (InputMethodManager) getActivity()
							.getSystemService(Context.INPUT_METHOD_SERVICE);
					if (imm.isActive()) {
						imm.hideSoftInputFromWindow(mListView.getWindowToken(),
								0); // 隐藏键盘
					}
					keyword = mInput.getText().toString();
					getSearchData();
				}
				return false;
			}
		});

	}

	/**
	 * Builds the sort popup of five options, each tagged with a sortby value as a string; the
	 * current choice is colored before the popup shows below the filter button.
	 */
	private void showPop(View v) {
		View popView = (LayoutInflater.from(getActivity()).inflate(
				R.layout.popwindow_vod_list, null, false));
		final PopupWindow popupWindow = new PopupWindow(popView,
				(int) Config.dp2px(80), (int) Config.dp2px(232));

		TextView select_1 = (TextView) popView.findViewById(R.id.select_1);
		TextView select_2 = (TextView) popView.findViewById(R.id.select_2);
		TextView select_3 = (TextView) popView.findViewById(R.id.select_3);
		TextView select_4 = (TextView) popView.findViewById(R.id.select_4);
		TextView select_5 = (TextView) popView.findViewById(R.id.select_5);
		final List<TextView> texts = new ArrayList<TextView>();
		texts.add(select_1);
		texts.add(select_2);
		texts.add(select_3);
		texts.add(select_4);
		texts.add(select_5);
		// 更新筛选字体的颜色
		updateColor(texts);

		// Parses the option tag into sortby. In list state both endless adapters and the page
		// cache are dropped, so changeMode builds fresh empty adapters that load again from page
		// 1; in search state the search reruns with the new sortby.
		OnClickListener filterListener = new OnClickListener() {
			@Override
			public void onClick(View v) {
				sortby = Integer.parseInt((String) v.getTag());
				updateColor(texts);
				if (popupWindow.isShowing()) {
					popupWindow.dismiss();
				}
				if (status == 0) {
					singleendlessAdapter = null;
					doubleendlessAdapter = null;
					synchronized (pHashMap) {
						pHashMap.clear();
					}
					changeMode();
				} else {
					// 搜索状态下的排序
					getSearchData();
				}
			}
		};
		select_1.setOnClickListener(filterListener);
		select_2.setOnClickListener(filterListener);
		select_3.setOnClickListener(filterListener);
		select_4.setOnClickListener(filterListener);
		select_5.setOnClickListener(filterListener);
		// The background drawable together with outside touch lets a tap outside the popup dismiss
		// it.
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);

		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.showAsDropDown(v, 0, 0);
	}

	/**
	 * Posted to the header so it runs after layout, when getMeasuredHeight is valid. The first
	 * call adds the dummy list header at that height and later calls resize it; data loads through
	 * showData only after this and only when a node is set.
	 */
	void updateView() {
		titleView.post(new Runnable() {

			@Override
			public void run() {
				headerHeight = titleView.getMeasuredHeight();
				System.out.println("headerHeight: "
						+ titleView.getMeasuredHeight());
				if (dummyHeader == null) {
					dummyHeader = new View(MobileApplication.sApp);
					AbsListView.LayoutParams params = new AbsListView.LayoutParams(
							LayoutParams.MATCH_PARENT, headerHeight);
					dummyHeader.setLayoutParams(params);
					mListView.addHeaderView(dummyHeader);
				} else {
					AbsListView.LayoutParams params = (AbsListView.LayoutParams) dummyHeader
							.getLayoutParams();
					params.height = headerHeight;
					dummyHeader.setLayoutParams(params);
				}
				if (mTypeTreeItem != null) {
					showData();
				}
			}

		});
	}

	/**
	 * Acts only when the label area is hidden; showing it makes the header taller, so the new
	 * height is read after layout and copied into the dummy header to keep the first row
	 * uncovered.
	 */
	private void showLabelView() {
		if (layout.getVisibility() != View.VISIBLE) {
			layout.setVisibility(View.VISIBLE);
			titleView.post(new Runnable() {

				@Override
				public void run() {
					headerHeight = titleView.getMeasuredHeight();
					if (dummyHeader == null) {
						dummyHeader = new View(MobileApplication.sApp);
						AbsListView.LayoutParams params = new AbsListView.LayoutParams(
								LayoutParams.MATCH_PARENT, headerHeight);
						dummyHeader.setLayoutParams(params);
						mListView.addHeaderView(dummyHeader);
					} else {
						AbsListView.LayoutParams params = (AbsListView.LayoutParams) dummyHeader
								.getLayoutParams();
						params.height = headerHeight;
						dummyHeader.setLayoutParams(params);
					}
				}

			});
		}
	}

	/**
	 * If the labels are already gone the header height is unchanged and suggestions load at once.
	 * Otherwise the labels are hidden, and suggestions load inside the posted runnable only after
	 * the dummy header has been shrunk to the new header height.
	 */
	private void hideLabelView(final String text) {
		if (layout.getVisibility() == View.GONE) {
			showInputing(text);
		} else {
			layout.setVisibility(View.GONE);
			titleView.post(new Runnable() {

				@Override
				public void run() {
					headerHeight = titleView.getMeasuredHeight();
					System.out.println("headerHieght:\u3000" + headerHeight);
					if (dummyHeader != null) {
						AbsListView.LayoutParams params = (AbsListView.LayoutParams) dummyHeader
								.getLayoutParams();
						params.height = headerHeight;
						dummyHeader.setLayoutParams(params);
					}
					showInputing(text);
				}

			});
		}
	}

	/**
	 * Walks the parent links from the current node up to the root, then reverses them, so mList
	 * starts at the root; for a node with parent A whose parent is R, the list becomes R, A, node.
	 */
	public void initTitle() {
		mList.clear();
		TypeListObject.TypeChildren temp = mTypeTreeItem;
		while (temp != null) {
			mList.add(temp.getName());
			temp = temp.getParrentTypeChildren();
		}
		Collections.reverse(mList);
		if (status == 0) {
			titleAdapter = new HorizontalListViewAdapter(mList);
			titleListView.setAdapter(titleAdapter);

		} else {
			// 搜索状态下导航栏只显示当前分类
			List<String> newstringList = new ArrayList<String>();
			newstringList.add(mList.get(mList.size() - 1));
			titleAdapter = new HorizontalListViewAdapter(newstringList);
			titleListView.setAdapter(titleAdapter);
		}
		// Each tap may replace this fragment in R.id.fragment_program. Position 0 with a longer
		// path goes to the root in list state or to the direct parent in search state; position 0
		// with a one-entry path leaves through back; the last position goes to the parent when
		// there is one.
		titleListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position,
					long id) {
				Log.i(TAG, "on item click");
				if (position == 0 && mList.size() > 1) {
					if (status == 0) {
						TypeListObject.TypeChildren parent = mTypeTreeItem;
						// Climbs to the topmost ancestor, the node with no parent.
						while (parent.getParrentTypeChildren() != null) {
							parent = parent.getParrentTypeChildren();

						}
						VideoFragment fragment = VideoFragment
								.createFragment(parent, mode, status, keyword);
						getActivity().getSupportFragmentManager()
								.beginTransaction()
								.replace(R.id.fragment_program, fragment)
								.commit();
					} else {
						if (mTypeTreeItem.getParrentTypeChildren() != null) {
							TypeListObject.TypeChildren parent = mTypeTreeItem
									.getParrentTypeChildren();
							VideoFragment fragment = VideoFragment
									.createFragment(parent, mode, status,
											keyword);
							getActivity().getSupportFragmentManager()
									.beginTransaction()
									.replace(R.id.fragment_program, fragment)
									.commit();
						}
					}
				} else if (position == 0 && mList.size() == 1) {
					getActivity().onBackPressed();
				} else if (position == mList.size() - 1
						&& mTypeTreeItem.getParrentTypeChildren() != null) {
					TypeListObject.TypeChildren parent = mTypeTreeItem
							.getParrentTypeChildren();
					VideoFragment fragment = VideoFragment.createFragment(
							parent, mode, status, keyword);
					getActivity().getSupportFragmentManager()
							.beginTransaction()
							.replace(R.id.fragment_program, fragment).commit();
				}
			}
		});
	}

	/**
	 * Adapter for breadcrumb labels; setData swaps in a whole new list, which the search state
	 * uses to show a single entry.
	 */
	private class HorizontalListViewAdapter extends BaseAdapter {

		private List<String> mTitles = new ArrayList<String>();

		public HorizontalListViewAdapter(List<String> _titles) {
			mTitles = _titles;
		}

		public void setData(List<String> _titles) {
			mTitles = _titles;
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return mTitles.size();
		}

		@Override
		public Object getItem(int position) {
			return mTitles.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(getActivity()).inflate(
						R.layout.label_title, parent, false);
			}
			TextView label = (TextView) convertView
					.findViewById(R.id.textview);
			label.setText("  " + mTitles.get(position) + " x  ");
			return convertView;
		}
	}

	/**
	 * Colors the option whose tag string equals sortby, for example the option tagged "4" when
	 * sortby is 4, with the highlight color and every other option white; each option needs a tag
	 * because getTag is compared without a null check.
	 */
	private void updateColor(List<TextView> texts) {
		if (null != texts && texts.size() > 0) {
			for (TextView text : texts) {
				if (text.getTag().equals("" + sortby)) {
					text.setTextColor(Color.parseColor("#F9F64F"));
				} else {
					text.setTextColor(Color.parseColor("#FFFFFF"));
				}
			}
		}
	}

	/**
	 * Skipped while detached, since adapters need the activity. In list state with no endless
	 * adapters it builds an empty one for the current mode that loads from page 1; otherwise it
	 * rebuilds datas from the page cache and either wraps datas in a new adapter for the missing
	 * mode or refreshes the existing one. In search state it reruns the search when a keyword
	 * exists.
	 */
	private void showData() {
		if (getActivity() != null) {
			if (status == 0) {
				// 节目列表状态
				if (singleendlessAdapter == null && doubleendlessAdapter == null) {
					if (mode == 0) {
						pAdapter = new ProgramAdapter(getActivity(),
								new ArrayList<ProgramListItem>());
						singleendlessAdapter = new ProgramEndlessAdapter(
								getActivity(), pAdapter,
								R.layout.push_textview, mTypeTreeItem.getId());
						mListView.setAdapter(singleendlessAdapter);
					} else {
						dpAdapter = new DoubleProgramAdapter(getActivity(),
								new ArrayList<ProgramListItem>());
						doubleendlessAdapter = new ProgramEndlessAdapter(
								getActivity(), dpAdapter,
								R.layout.push_textview, mTypeTreeItem.getId());
						mListView.setAdapter(doubleendlessAdapter);// double
					}
				} else {
					getAllData();
					if (mode == 0) {
						if (singleendlessAdapter == null) {
							pAdapter = new ProgramAdapter(getActivity(), datas);
							singleendlessAdapter = new ProgramEndlessAdapter(
									getActivity(), pAdapter,
									R.layout.push_textview,
									mTypeTreeItem.getId());
							mListView.setAdapter(singleendlessAdapter);
						} else {
							pAdapter.notifyDataSetChanged();
						}
					} else {
						// 双排列表
						if (doubleendlessAdapter == null) {
							dpAdapter = new DoubleProgramAdapter(getActivity(),
									datas);
							doubleendlessAdapter = new ProgramEndlessAdapter(
									getActivity(), dpAdapter,
									R.layout.push_textview, mTypeTreeItem
											.getId());
							mListView.setAdapter(doubleendlessAdapter);// double
						} else {
							dpAdapter.notifyDataSetChanged();

						}
					}
				}
			} else {
				// 搜索列表状态
				if (TextUtils.isEmpty(keyword)) {
					System.out.println("keyword null ");
					return;
				}
				getSearchData();
			}
		}

	}

	// 获取本地缓存的所有数据
	private void getAllData() {
		// Clears datas and appends each cached page in ascending numeric page order, so items keep
		// the order in which they were loaded.
		datas.clear();
		Iterator<Map.Entry<String, List<ProgramListObject.ProgramListItem>>> itr = sortedPages()
				.entrySet().iterator();
		while (itr.hasNext()) {
			Map.Entry<String, List<ProgramListObject.ProgramListItem>> entry = (Map.Entry<String, List<ProgramListObject.ProgramListItem>>) itr
					.next();
			List<ProgramListObject.ProgramListItem> templist = (List<ProgramListObject.ProgramListItem>) entry
					.getValue();
			datas.addAll(templist);
		}
	}

	// Copy of the cached pages ordered by numeric page index.
	private TreeMap<String, List<ProgramListItem>> sortedPages() {
		// The numeric comparator matters because string order would put "10" before "2"; keys come
		// only from getData's integer index, so every key parses. Copying under the lock lets
		// callers iterate without holding it while getData adds pages.
		TreeMap<String, List<ProgramListItem>> pages = new TreeMap<String, List<ProgramListItem>>(
				new Comparator<String>() {
					@Override
					public int compare(String a, String b) {
						return Integer.valueOf(a).compareTo(Integer.valueOf(b));
					}
				});
		synchronized (pHashMap) {
			pages.putAll(pHashMap);
		}
		return pages;
	}

	/**
	 * Installs the adapter that matches status and mode. In list state it rebuilds datas and
	 * either creates an empty endless adapter for the mode, which then loads from page 1, or
	 * refills the existing one from datas before attaching it again. In search state it reuses or
	 * creates the matching search adapter over searchDatas, or shows the empty view when there are
	 * no results.
	 */
	private void changeMode() {
		System.out.println("status " + status);
		if (status == 0) {
			// 节目状态下

			getAllData();
			if (mode == 0) {
				// 单排列表

				if (singleendlessAdapter == null) {
					pAdapter = new ProgramAdapter(getActivity(),
							new ArrayList<ProgramListItem>());
					singleendlessAdapter = new ProgramEndlessAdapter(
							getActivity(), pAdapter, R.layout.push_textview,
							mTypeTreeItem.getId());
				} else {
					// Clearing and then adding replaces the contents with every cached item in
					// page order.
					pAdapter.clear();
					pAdapter.addAll(datas);
					pAdapter.notifyDataSetChanged();
				}
				mListView.setAdapter(singleendlessAdapter);
			} else {
				// 双排列表
				if (doubleendlessAdapter == null) {
					dpAdapter = new DoubleProgramAdapter(getActivity(),
							new ArrayList<ProgramListItem>());
					doubleendlessAdapter = new ProgramEndlessAdapter(
							getActivity(), dpAdapter, R.layout.push_textview,
							mTypeTreeItem.getId());
				} else {
					dpAdapter.setData(datas);
					dpAdapter.notifyDataSetChanged();
				}
				mListView.setAdapter(doubleendlessAdapter);// double
			}
		} else {
			// 搜索结果状态下
			if (searchDatas != null && searchDatas.size() > 0) {
				if (mode == 1) {
					if (dsAdapter == null) {
						dsAdapter = new DoubleSearchAdapter(getActivity(),
								searchDatas);
					} else {
						dsAdapter.setData(searchDatas);
					}
					mListView.setAdapter(dsAdapter);
				} else {
					if (ssAdapter == null) {
						ssAdapter = new SingleSearchAdapter(getActivity(),
								searchDatas);
					} else {
						ssAdapter.setData(searchDatas);
					}
					mListView.setAdapter(ssAdapter);
				}
			} else {
				showNodata();
			}
		}
	}

	/**
	 * Lays out child categories in at most two rows: up to 5 fit in one row; 6 to 10 are split
	 * with the larger half first, so 7 gives rows of 4 and 3; above 10 only the first 10 are
	 * shown, as two rows of 5.
	 */
	public void showLabel() {
		mChildLists = mTypeTreeItem.getChildren();
		if (mChildLists.size() <= 5 && mChildLists.size() > 0) {
			addView(mChildLists);
		} else if (mChildLists.size() <= 10 && mChildLists.size() > 5) {
			int i = (int) Math.ceil(1.0 * mChildLists.size() / 2);
			addView(mChildLists.subList(0, i));
			addView(mChildLists.subList(i, mChildLists.size()));
		} else if (mChildLists.size() > 10) {
			addView(mChildLists.subList(0, 5));
			addView(mChildLists.subList(5, 10));
		}
	}

	/**
	 * Adds one row of equal-width labels to the label area; each label's tag holds its child node,
	 * which the click handler reads back.
	 */
	void addView(final List<TypeListObject.TypeChildren> labels) {

		LinearLayout linearLayout = new LinearLayout(getActivity());
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, (int) Config
						.dp2px(50));
		linearLayout.setLayoutParams(layoutParams);
		linearLayout.setBackgroundColor(getResources().getColor(
				R.color.app_line_color));
		linearLayout.setOrientation(LinearLayout.HORIZONTAL);
		for (int i = 0; i < labels.size(); i++) {
			final TextView text = new TextView(getActivity());
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
					LinearLayout.LayoutParams.MATCH_PARENT, 1);
			text.setLayoutParams(params);
			text.setGravity(Gravity.CENTER);
			text.setBackgroundColor(getResources().getColor(
					Config.currentThemeColorId));
			text.setText(labels.get(i).getName());
			text.setTextColor(getResources().getColor(R.color.white));
			text.setTextSize(14);
			// Font size starts at 14 and shrinks for crowded rows: 13 in a 4-label row for names
			// of 5 or more characters, 12 in a 5-label row for names of 5 or more characters, and
			// 13 in a 5-label row for 4-character names.
			if (labels.size() == 4 && labels.get(i).getName().length() >= 5) {
				text.setTextSize(13);
			}
			if (labels.size() == 5 && labels.get(i).getName().length() >= 5) {
				text.setTextSize(12);
			}
			if (labels.size() == 5 && labels.get(i).getName().length() == 4) {
				text.setTextSize(13);
			}
			text.setSingleLine(true);
			text.setTag(labels.get(i));
			linearLayout.addView(text);
			text.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					TypeListObject.TypeChildren child = (TypeListObject.TypeChildren) text.getTag();
					// Linking the child to the current node is what lets initTitle in the new
					// fragment build the full breadcrumb and lets its back navigation find this
					// node.
					child.setParrentTypeChildren(mTypeTreeItem);
					VideoFragment fragment = VideoFragment.createFragment(
							child, mode, status, keyword);
					getActivity().getSupportFragmentManager()
							.beginTransaction()
							.replace(R.id.fragment_program, fragment).commit();
				}
			});
		}
		layout.addView(linearLayout);
	}

	/**
	 * Header measurement and data loading are redone on every resume through updateView.
	 */
	@Override
	public void onResume() {
		updateView();
		super.onResume();
	}

	/**
	 * Fetches up to 100 matches for the typed text in the current category, page 1 and without
	 * sortby, and shows their names as suggestions through initInfos; a response with a null list
	 * leaves the current list in place.
	 */
	private void showInputing(final String text) {
		String url = Config.SERVER_SLAVE + "search/search_by_keyword";
		RequestParams params = new RequestParams();
		params.put( "label", "" + mTypeTreeItem.getId());
		params.put( "accesstoken", Config.access_token);
		params.put( "keyword", text);
		params.put( "pageidx", "1");
		params.put( "pagenum", "100");
		params.put( "matchingtype", "2");
		params.put( "sdsize", "246x138");
		params.put( "hdsize", "246x138");
		params.put( "vodsize", "246x138");
		params.put( "chnlsize", Config.CHANNEL_POSTER_SIZE + "|246x138");
		params.put( "appsize", "246x138");
		params.put( "livesize", "246x138");
		params.put( "musicsize", "246x138");
		JSONApiHelper.callJSONAPI(MobileApplication.sApp,
				CallbackType.ForceUpdate, url, params,
				new StringResponseListener() {

					@Override
					public void onResponse(String content) {
						if (null != content) {
							Gson gson = new GsonBuilder().create();
							SearchListObject response = gson.fromJson(content,
									SearchListObject.class);
							if (null != response.getList()) {
								initInfos(response.getList(), text);
							}
						}
					}
				});
	}

	/**
	 * Wraps each match name in a SearchItem and replaces the list adapter with a suggestion
	 * adapter; the list and the empty-result image are swapped back only when at least one name
	 * exists.
	 */
	private void initInfos(List<SearchProgItem> objects, String keyword) {

		List<SearchItem> tempList = new ArrayList<SearchItem>();
		for (SearchProgItem item : objects) {
			tempList.add(new SearchItem(item.getName(), 1, 1, true));
		}
		if (tempList != null && tempList.size() > 0) {
			mListView.setVisibility(View.VISIBLE);
			showNodata.setVisibility(View.GONE);
		}
		mListView.setAdapter(new MyAdapter(getActivity(), tempList, keyword));
	}

	/**
	 * Suggestion rows: the typed key is drawn in the highlight color between the text before and
	 * after it, and tapping a row runs the full search for that name.
	 */
	class MyAdapter extends ListItemAdapter<SearchItem> {
		String key;

		public MyAdapter(Activity ctx, List<SearchItem> items, String keyword) {
			super(ctx, 0, items);
			key = keyword;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater
						.from(parent.getContext())
						.inflate(R.layout.weighgridlayout_textview, parent,
								false);
			}
			// Only the last row shows its bottom divider.
			if (position == getCount() - 1) {
				convertView.findViewById(R.id.lastdivider).setVisibility(
						View.VISIBLE);
			} else {
				convertView.findViewById(R.id.lastdivider).setVisibility(
						View.GONE);

			}
			final SearchItem currentElement = (SearchItem) getItem(position);
			AutofitTextView name = (AutofitTextView) convertView
					.findViewById(R.id.textview);
			name.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
			String text1 = "";
			String text2 = "";
			String text3 = "";
			// Splitting on Pattern.quote(key) treats the key literally even if it holds regex
			// characters. For name abcXYZdef and key XYZ the pieces are abc and def, drawn as abc,
			// highlighted XYZ, def. A name ending in the key yields only the leading piece, and a
			// name equal to the key yields no pieces, hence the length checks.
			if (!TextUtils.isEmpty(key) && currentElement.keyword.contains(key)) {
				String[] subString = currentElement.keyword.split(Pattern.quote(key));
				if (subString.length >= 1) {
					text1 = subString[0];
				}
				text2 = key;
				if (subString.length > 1) {
					text3 = subString[1];
				}
				String textStr1 = "<font  color='#000000'>" + text1 + "</font>";
				String textStr2 = "<font  color='#F28300'>" + text2 + "</font>";
				String textStr3 = "<font  color='#000000'>" + text3 + "</font>";
				name.setText(Html.fromHtml(textStr1 + textStr2 + textStr3));

			} else {
				name.setText(Html.fromHtml("<font  color='#000000'>"
						+ currentElement.keyword + "</font>"));
			}
			convertView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// The picked name becomes the keyword that getSearchData sends.
					keyword = currentElement.keyword;
					getSearchData();
				}
			});
			return convertView;
		}
	}

	/**
	 * Latest filtered search results; getSearchData replaces the whole list, and changeMode hands
	 * it to whichever search adapter matches the mode.
	 */
	List<SearchProgItem> searchDatas = new ArrayList<SearchProgItem>();

	/**
	 * Single-column rows for search results using the MyView holder; setData swaps the list and
	 * refreshes.
	 */
	class SingleSearchAdapter extends BaseAdapter {
		List<SearchProgItem> lists = new ArrayList<SearchProgItem>();
		/**
		 * Counter into COLORS that grows with each bound type 1 row, so a row's color depends on
		 * binding order rather than position.
		 */
		int colorCount = 0;

		public SingleSearchAdapter(Context context, List<SearchProgItem> objects) {
			lists = objects;
		}

		public void setData(List<SearchProgItem> objects) {
			lists = objects;
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return lists.size();
		}

		@Override
		public Object getItem(int position) {
			return lists.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			MyView myView;
			if (convertView == null) {
				convertView = LayoutInflater.from(parent.getContext()).inflate(
						R.layout.list_item_program, parent, false);
				myView = new MyView();
				myView.poster = (ImageView) convertView
						.findViewById(R.id.poster);
				myView.poster_textview = (TextView) convertView
						.findViewById(R.id.podter_textview);
				IconFont.applyToTextView(myView.poster_textview);
				myView.name = (TextView) convertView.findViewById(R.id.name);
				myView.score = (TextView) convertView.findViewById(R.id.score);
				myView.desc = (TextView) convertView.findViewById(R.id.desc);
				myView.play_times = (TextView) convertView
						.findViewById(R.id.play_times);
				myView.play_icon = (TextView) convertView
						.findViewById(R.id.play_icon);
				IconFont.applyToTextView(myView.play_icon);
				myView.source = (TextView) convertView
						.findViewById(R.id.program_source);
				IconFont.applyToTextView(myView.source);
				myView.comment_count = (TextView) convertView
						.findViewById(R.id.comment_count);
				myView.lookback = (ImageView) convertView
						.findViewById(R.id.lookback_flag);
				// The layout's own play_times colors are stored in its tag at inflation, so a
				// recycled row can be restored after a type 8 row recolored it.
				myView.play_times.setTag(myView.play_times.getTextColors());
				convertView.setTag(myView);
			} else {
				myView = (MyView) convertView.getTag();
			}
			final MyView view = myView;
			final SearchProgItem data = lists.get(position);
			myView.name.setText(data.getName());
			// Score is stored in tenths: 85 shows as 8.5分.
			myView.score.setText(data.getScore() * 1.0 / 10 + "分");
			myView.source.setText(VideoSourceMapper.getInstance()
					.getDisplayName(data.getSource()));
			if (!TextUtils.isEmpty(data.getDesc())) {
				// All whitespace, including line breaks, is removed from the description.
				myView.desc.setText(data.getDesc().replaceAll("\\s", ""));
			}
			// Rows whose series id equals ProgramActivity.selectedID, which clicks here set, ask
			// the server for a fresh play count: types 2, 98, 4 and 99 ask the series endpoint and
			// type 5 the music endpoint, and the reply also updates the item's times. Other rows
			// show the count they already carry.
			if (!TextUtils.isEmpty(ProgramActivity.selectedID)
					&& ProgramActivity.selectedID.equals(data.getSeries_id())) {
				if (data.getType() == 2
						|| data.getType() == 98
						|| data.getType() == 4
						|| data.getType() == 99) {
					String connectUrl = Config.SERVER_SLAVE
							+ "media/series/get_info";
					RequestParams params = new RequestParams();
					params.put( "accesstoken", Config.access_token);
					params.put( "seriesid", data.getSeries_id());
					params.put( "pageidx", "1");
					params.put( "pagenum", "300");
					params.put( "deviceid", "" + Config.deviceid);
					JSONApiHelper.callJSONAPI(VideoFragment.this.getActivity(),
							CallbackType.ForceUpdate, connectUrl, params,
							new StringResponseListener() {

								@Override
								public void onResponse(String content) {
									if (null != content) {
										System.out.println("getdata: " + content);
										Gson gson = new GsonBuilder().create();
										SeriesInfoListObject movieSeriresData = gson
												.fromJson(
														content,
														SeriesInfoListObject.class);
										view.play_times
												.setText(movieSeriresData
														.getShowTimes() + "次");
										data.setTimes(movieSeriresData
												.getTimes());

									}
								}
							});
				} else if (data.getType() == 5) {
					String url = Config.SERVER_SLAVE
							+ "media/music/get_info?accesstoken="
							+ Config.access_token
							+ "&postersize=1280x720&musicid=" + data.getId();
					JSONApiHelper.callJSONAPI(VideoFragment.this.getActivity(),
							CallbackType.NoCache, url, null,
							new StringResponseListener() {

								@Override
								public void onResponse(String content) {
									if (null != content) {
										System.out.println("getdata: " + content);
										Gson gson = new Gson();
										MusicDetail musicDetail = gson
												.fromJson(content,
														MusicDetail.class);
										view.play_times.setText(musicDetail
												.getShowTimes() + "次");
										data.setTimes(musicDetail.getTimes());

									}
								}
							});
				}
			} else {
				myView.play_times.setText(data.getShowTimes() + "次");
			}

			// Restored before the type-specific styling because rows are recycled between types.
			myView.play_times.setTextColor((ColorStateList) myView.play_times.getTag());
			// Type 8 rows use a news layout: no score, icon or source, a two-line title, source
			// plus getShowTime in place of the play count, and a comment count fetched for every
			// bind. The title color depends on whether the local database has a viewed record for
			// this user and id.
			if (data.getType() == 8) {
				myView.score.setVisibility(View.GONE);
				myView.play_times.setText(data.getSource() + "    "
						+ getShowTime(data.getRelease_time()));
				myView.play_times.setTextColor(getResources().getColor(
						R.color.color_5));
				myView.play_icon.setVisibility(View.GONE);
				myView.source.setVisibility(View.GONE);
				myView.name.setPadding(0, 20, 0, 0);
				myView.name.setMaxLines(2);
				myView.desc.setVisibility(View.INVISIBLE);
				myView.comment_count.setVisibility(View.VISIBLE);
				String url = Config.SERVER_SLAVE + "news/get_info?"
						+ "accesstoken=" + Config.access_token + "&newsid="
						+ data.getId();
				JSONApiHelper.callJSONAPI(MobileApplication.sApp,
						CallbackType.NoCache, url, null,
						new StringResponseListener() {

							@Override
							public void onResponse(String content) {
								if (null != content) {
									Log.i(TAG, content);
									Gson gson = new Gson();
									NewsInfoObject response = gson.fromJson(
											content, NewsInfoObject.class);
									if (0 == response.getRet()) {
										view.comment_count.setText(response
												.getInfo().getComment_num()
												+ "评论");
									}
								}
							}
						});
				DataViewInfo info = dbHelper.getInstance(getActivity())
						.queryData(dbHelper.DataType.DataNews,
								"" + Config.user_id, data.getId());
				if (info == null) {
					myView.name.setTextColor(getResources().getColor(
							R.color.color_1));
				} else {
					myView.name.setTextColor(getResources().getColor(
							R.color.color_8));
				}
			} else {
				myView.score.setVisibility(View.VISIBLE);
				myView.play_icon.setVisibility(View.VISIBLE);
				myView.name.setPadding(0, 0, 0, 0);
				myView.name.setMaxLines(1);
				myView.desc.setVisibility(View.VISIBLE);
				myView.source.setVisibility(View.VISIBLE);
				myView.comment_count.setVisibility(View.GONE);
			}
			// Type 1 rows replace the poster image with an icon-font glyph on a color from COLORS;
			// other types load the poster URL through the image cache.
			if (data.getType() == 1) {
				// EPG节目
				myView.source.setVisibility(View.GONE);
				myView.poster.setVisibility(View.GONE);
				myView.poster_textview.setVisibility(View.VISIBLE);
				myView.poster_textview.setText(data.getPoster_list()
						.getIcon_font());
				// The modulo wraps around the eight colors, so the ninth type 1 row bound gets
				// COLORS[0].
				myView.poster_textview.setBackgroundColor(COLORS[colorCount++
						% COLORS.length]);
			} else {
				myView.poster.setVisibility(View.VISIBLE);
				myView.poster_textview.setVisibility(View.GONE);
				ImageCacheLoader.getFetcher(myView.poster.getContext())
						.loadImage(data.getPoster_list().getPostUrl(),
								myView.poster);
			}
			if (data.getType() == 4) {
				myView.lookback.setVisibility(View.VISIBLE);
			} else {
				myView.lookback.setVisibility(View.GONE);
			}
			// Stores the series as selected so its count is refreshed on the next bind, logs the
			// action with the keyword only in search state, then opens a screen by type: 4, 99, 2
			// and 98 go to VideoView_Movie with different type extras, 8 to ReadNewsActivity, 1 to
			// EpgActivity, 5 to the music player, 9 to MonitorPlayActivity, 7 shows a tip, and 3
			// opens its first URL.
			convertView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					ProgramActivity.selectedID = data.getSeries_id();
					UserActionPoster.getInstance(getActivity())
							.postSearchAction(
									status == 0 ? "" : keyword,
									mTypeTreeItem.getId() + "", data.getId());
					if (data.getType() == 4
							|| data.getType() == 99) {
						Intent intent = new Intent(getActivity(),
								VideoView_Movie.class);
						intent.putExtra("series_id", data.getSeries_id());
						intent.putExtra("type", 3);
						intent.putExtra("action_param", 13);
						startActivity(intent);
					} else if (data.getType() == 2
							|| data.getType() == 98) {
						Intent intent = new Intent(getActivity(),
								VideoView_Movie.class);
						intent.putExtra("type", 98);
						intent.putExtra("series_id", data.getSeries_id());
						// A vodid extra is added only when the item id differs from its series id.
						if (!data.getSeries_id().equals(data.getId())) {
							intent.putExtra("vodid", data.getId());
						}
						intent.putExtra("action_param", 13);
						startActivity(intent);
					} else if (data.getType() == 8) {
						ProgramActivity.selectedID = "";
						ProgramActivity.selectedNewsID = data.getId();
						Intent intent = new Intent(getActivity(),
								ReadNewsActivity.class);
						intent.putExtra("news_id", data.getId());
						startActivity(intent);

					} else if (data.getType() == 1) {
						Intent intent = new Intent(getActivity(),
								EpgActivity.class);
						intent.putExtra("type", 1);
						intent.putExtra("channel_id", data.getId());
						intent.putExtra("channel_name", data.getName());
						startActivity(intent);

					} else if (data.getType() == 5) {
						// Music needs Config.islogin to be 0 or more; the player gets every type 5
						// item in this adapter as its playlist, and musicid picks the one to
						// start.
						if (Config.islogin < 0) {
							showTip("登录之后才能播放，请先登录！");
						} else {
							List<MusicPlayObject.MusicPlayItem> musicLists = new ArrayList<MusicPlayObject.MusicPlayItem>();
							for (int i = 0; i < getCount(); i++) {
								SearchProgItem programitem = lists.get(i);
								if (programitem.getType() == 5) {
									MusicPlayObject.MusicPlayItem item = new MusicPlayObject.MusicPlayItem(
											programitem);
									musicLists.add(item);
								}
							}
							MusicPlayerManager.getInstance().setMusicList(
									musicLists);
							Intent intent = new Intent(getActivity(),
									MusicPlayerActivity.class);
							intent.putExtra("musicid", data.getId());
							startActivity(intent);
						}
					} else if (data.getType() == 9) {
						Intent intent = new Intent(getActivity(),
								MonitorPlayActivity.class);
						intent.putExtra("channelid", data.getId());
						startActivity(intent);
					} else if (data.getType() == 7) {
						showTip("专辑正在开发中，请在后续版本中体验");
					} else if (data.getType() == 3
							&& data.getUrl() != null
							&& data.getUrl().size() > 0) {
						Intent intent = new Intent(getActivity(),
								NewsPaperActivity.class);
						intent.putExtra(NewsPaperActivity.NEWSPAPER_NAME,
								data.getName());
						intent.putExtra(NewsPaperActivity.NEWSPAPER_URL, data
								.getUrl().get(0));
						startActivity(intent);
					}
				}
			});
			return convertView;
		}
	}

	/**
	 * Two-cell rows for search results built on BucketListAdapter with 2 as the row size; each
	 * cell stores its item in its tag and uses the adapter itself as click listener.
	 */
	class DoubleSearchAdapter extends
			BucketListAdapter<SearchProgItem>
			implements OnClickListener {
		/**
		 * Counter into ChannelListFragment.COLORS for type 1 cells, advancing with binding order.
		 */
		int colorCount = 0;

		public DoubleSearchAdapter(Activity ctx, List<SearchProgItem> list) {
			super(ctx, 2);
			setItems(list);
		}

		public void setData(List<SearchProgItem> list) {
			setItems(list);
		}

		/**
		 * Same screen choice by type as the single-column rows, but each action is logged after
		 * its screen starts and only in the branches that call the poster: type 3 is not logged,
		 * nor a type 5 tap without login.
		 */
		public void onClick(View v) {
			final SearchProgItem data = (SearchProgItem) v.getTag();
			ProgramActivity.selectedID = data.getSeries_id();
			if (data.getType() == 4
					|| data.getType() == 99) {
				Intent intent = new Intent(getActivity(), VideoView_Movie.class);
				intent.putExtra("series_id", data.getSeries_id());
				intent.putExtra("type", 3);
				intent.putExtra("action_param", 13);
				startActivity(intent);
				UserActionPoster.getInstance(getActivity())
						.postSearchAction(
								status == 0 ? "" : keyword,
								mTypeTreeItem.getId() + "", data.getId());
			} else if (data.getType() == 2
					|| data.getType() == 98) {
				Intent intent = new Intent(getActivity(), VideoView_Movie.class);
				intent.putExtra("type", 98);
				intent.putExtra("series_id", data.getSeries_id());
				if (!data.getSeries_id().equals(data.getId())) {
					intent.putExtra("vodid", data.getId());
				}
				intent.putExtra("action_param", 13);
				startActivity(intent);
				UserActionPoster.getInstance(getActivity())
						.postSearchAction(
								status == 0 ? "" : keyword,
								mTypeTreeItem.getId() + "", data.getId());
			} else if (data.getType() == 8) {
				ProgramActivity.selectedID = "";
				ProgramActivity.selectedNewsID = data.getId();
				Intent intent = new Intent(getActivity(),
						ReadNewsActivity.class);
				intent.putExtra("news_id", data.getId());
				startActivity(intent);
				UserActionPoster.getInstance(getActivity())
						.postSearchAction(
								status == 0 ? "" : keyword,
								mTypeTreeItem.getId() + "", data.getId());

			} else if (data.getType() == 1) {
				Intent intent = new Intent(getActivity(), EpgActivity.class);
				intent.putExtra("type", 1);

				intent.putExtra("channel_id", data.getId());
				intent.putExtra("channel_name", data.getName());
				startActivity(intent);
				UserActionPoster.getInstance(getActivity())
						.postSearchAction(
								status == 0 ? "" : keyword,
								mTypeTreeItem.getId() + "", data.getId());
			} else if (data.getType() == 5) {
				if (Config.islogin < 0) {
					showTip("登录之后才能播放，请先登录！");
				} else {
					List<MusicPlayObject.MusicPlayItem> musicLists = new ArrayList<MusicPlayObject.MusicPlayItem>();
					for (int i = 0; i < getCount(); i++) {
						SearchProgItem programitem = (SearchProgItem) getItem(i);
						if (programitem.getType() == 5) {
							MusicPlayObject.MusicPlayItem item = new MusicPlayObject.MusicPlayItem(
									programitem);
							musicLists.add(item);
						}
					}
					MusicPlayerManager.getInstance().setMusicList(musicLists);
					Intent intent = new Intent(getActivity(),
							MusicPlayerActivity.class);
					intent.putExtra("musicid", data.getId());
					startActivity(intent);
					UserActionPoster.getInstance(getActivity())
							.postSearchAction(
									status == 0 ? "" : keyword,
									mTypeTreeItem.getId() + "", data.getId());
				}
			} else if (data.getType() == 9) {
				Intent intent = new Intent(getActivity(),
						MonitorPlayActivity.class);
				intent.putExtra("channelid", data.getId());
				startActivity(intent);
				UserActionPoster.getInstance(getActivity())
						.postSearchAction(
								status == 0 ? "" : keyword,
								mTypeTreeItem.getId() + "", data.getId());
			} else if (data.getType() == 7) {
				showTip("专辑正在开发中，请在后续版本中体验");
				UserActionPoster.getInstance(getActivity())
						.postSearchAction(
								status == 0 ? "" : keyword,
								mTypeTreeItem.getId() + "", data.getId());
			} else if (data.getType() == 3
					&& data.getUrl() != null && data.getUrl().size() > 0) {
				Intent intent = new Intent(getActivity(),
						NewsPaperActivity.class);
				intent.putExtra(NewsPaperActivity.NEWSPAPER_NAME,
						data.getName());
				intent.putExtra(NewsPaperActivity.NEWSPAPER_URL, data.getUrl()
						.get(0));
				startActivity(intent);
			}

		}

		/**
		 * Binds one cell. Visibility is reset first because cells are recycled: type 1 cells hide
		 * the image with INVISIBLE, keeping its space, and show the glyph instead.
		 */
		protected View getBucketElement(View convertView, int position,
				final SearchProgItem currentElement, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(parent.getContext()).inflate(
						R.layout.grid_item_recommend, parent, false);
			}

			RatioImageView imageView = (RatioImageView) convertView
					.findViewById(R.id.img);
			TextView textview_poster = (TextView) convertView
					.findViewById(R.id.textview_poster);
			IconFont.applyToTextView(textview_poster);

			TextView source = (TextView) convertView
					.findViewById(R.id.program_source);
			IconFont.applyToTextView(source);
			ImageView lookback = (ImageView) convertView
					.findViewById(R.id.lookback_flag);
			imageView.setVisibility(View.VISIBLE);
			textview_poster.setVisibility(View.GONE);
			if (currentElement.getType() == 1) {
				imageView.setVisibility(View.INVISIBLE);
				textview_poster.setVisibility(View.VISIBLE);
				textview_poster.setText(currentElement.getPoster_list()
						.getIcon_font());
				// Colors here are strings from ChannelListFragment.COLORS parsed with
				// Color.parseColor, separate from this fragment's COLORS.
				textview_poster.setBackgroundColor(Color
						.parseColor(ChannelListFragment.COLORS[colorCount++
								% ChannelListFragment.COLORS.length]));
			}

			// The poster loads whenever a URL exists, including type 1 cells whose image is
			// hidden.
			if (null != currentElement.getPoster_list().getPostUrl()) {
				ImageCacheLoader.getFetcher(imageView.getContext())
						.loadImage(currentElement.getPoster_list().getPostUrl(),
								imageView);
			}
			final TextView name = (TextView) convertView.findViewById(R.id.name);
			final TextView title = (TextView) convertView
					.findViewById(R.id.title);
			final TextView icon = (TextView) convertView.findViewById(R.id.icon);
			icon.setVisibility(View.GONE);
			IconFont.applyToTextView(icon);

			source.setText(VideoSourceMapper.getInstance().getDisplayName(
					currentElement.getSource()));
			// Even positions get 10dp left and 5dp right padding and odd positions the reverse, so
			// an even and an odd cell side by side leave 10dp at their outer sides and 5dp plus
			// 5dp between them.
			if (position % 2 == 0) {
				convertView.setPadding((int) Config.dp2px(10), (int) Config
						.dp2px(4), (int) Config.dp2px(5), (int) Config.dp2px(4));
			} else {
				convertView.setPadding((int) Config.dp2px(5), (int) Config
						.dp2px(4), (int) Config.dp2px(10), (int) Config.dp2px(4));
			}
			name.setText(currentElement.getName());
			// Cells of the series in ProgramActivity.selectedID fetch a fresh play count into the
			// title line; other cells show their stored count.
			if (!TextUtils.isEmpty(ProgramActivity.selectedID)
					&& ProgramActivity.selectedID.equals(currentElement
							.getSeries_id())) {
				icon.setVisibility(View.VISIBLE);
				source.setVisibility(View.VISIBLE);
				if (currentElement.getType() == 2
						|| currentElement.getType() == 98
						|| currentElement.getType() == 4
						|| currentElement.getType() == 99) {

					String connectUrl = Config.SERVER_SLAVE
							+ "media/series/get_info";
					RequestParams params = new RequestParams();
					params.put( "accesstoken", Config.access_token);
					params.put( "seriesid", currentElement.getSeries_id());
					params.put( "pageidx", "1");
					params.put( "pagenum", "300");
					params.put( "deviceid", "" + Config.deviceid);
					JSONApiHelper.callJSONAPI(VideoFragment.this.getActivity(),
							CallbackType.ForceUpdate, connectUrl, params,
							new StringResponseListener() {

								@Override
								public void onResponse(String content) {
									if (null != content) {
										System.out.println("getdata: " + content);
										Gson gson = new GsonBuilder().create();
										SeriesInfoListObject movieSeriresData = gson
												.fromJson(
														content,
														SeriesInfoListObject.class);
										title.setText(movieSeriresData
												.getShowTimes() + "次");
										currentElement.setTimes(movieSeriresData
												.getTimes());

									}
								}
							});

				} else if (currentElement.getType() == 5) {
					String url = Config.SERVER_SLAVE
							+ "media/music/get_info?accesstoken="
							+ Config.access_token
							+ "&postersize=1280x720&musicid="
							+ currentElement.getId();
					JSONApiHelper.callJSONAPI(VideoFragment.this.getActivity(),
							CallbackType.NoCache, url, null,
							new StringResponseListener() {

								@Override
								public void onResponse(String content) {
									if (null != content) {
										System.out.println("getdata: " + content);
										Gson gson = new Gson();
										MusicDetail musicDetail = gson
												.fromJson(content,
														MusicDetail.class);
										title.setText(musicDetail
												.getShowTimes() + "次");
										currentElement.setTimes(musicDetail
												.getTimes());

									}
								}
							});
				}
			} else {
				title.setText(currentElement.getShowTimes() + "次");
				icon.setVisibility(View.VISIBLE);
				source.setVisibility(View.VISIBLE);

			}
			// Type 1 shows the name of the first pf_info entry, or 无节目信息 when the list is empty,
			// in place of the play count.
			if (currentElement.getType() == 1) {
				if (currentElement.getPf_info().size() > 0) {
					title.setText(((PFinfo) currentElement.getPf_info().get(0)).getName());
				} else {
					title.setText("无节目信息");
				}
				source.setVisibility(View.GONE);
			}
			// Type 8 replaces the count with the source and the time from getShowTime.
			if (currentElement.getType() == 8) {
				source.setVisibility(View.GONE);
				title.setText(currentElement.getSource() + "    "
						+ getShowTime(currentElement.getRelease_time()));
			}
			if (currentElement.getType() == 4) {
				lookback.setVisibility(View.VISIBLE);
			} else {
				lookback.setVisibility(View.GONE);
			}
			convertView.setTag(currentElement);
			convertView.setOnClickListener(this);
			return convertView;
		}

	}

	/**
	 * Double-column program adapter wrapped by doubleendlessAdapter; changeMode refills it with
	 * setData.
	 */
	DoubleProgramAdapter dpAdapter;

	// 双排列表(poster样式相同)
	class DoubleProgramAdapter extends
			BucketListAdapter<ProgramListObject.ProgramListItem>
			implements OnClickListener {
		int colorCount = 0;

		/**
		 * Two-cell program rows fed from the same page items as ProgramAdapter; setData passes a
		 * new list to setItems.
		 */
		public DoubleProgramAdapter(Activity ctx,
				List<ProgramListObject.ProgramListItem> list) {
			super(ctx, 2);
			setItems(list);
		}

		public void setData(List<ProgramListObject.ProgramListItem> list) {
			setItems(list);
		}

		/**
		 * Like the search cell clicks, but types 2 and 98 also pass the category id as the label
		 * extra.
		 */
		public void onClick(View v) {
			final ProgramListObject.ProgramListItem data = (ProgramListObject.ProgramListItem) v
					.getTag();
			ProgramActivity.selectedID = data.getSeries_id();
			if (data.getType() == 4
					|| data.getType() == 99) {
				Intent intent = new Intent(getActivity(), VideoView_Movie.class);
				intent.putExtra("series_id", data.getSeries_id());
				intent.putExtra("type", 3);
				intent.putExtra("action_param", 13);
				startActivity(intent);
				UserActionPoster.getInstance(getActivity())
						.postSearchAction(
								status == 0 ? "" : keyword,
								mTypeTreeItem.getId() + "", data.getId());
			} else if (data.getType() == 2
					|| data.getType() == 98) {
				Intent intent = new Intent(getActivity(), VideoView_Movie.class);
				intent.putExtra("type", 98);
				intent.putExtra("series_id", data.getSeries_id());
				if (!data.getSeries_id().equals(data.getId())) {
					intent.putExtra("vodid", data.getId());
				}
				intent.putExtra("label", mTypeTreeItem.getId() + "");
				intent.putExtra("action_param", 13);
				startActivity(intent);
				UserActionPoster.getInstance(getActivity())
						.postSearchAction(
								status == 0 ? "" : keyword,
								mTypeTreeItem.getId() + "", data.getId());
			} else if (data.getType() == 8) {
				ProgramActivity.selectedID = "";
				ProgramActivity.selectedNewsID = data.getId();
				Intent intent = new Intent(getActivity(),
						ReadNewsActivity.class);
				intent.putExtra("news_id", data.getId());
				startActivity(intent);
				UserActionPoster.getInstance(getActivity())
						.postSearchAction(
								status == 0 ? "" : keyword,
								mTypeTreeItem.getId() + "", data.getId());

			} else if (data.getType() == 1) {
				Intent intent = new Intent(getActivity(), EpgActivity.class);
				intent.putExtra("type", 1);
				intent.putExtra("channel_id", data.getId());
				intent.putExtra("channel_name", data.getName());
				startActivity(intent);
				UserActionPoster.getInstance(getActivity())
						.postSearchAction(
								status == 0 ? "" : keyword,
								mTypeTreeItem.getId() + "", data.getId());

			} else if (data.getType() == 5) {
				if (Config.islogin < 0) {
					showTip("登录之后才能播放，请先登录！");
				} else {
					List<MusicPlayObject.MusicPlayItem> musicLists = new ArrayList<MusicPlayObject.MusicPlayItem>();
					for (int i = 0; i < getCount(); i++) {
						ProgramListObject.ProgramListItem programitem = (ProgramListObject.ProgramListItem) getItem(i);
						if (programitem.getType() == 5) {
							MusicPlayObject.MusicPlayItem item = new MusicPlayObject.MusicPlayItem(
									programitem);
							musicLists.add(item);
						}
					}
					MusicPlayerManager.getInstance().setMusicList(musicLists);
					Intent intent = new Intent(getActivity(),
							MusicPlayerActivity.class);
					intent.putExtra("musicid", data.getId());
					startActivity(intent);
					UserActionPoster.getInstance(getActivity())
							.postSearchAction(
									status == 0 ? "" : keyword,
									mTypeTreeItem.getId() + "", data.getId());
				}
			} else if (data.getType() == 9) {
				Intent intent = new Intent(getActivity(),
						MonitorPlayActivity.class);
				intent.putExtra("channelid", data.getId());
				startActivity(intent);
				UserActionPoster.getInstance(getActivity())
						.postSearchAction(
								status == 0 ? "" : keyword,
								mTypeTreeItem.getId() + "", data.getId());
			} else if (data.getType() == 7) {
				showTip("专辑正在开发中，请在后续版本中体验");
				UserActionPoster.getInstance(getActivity())
						.postSearchAction(
								status == 0 ? "" : keyword,
								mTypeTreeItem.getId() + "", data.getId());
			} else if (data.getType() == 3
					&& data.getUrl() != null && data.getUrl().size() > 0) {
				Intent intent = new Intent(getActivity(),
						NewsPaperActivity.class);
				intent.putExtra(NewsPaperActivity.NEWSPAPER_NAME,
						data.getName());
				intent.putExtra(NewsPaperActivity.NEWSPAPER_URL, data.getUrl()
						.get(0));
				startActivity(intent);
			}

		}

		protected View getBucketElement(View convertView, int position,
				final ProgramListObject.ProgramListItem currentElement,
				ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(parent.getContext()).inflate(
						R.layout.grid_item_recommend, parent, false);
			}

			RatioImageView imageView = (RatioImageView) convertView
					.findViewById(R.id.img);
			TextView textview_poster = (TextView) convertView
					.findViewById(R.id.textview_poster);
			IconFont.applyToTextView(textview_poster);

			TextView source = (TextView) convertView
					.findViewById(R.id.program_source);
			IconFont.applyToTextView(source);
			ImageView lookback = (ImageView) convertView
					.findViewById(R.id.lookback_flag);
			imageView.setVisibility(View.VISIBLE);
			textview_poster.setVisibility(View.GONE);
			if (currentElement.getType() == 1) {
				imageView.setVisibility(View.INVISIBLE);
				textview_poster.setVisibility(View.VISIBLE);
				textview_poster.setText(currentElement.getPoster_list()
						.getIcon_font());
				textview_poster.setBackgroundColor(Color
						.parseColor(ChannelListFragment.COLORS[colorCount++
								% ChannelListFragment.COLORS.length]));
			}

			if (null != currentElement.getPoster_list().getPostUrl()) {
				ImageCacheLoader.getFetcher(imageView.getContext())
						.loadImage(currentElement.getPoster_list().getPostUrl(),
								imageView);
			}
			final TextView name = (TextView) convertView.findViewById(R.id.name);
			final TextView title = (TextView) convertView
					.findViewById(R.id.title);
			TextView icon = (TextView) convertView.findViewById(R.id.icon);
			icon.setVisibility(View.GONE);
			IconFont.applyToTextView(icon);
			icon.setTextColor(getResources().getColor(
					Config.currentThemeColorId));

			source.setText(VideoSourceMapper.getInstance().getDisplayName(
					currentElement.getSource()));
			if (position % 2 == 0) {
				convertView.setPadding((int) Config.dp2px(10), (int) Config
						.dp2px(4), (int) Config.dp2px(5), (int) Config.dp2px(4));
			} else {
				convertView.setPadding((int) Config.dp2px(5), (int) Config
						.dp2px(4), (int) Config.dp2px(10), (int) Config.dp2px(4));
			}
			name.setText(currentElement.getName());
			// Type 4, and type 2 with more than one episode and a current index, show the latest
			// episode from getShowCurrent_idx instead of a play count; only type 4 shows the
			// lookback flag.
			if (currentElement.getType() == 4) {
				icon.setVisibility(View.GONE);
				source.setVisibility(View.VISIBLE);
				title.setText("更新至第" + currentElement.getShowCurrent_idx());
				lookback.setVisibility(View.VISIBLE);
			} else if (currentElement.getType() == 2
					&& currentElement.getSeries_total() > 1
					&& !TextUtils.isEmpty(currentElement.getCurrent_idx())) {
				icon.setVisibility(View.GONE);
				source.setVisibility(View.VISIBLE);
				title.setText("更新至第" + currentElement.getShowCurrent_idx());
				lookback.setVisibility(View.GONE);
			} else {
				lookback.setVisibility(View.GONE);
				// For other types, the selected series fetches a fresh count, from the series
				// endpoint for type 2 or the music endpoint for type 5, while every other cell
				// shows its stored count.
				if (!TextUtils.isEmpty(ProgramActivity.selectedID)
						&& ProgramActivity.selectedID.equals(currentElement
								.getSeries_id())) {
					source.setVisibility(View.VISIBLE);
					icon.setVisibility(View.VISIBLE);
					if (currentElement.getType() == 2) {

						String connectUrl = Config.SERVER_SLAVE
								+ "media/series/get_info";
						RequestParams params = new RequestParams();
						params.put( "accesstoken", Config.access_token);
						params.put( "seriesid", currentElement.getSeries_id());
						params.put( "pageidx", "1");
						params.put( "pagenum", "300");
						params.put( "deviceid", "" + Config.deviceid);
						JSONApiHelper.callJSONAPI(VideoFragment.this.getActivity(),
								CallbackType.ForceUpdate, connectUrl, params,
								new StringResponseListener() {

									@Override
									public void onResponse(String content) {
										if (null != content) {
											System.out.println("getdata: "
													+ content);
											Gson gson = new GsonBuilder()
													.create();
											SeriesInfoListObject movieSeriresData = gson
													.fromJson(
															content,
															SeriesInfoListObject.class);
											title.setText(movieSeriresData
													.getShowTimes() + "次");
											currentElement
													.setTimes(movieSeriresData
															.getTimes());

										}
									}
								});

					} else if (currentElement.getType() == 5) {
						String url = Config.SERVER_SLAVE
								+ "media/music/get_info?accesstoken="
								+ Config.access_token
								+ "&postersize=1280x720&musicid="
								+ currentElement.getId();
						JSONApiHelper.callJSONAPI(VideoFragment.this.getActivity(),
								CallbackType.NoCache, url, null,
								new StringResponseListener() {

									@Override
									public void onResponse(String content) {
										if (null != content) {
											System.out.println("getdata: "
													+ content);
											Gson gson = new Gson();
											MusicDetail musicDetail = gson
													.fromJson(content,
															MusicDetail.class);
											title.setText(musicDetail
													.getShowTimes() + "次");
											currentElement.setTimes(musicDetail
													.getTimes());

										}
									}
								});
					}
				} else {
					title.setText(currentElement.getShowTimes() + "次");
					icon.setVisibility(View.VISIBLE);
					source.setVisibility(View.VISIBLE);
				}
			}
			if (currentElement.getType() == 1) {
				if (currentElement.getPf_info().size() > 0) {
					title.setText(((PFinfo) currentElement.getPf_info().get(0)).getName());
				} else {
					title.setText("无节目信息");
				}
				source.setVisibility(View.GONE);
			}
			if (currentElement.getType() == 8) {
				source.setVisibility(View.GONE);
				icon.setVisibility(View.GONE);

				title.setText(currentElement.getSource() + "    "
						+ getShowTime(currentElement.getRelease_time()));
			}
			convertView.setTag(currentElement);
			convertView.setOnClickListener(this);
			return convertView;
		}

	}

	/**
	 * Blocking fetch of one 20-item page of a category, called from cacheInBackground. Type 3
	 * items are dropped unless the node is named 图文; the filtered page is cached under its index
	 * and returned, even when filtering left it empty. It returns null for an empty page, no
	 * response (which also shows the no-network dialog) or any exception.
	 */
	private List<ProgramListItem> getData(int type, final int index) {
		String url = Config.SERVER_SLAVE + "homed/program/get_list";
		RequestParams req = new RequestParams();
		req.put( "accesstoken", Config.access_token);
		req.put( "sdsize", "246x138");
		req.put( "hdsize", "246x138");
		req.put( "vodsize", "246x138");
		req.put( "chnlsize", Config.CHANNEL_POSTER_SIZE
				+ "|246x138");
		req.put( "appsize", "246x138");
		req.put( "pageidx", "" + index);
		req.put( "pagenum", "20");
		req.put( "label", "" + type);

		String content;
		try {
			content = JSONApiHelper.syncCallJSONAPI(MobileApplication.sApp,
					url, req);

			if (null != content) {
				Gson gson = new GsonBuilder().create();
				ProgramListObject response = gson.fromJson(content,
						ProgramListObject.class);
				List<ProgramListItem> list = response.getList();
				if (null != list && 0 != list.size()) {
					// Items to drop are collected first and removed after the loop, so the list is
					// not changed while it is being iterated.
					List<ProgramListItem> mdeleteList = new ArrayList<ProgramListItem>();
					for (ProgramListItem item : list) {
						if (item.getType() == 3
								&& !mTypeTreeItem.getName().equals("图文")) {
							mdeleteList.add(item);
							continue;
						}
					}
					list.removeAll(mdeleteList);
					synchronized (pHashMap) {
						pHashMap.put("" + index, list);
					}
					return list;
				} else {
					return null;
				}
			} else {
				System.out.println("no internet");
				showNoInternetDialog();
				return null;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}

	}

	/**
	 * Shows the empty-result image in place of the list.
	 */
	private void showNodata() {
		showNodata.setVisibility(View.VISIBLE);
		mListView.setVisibility(View.GONE);
	}

	/**
	 * Moves the header with the list while keeping headerTop between -headerHeight and 0; any
	 * running header animation is cancelled first so the two do not fight over the margin.
	 */
	private void onNewScroll(int delta) {
		cancelAnimation();

		// Positive deltas move the header down but not past 0: with headerTop -30 and delta 50,
		// delta becomes 30 and headerTop ends at 0.
		if (delta > 0) { // deal with top overscroll
			if (headerTop + delta >= 0) {
				delta = -headerTop;
			}
		} else {
			// Negative deltas stop at -headerHeight: with headerHeight 120, headerTop -100 and
			// delta -50, delta becomes -20 and headerTop ends at -120.
			if (delta < 0) { // deal with bottom overscroll
				if (headerTop + delta <= -headerHeight) {
					delta = -(headerHeight + headerTop);
				}
			} else {
				// A zero delta changes nothing, and scrollingUp keeps its previous value.
				return;
			}
		}

		scrollingUp = (delta < 0);
		headerTop += delta;

		// Layout is requested only when the margin actually changes, which skips repeated steps at
		// a clamped edge.
		if (realHeaderLayoutParams.topMargin != headerTop) {
			realHeaderLayoutParams.topMargin = headerTop;

			Log.v(TAG, "topMargin=" + headerTop);
			titleView.setLayoutParams(realHeaderLayoutParams);
		}
	}

	/**
	 * Notifies the listener only on transitions, so repeated reports of the same state stay
	 * silent.
	 */
	private void snap(boolean newValue) {
		if (snapped != newValue) {
			snapped = newValue;

			if (onSnappedChangeListener != null) {
				onSnappedChangeListener.onSnappedChange(snapped);
			}

			Log.v(TAG, "snapped=" + snapped);
		}
	}

	/**
	 * Both helpers start from the current headerTop, so an interrupted move continues from where
	 * it stopped.
	 */
	private void showHeader() {
		animateHeader(headerTop, 0);
	}

	private void hideHeader() {
		animateHeader(headerTop, -headerHeight);
	}

	/**
	 * Cancels any running header animation, then moves headerTop from startTop toward endTop,
	 * writing it into the header's top margin on each frame so onNewScroll later continues from
	 * the last value written.
	 */
	private void animateHeader(final float startTop, final float endTop) {
		Log.v(TAG, "animateHeader");
		cancelAnimation();

		final float deltaTop = endTop - startTop;
		animation = new Animation() {

			@Override
			protected void applyTransformation(float interpolatedTime,
					Transformation t) {
				headerTop = (int) (startTop + deltaTop * interpolatedTime);
				realHeaderLayoutParams.topMargin = headerTop;
				titleView.setLayoutParams(realHeaderLayoutParams);
			}

		};
		// Adjust duration
		long duration = (long) (Math.abs(deltaTop) / headerHeight * ANIMATION_DURATION);
		// Duration scales with distance: with headerHeight 120, moving 30 pixels takes 30 / 120 *
		// 400 = 100 ms, and a full move takes 400 ms.
		animation.setDuration(Math.abs(duration));
		titleView.startAnimation(animation);
	}

	/**
	 * headerTop keeps whatever value the cleared animation last wrote.
	 */
	private void cancelAnimation() {
		if (animation != null) {
			titleView.clearAnimation();
			animation = null;
		}
	}

	/**
	 * Default sortby is 2; it becomes 4 when the node's label position is Config.LABEL_NEWS, when
	 * it is named 资讯, or when its id matches a direct child of the application's 资讯 node. Runs
	 * before initView, so the popup opens with this choice highlighted.
	 */
	private void getOrderBy() {
		sortby = 2;
		// 资讯及其子分类使用 sortby=4
		if (mTypeTreeItem != null) {
			if (mTypeTreeItem.getLabelPosition() == Config.LABEL_NEWS
					|| mTypeTreeItem.getName().equals("资讯")) {
				sortby = 4;
			} else {
				TypeListObject.TypeChildren tempChild = MobileApplication
						.getTypeChildren("资讯");
				if (tempChild != null) {
					for (TypeListObject.TypeChildren child : tempChild.getChildren()) {
						if (child.getId() == mTypeTreeItem.getId()) {
							sortby = 4;
							break;
						}
					}
				}
			}
		}
	}

	// 获取搜索结果列表的数据
	private void getSearchData() {

		// Does nothing without a keyword. Otherwise it restores the label rows, requests up to 200
		// results in the current category sorted by sortby, and drops type 3 items unless the node
		// is named 图文.
		if (TextUtils.isEmpty(keyword)) {
			return;
		}
		showLabelView();
		String url = Config.SERVER_SLAVE + "search/search_by_keyword";
		RequestParams params = new RequestParams();
		params.put( "label", "" + mTypeTreeItem.getId());
		params.put( "accesstoken", Config.access_token);
		params.put( "keyword", keyword);
		params.put( "pageidx", "1");
		params.put( "pagenum", "200");
		params.put( "matchingtype", "2");
		params.put( "sortby", sortby + "");
		params.put( "sdsize", "246x138");
		params.put( "hdsize", "246x138");
		params.put( "vodsize", "246x138");
		params.put( "appsize", "246x138");
		params.put( "chnlsize", Config.CHANNEL_POSTER_SIZE + "|246x138");
		params.put( "musicsize", "246x138");
		JSONApiHelper.callJSONAPI(MobileApplication.sApp,
				CallbackType.ForceUpdate, url, params,
				new StringResponseListener() {

					@Override
					public void onResponse(String content) {
						if (null != content) {
							Gson gson = new GsonBuilder().create();
							SearchListObject response = gson.fromJson(content,
									SearchListObject.class);
							ArrayList<SearchProgItem> searchList = new ArrayList<SearchProgItem>();
							if (null != response.getList()
									&& response.getList().size() > 0) {

								for (SearchProgItem item : response.getList()) {
									if (item.getType() != 3
											|| mTypeTreeItem.getName().equals(
													"图文")) {
										searchList.add(item);
									}
								}
							}
							// With no results left it shows the empty view and logs the search
							// with an empty program id, leaving status unchanged. Otherwise it
							// stores the results and sets status to 1 before changeMode, which
							// then picks the search adapter for the current mode.
							if (searchList.size() <= 0) {
								showNodata();
								UserActionPoster.getInstance(getActivity())
										.postSearchAction(
												status == 0 ? "" : keyword,
												mTypeTreeItem.getId() + "", "");
							} else {
								searchDatas = searchList;
								status = 1;//切换成搜索列表状态
								changeMode();
							}
						}
					}
				});

	}

	/**
	 * Endless wrapper that loads pages of typeId through getData and appends them to the wrapped
	 * single or double adapter.
	 */
	class ProgramEndlessAdapter extends EndlessAdapter {
		int typeId;
		/**
		 * Next page to request, starting at 1.
		 */
		int index = 1;
		List<ProgramListItem> tempList;
		boolean lastAppend = false;

		public ProgramEndlessAdapter(Context context, ListAdapter wrapped,
				int pendingResource, int type) {
			super(context, wrapped, pendingResource);
			setType(type);
		}

		public void setType(int type) {
			typeId = type;
		}

		public void setIndex(int index) {
			this.index = index;
		}

		@Override
		protected boolean cacheInBackground() throws Exception {
			System.out.println("---------------------cacheInBackground");
			// The post-increment requests page index and moves the counter to the next page before
			// the result is known; the method reports success only when the page holds items.
			tempList = getData(typeId, index++);
			return null != tempList && 0 != tempList.size();
		}

		public ListAdapter getListAdapter() {
			if (mode == 1
					&& getWrappedAdapter() instanceof DoubleProgramAdapter) {
				return (DoubleProgramAdapter) getWrappedAdapter();
			} else if (getWrappedAdapter() instanceof ProgramAdapter) {
				return (ProgramAdapter) getWrappedAdapter();
			}
			return (getWrappedAdapter());

		}

		/**
		 * Appends the page fetched by cacheInBackground: to the double adapter only while mode is
		 * 1, and to the single adapter whenever that is the wrapped one.
		 */
		@Override
		protected void appendCachedData() {
			if (null != tempList && tempList.size() > 0) {
				System.out.println("-----appendCachedData");
				if (mode == 1
						&& getWrappedAdapter() instanceof DoubleProgramAdapter) {
					((DoubleProgramAdapter) getWrappedAdapter())
							.addAll(tempList);
					((DoubleProgramAdapter) getWrappedAdapter())
							.notifyDataSetChanged();
				} else if (getWrappedAdapter() instanceof ProgramAdapter) {
					((ProgramAdapter) getWrappedAdapter()).addAll(tempList);
					((ProgramAdapter) getWrappedAdapter())
							.notifyDataSetChanged();
				}
			}
		}

		/**
		 * Empties the wrapped adapter and datas, rewinds to page 1 and restarts appending so
		 * loading begins again from the first page.
		 */
		public void resetData() {
			if (mode == 1
					&& getWrappedAdapter() instanceof DoubleProgramAdapter) {
				((DoubleProgramAdapter) getWrappedAdapter()).clear();
			} else if (getWrappedAdapter() instanceof ProgramAdapter) {
				((ProgramAdapter) getWrappedAdapter()).clear();
			}
			datas.clear();
			setIndex(1);
			restartAppending();
		}

	}

	/**
	 * Single-column program rows with the MyView holder; unlike the search rows, type 4 and
	 * multi-episode type 2 show the latest episode, and type 8 fetches its comment count only for
	 * the last opened news item.
	 */
	class ProgramAdapter extends ListItemAdapter<ProgramListObject.ProgramListItem> {
		int colorCount = 0;

		public ProgramAdapter(Context context,
				List<ProgramListObject.ProgramListItem> objects) {
			super(context, 0, objects);
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			MyView myView;
			if (convertView == null) {
				convertView = LayoutInflater.from(parent.getContext()).inflate(
						R.layout.list_item_program, parent, false);
				myView = new MyView();
				myView.poster = (ImageView) convertView
						.findViewById(R.id.poster);
				myView.poster_textview = (TextView) convertView
						.findViewById(R.id.podter_textview);
				IconFont.applyToTextView(myView.poster_textview);
				myView.name = (TextView) convertView.findViewById(R.id.name);
				myView.score = (TextView) convertView.findViewById(R.id.score);
				myView.desc = (TextView) convertView.findViewById(R.id.desc);
				myView.play_times = (TextView) convertView
						.findViewById(R.id.play_times);
				myView.play_icon = (TextView) convertView
						.findViewById(R.id.play_icon);
				IconFont.applyToTextView(myView.play_icon);
				myView.source = (TextView) convertView
						.findViewById(R.id.program_source);
				IconFont.applyToTextView(myView.source);
				myView.comment_count = (TextView) convertView
						.findViewById(R.id.comment_count);
				myView.lookback = (ImageView) convertView
						.findViewById(R.id.lookback_flag);
				// The original play_times colors are kept in its tag so later binds can restore
				// them after a type 8 or type 1 row changed them.
				myView.play_times.setTag(myView.play_times.getTextColors());
				convertView.setTag(myView);
			} else {
				myView = (MyView) convertView.getTag();
			}
			final MyView view = myView;

			final ProgramListObject.ProgramListItem data = (ProgramListObject.ProgramListItem) getItem(position);
			myView.name.setText(data.getName());
			myView.score.setText(data.getScore() * 1.0 / 10 + "分");
			myView.source.setText(VideoSourceMapper.getInstance()
					.getDisplayName(data.getSource()));
			if (!TextUtils.isEmpty(data.getDesc())) {
				myView.desc.setText(data.getDesc().replaceAll("\\s", ""));// 过滤所有的空格和回车
			}
			// Type 4, and type 2 with more than one episode and a current index, show the latest
			// episode; other rows show a play count, fetched fresh only for the series in
			// ProgramActivity.selectedID.
			if (data.getType() == 4) {
				// 回看
				myView.play_icon.setVisibility(View.GONE);
				myView.play_times.setText("更新至第" + data.getShowCurrent_idx());
				myView.lookback.setVisibility(View.VISIBLE);
			} else if (data.getType() == 2
					&& data.getSeries_total() > 1
					&& !TextUtils.isEmpty(data.getCurrent_idx())) {
				myView.play_icon.setVisibility(View.GONE);
				myView.play_times.setText("更新至第" + data.getShowCurrent_idx());
				myView.lookback.setVisibility(View.GONE);
			} else {
				myView.play_icon.setVisibility(View.VISIBLE);
				myView.lookback.setVisibility(View.GONE);
				if (!TextUtils.isEmpty(ProgramActivity.selectedID)
						&& ProgramActivity.selectedID.equals(data
								.getSeries_id())) {
					if (data.getType() == 2) {
						String connectUrl = Config.SERVER_SLAVE
								+ "media/series/get_info";
						RequestParams params = new RequestParams();
						params.put( "accesstoken", Config.access_token);
						params.put( "seriesid", data.getSeries_id());
						params.put( "pageidx", "1");
						params.put( "pagenum", "300");
						params.put( "deviceid", "" + Config.deviceid);
						JSONApiHelper.callJSONAPI(VideoFragment.this.getActivity(),
								CallbackType.ForceUpdate, connectUrl, params,
								new StringResponseListener() {

									@Override
									public void onResponse(String content) {
										if (null != content) {
											System.out.println("getdata: "
													+ content);
											Gson gson = new GsonBuilder()
													.create();
											SeriesInfoListObject movieSeriresData = gson
													.fromJson(
															content,
															SeriesInfoListObject.class);
											view.play_times
													.setText(movieSeriresData
															.getShowTimes()
															+ "次");
											data.setTimes(movieSeriresData
													.getTimes());

										}
									}
								});
					} else if (data.getType() == 5) {
						String url = Config.SERVER_SLAVE
								+ "media/music/get_info?accesstoken="
								+ Config.access_token
								+ "&postersize=1280x720&musicid="
								+ data.getId();
						JSONApiHelper.callJSONAPI(VideoFragment.this.getActivity(),
								CallbackType.NoCache, url, null,
								new StringResponseListener() {

									@Override
									public void onResponse(String content) {
										if (null != content) {
											System.out.println("getdata: "
													+ content);
											Gson gson = new Gson();
											MusicDetail musicDetail = gson
													.fromJson(content,
															MusicDetail.class);
											view.play_times
													.setText(musicDetail
															.getShowTimes()
															+ "次");
											data.setTimes(musicDetail.getTimes());

										}
									}
								});
					}
				} else {
					myView.play_times.setText(data.getShowTimes() + "次");
				}
			}

			myView.play_times.setTextColor((ColorStateList) myView.play_times.getTag());
			if (data.getType() == 8) {
				myView.score.setVisibility(View.GONE);
				myView.play_times.setText(data.getSource() + "    "
						+ getShowTime(data.getRelease_time()));
				myView.play_times.setTextColor(getResources().getColor(
						R.color.color_5));
				myView.play_icon.setVisibility(View.GONE);
				myView.source.setVisibility(View.GONE);
				myView.name.setPadding(0, 20, 0, 0);
				myView.name.setMaxLines(2);
				myView.desc.setVisibility(View.INVISIBLE);
				myView.comment_count.setVisibility(View.VISIBLE);
				// Only the news item in ProgramActivity.selectedNewsID asks the server for a fresh
				// comment count; other rows show the count they carry.
				if (!TextUtils.isEmpty(ProgramActivity.selectedNewsID)
						&& ProgramActivity.selectedNewsID
								.equals(data.getId())) {
					String url = Config.SERVER_SLAVE + "news/get_info?"
							+ "accesstoken=" + Config.access_token + "&newsid="
							+ data.getId();
					JSONApiHelper.callJSONAPI(MobileApplication.sApp,
							CallbackType.NoCache, url, null,
							new StringResponseListener() {

								@Override
								public void onResponse(String content) {
									if (null != content) {
										Log.i(TAG, content);
										Gson gson = new Gson();
										NewsInfoObject response = gson
												.fromJson(content,
														NewsInfoObject.class);
										if (0 == response.getRet()) {
											view.comment_count.setText(response
													.getInfo().getComment_num()
													+ "评论");
										}
									}
								}
							});
				} else {
					myView.comment_count.setText(data.getComment_num() + "评论");
				}
				DataViewInfo info = dbHelper.getInstance(getActivity())
						.queryData(dbHelper.DataType.DataNews,
								"" + Config.user_id, data.getId());
				if (info == null) {
					myView.name.setTextColor(getResources().getColor(
							R.color.color_1));
				} else {
					myView.name.setTextColor(getResources().getColor(
							R.color.color_8));
				}
			} else {
				myView.score.setVisibility(View.VISIBLE);
				myView.name.setPadding(0, 0, 0, 0);
				myView.name.setMaxLines(1);
				myView.desc.setVisibility(View.VISIBLE);
				myView.comment_count.setVisibility(View.GONE);
				myView.source.setVisibility(View.VISIBLE);
			}
			// Type 1 rows show the first pf_info name, or 无节目信息, in the play count line with a
			// fixed color, and an icon-font glyph on a rotating COLORS background instead of the
			// poster.
			if (data.getType() == 1) {
				// EPG节目
				myView.source.setVisibility(View.GONE);
				if (data.getPf_info().size() > 0) {
					myView.play_times.setText(((PFinfo) data.getPf_info().get(0))
							.getName());
				} else {
					myView.play_times.setText("无节目信息");
				}
				myView.play_times.setTextColor(getResources().getColor(
						R.color.color_5));
				myView.play_icon.setVisibility(View.GONE);
				myView.source.setVisibility(View.GONE);
				myView.poster.setVisibility(View.GONE);
				myView.poster_textview.setVisibility(View.VISIBLE);
				myView.poster_textview.setText(data.getPoster_list()
						.getIcon_font());
				myView.poster_textview.setBackgroundColor(COLORS[colorCount++
						% COLORS.length]);
			} else {
				myView.poster.setVisibility(View.VISIBLE);
				myView.poster_textview.setVisibility(View.GONE);
				ImageCacheLoader.getFetcher(myView.poster.getContext())
						.loadImage(data.getPoster_list().getPostUrl(),
								myView.poster);
			}
			// Same screen choice by type as the cell clicks: the action is logged after each
			// screen starts, types 2 and 98 also pass the category id as label, and type 3 is not
			// logged.
			convertView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					ProgramActivity.selectedID = data.getSeries_id();

					if (data.getType() == 4
							|| data.getType() == 99) {
						Intent intent = new Intent(getActivity(),
								VideoView_Movie.class);
						intent.putExtra("series_id", data.getSeries_id());
						intent.putExtra("type", 3);
						intent.putExtra("action_param", 13);
						startActivity(intent);
						UserActionPoster.getInstance(getActivity())
								.postSearchAction(
										status == 0 ? "" : keyword,
										mTypeTreeItem.getId() + "", data.getId());
					} else if (data.getType() == 2
							|| data.getType() == 98) {
						Intent intent = new Intent(getActivity(),
								VideoView_Movie.class);
						intent.putExtra("type", 98);
						intent.putExtra("series_id", data.getSeries_id());
						if (!data.getSeries_id().equals(data.getId())) {
							intent.putExtra("vodid", data.getId());
						}
						Log.i(TAG, "label:" + mTypeTreeItem.getId());
						intent.putExtra("label", mTypeTreeItem.getId() + "");
						intent.putExtra("action_param", 13);
						startActivity(intent);
						UserActionPoster.getInstance(getActivity())
								.postSearchAction(
										status == 0 ? "" : keyword,
										mTypeTreeItem.getId() + "", data.getId());
					} else if (data.getType() == 8) {
						ProgramActivity.selectedID = "";
						ProgramActivity.selectedNewsID = data.getId();
						Intent intent = new Intent(getActivity(),
								ReadNewsActivity.class);
						intent.putExtra("news_id", data.getId());
						startActivity(intent);
						UserActionPoster.getInstance(getActivity())
								.postSearchAction(
										status == 0 ? "" : keyword,
										mTypeTreeItem.getId() + "", data.getId());

					} else if (data.getType() == 1) {
						Intent intent = new Intent(getActivity(),
								EpgActivity.class);
						intent.putExtra("type", 1);
						intent.putExtra("channel_id", data.getId());
						intent.putExtra("channel_name", data.getName());
						startActivity(intent);
						UserActionPoster.getInstance(getActivity())
								.postSearchAction(
										status == 0 ? "" : keyword,
										mTypeTreeItem.getId() + "", data.getId());

					} else if (data.getType() == 5) {
						if (Config.islogin < 0) {
							showTip("登录之后才能播放，请先登录！");
						} else {
							List<MusicPlayObject.MusicPlayItem> musicLists = new ArrayList<MusicPlayObject.MusicPlayItem>();
							for (int i = 0; i < getCount(); i++) {
								ProgramListObject.ProgramListItem programitem = (ProgramListObject.ProgramListItem) getItem(i);
								if (programitem.getType() == 5) {
									MusicPlayObject.MusicPlayItem item = new MusicPlayObject.MusicPlayItem(
											programitem);
									musicLists.add(item);
								}
							}
							MusicPlayerManager.getInstance().setMusicList(
									musicLists);
							Intent intent = new Intent(getActivity(),
									MusicPlayerActivity.class);
							intent.putExtra("musicid", data.getId());
							startActivity(intent);
							UserActionPoster.getInstance(getActivity())
									.postSearchAction(
											status == 0 ? "" : keyword,
											mTypeTreeItem.getId() + "",
											data.getId());
						}
					} else if (data.getType() == 9) {
						Intent intent = new Intent(getActivity(),
								MonitorPlayActivity.class);
						intent.putExtra("channelid", data.getId());
						startActivity(intent);
						UserActionPoster.getInstance(getActivity())
								.postSearchAction(
										status == 0 ? "" : keyword,
										mTypeTreeItem.getId() + "", data.getId());
					} else if (data.getType() == 7) {
						showTip("专辑正在开发中，请在后续版本中体验");
						UserActionPoster.getInstance(getActivity())
								.postSearchAction(
										status == 0 ? "" : keyword,
										mTypeTreeItem.getId() + "", data.getId());
					} else if (data.getType() == 3
							&& data.getUrl() != null
							&& data.getUrl().size() > 0) {
						Intent intent = new Intent(getActivity(),
								NewsPaperActivity.class);
						intent.putExtra(NewsPaperActivity.NEWSPAPER_NAME,
								data.getName());
						intent.putExtra(NewsPaperActivity.NEWSPAPER_URL, data
								.getUrl().get(0));
						startActivity(intent);
					}
				}
			});

			return convertView;
		}
	}

	/**
	 * Holder stored in each row's tag so recycled rows skip findViewById; the play_times view's
	 * own tag holds its original colors.
	 */
	class MyView {
		ImageView poster;
		TextView poster_textview;
		TextView name;
		TextView score;
		TextView desc;
		TextView play_times;
		TextView play_icon;
		TextView source;
		TextView comment_count;
		ImageView lookback;
	}

	/**
	 * Formats a release time whose first 16 characters follow yyyy-MM-dd HH:mm. Dates before the
	 * cutoff from TimeUtils.getDayStart(0) return the MM-dd part, characters 5 to 10; later ones
	 * return the HH:mm part, characters 11 to 16. An unparsable date also returns the MM-dd part,
	 * and null, empty or shorter input returns 00:00.
	 */
	public static String getShowTime(String release_time) {
		String ret = "";
		System.out.println("release_time:" + release_time);
		if (!TextUtils.isEmpty(release_time) && release_time.length() >= 16) {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			Date currentDate = null;
			try {
				// Only the date part is parsed, so the time of day does not affect which part is
				// returned.
				currentDate = sdf.parse(release_time.substring(0, 10));
			} catch (ParseException e) {
				e.printStackTrace();
				return release_time.substring(5, 10);
			}
			System.out.println("currentDate:" + sdf.format(currentDate));
			// The cutoff is TimeUtils.getDayStart(0) multiplied by 1000 before it is
			// compared with the millisecond value from Date.getTime().
			if (currentDate.getTime() < TimeUtils.getDayStart(0) * 1000) {
				ret = release_time.substring(5, 10);
			} else {
				ret = release_time.substring(11, 16);
			}
		} else {
			ret = "00:00";
		}

		return ret;
	}

}
