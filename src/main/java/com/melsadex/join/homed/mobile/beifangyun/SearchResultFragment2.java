/*
 * Shows keyword search results as category tabs in a ViewPager with a TabPageIndicator.
 * onCreateView reads the fragment arguments, builds the header and pager views and immediately
 * sends a search_by_keyword request, whose response goes to SearchResponseListener2. updateTabs
 * splits a result list by item type into tabs, where the first tab lists everything. Each tab page
 * is a list bound by SearchResultAdapter, which highlights the keyword in names and, for
 * multi-episode items, loads an episode strip into a SeriesPagerAdapter. tabAdapter is created
 * once by whichever of updateTabs or resetTabs runs first, and is reused after that. Both methods
 * need initViews to have run first.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ipanel.android.net.http.RequestParams;

import cn.ipanel.android.net.cache.JSONApiHelper;
import cn.ipanel.android.net.cache.JSONApiHelper.CallbackType;
import cn.ipanel.android.widget.ListItemAdapter;

import com.melsadex.join.homed.AppSettings;
import com.melsadex.join.homed.action.UserActionReporter;
import com.melsadex.join.homed.utils.ImageLoader;
import com.melsadex.join.homed.entity.SearchListObject.SearchProgItem;
import com.melsadex.join.homed.entity.SeriesInfoListObject.SeriesInfoListItem;
import com.melsadex.join.homed.font.IconFont;
import com.melsadex.join.homed.mobile.beifangyun.base.BaseFragment;
import com.melsadex.join.homed.mobile.beifangyun.utils.AppUtils;
import com.melsadex.join.homed.mobile.beifangyun.utils.PosterBinder;
import com.melsadex.join.homed.mobile.beifangyun.widget.TabPageIndicator;
import com.melsadex.join.homed.widget.GifView;
import com.melsadex.join.homed.widget.HFreeListView;
import com.melsadex.join.mobile.application.MobileApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class SearchResultFragment2 extends BaseFragment
{
	GifView loadingView;
	String keyword;
	/**
	 * Sent unchanged as the search label. When it is 0, the action report carries the
	 * application's type id instead.
	 */
	int label = 0;
	String displayName = "";
	TabPagerAdapter tabAdapter;
	ViewPager viewPager;
	TabPageIndicator tabIndicator;
	
	private TextView backButton;
	private TextView titleView;
	private TextView rightButton;
	
	/**
	 * onCreateView reads these arguments back under the same keys: "key", "label" and "name".
	 */
	public static SearchResultFragment2 newInstance(String key,int label,String name) {
		SearchResultFragment2 f = new SearchResultFragment2();
		
		Bundle args = new Bundle();
        args.putString("key", key);
        args.putInt("label", label);
        args.putString("name", name);
        f.setArguments(args);
		return f;
	}
	
	/**
	 * Must run after the arguments are read, because the title joins keyword and displayName with
	 * two spaces, for example "abc  电影".
	 */
	private void initViews(View view) {
		backButton = (TextView) view.findViewById(R.id.back);
		IconFont.applyToTextView(backButton);
		titleView = (TextView) view.findViewById(R.id.title);
		titleView.setText(keyword+"  "+displayName);
		rightButton = (TextView) view.findViewById(R.id.right);
		IconFont.applyToTextView(rightButton);
		rightButton.setVisibility(View.VISIBLE);
		loadingView = (GifView) view.findViewById(R.id.loading);
		
		tabIndicator = (TabPageIndicator) view.findViewById(R.id.tabIndicator);
		viewPager = (ViewPager) view.findViewById(R.id.viewPager);
		
		backButton.setOnClickListener(new SearchBackClickListener2(this));
		rightButton.setOnClickListener(new SearchInputOpenListener(this));
	}
	
	// 加载剧集点播节目
	private void loadSeriesInfo(final SearchProgItem searchProgItem,
			final SeriesPagerAdapter pagerAdapter, final View clickArea) {
		// Items without a series id send no request, so their episode pager keeps the empty list
		// it was created with.
		if (searchProgItem == null || TextUtils.isEmpty(searchProgItem.getSeries_id())) {
			System.out.println("获取剧集失败");
			return;
		}

		String apiuri = AppSettings.slaveUrl + "media/series/get_info";

		// Asks for one page of up to 500 episodes. SearchSeriesResponseHandler receives the item,
		// the adapter to fill and the click area.
		RequestParams params = new RequestParams();
		params.put("accesstoken", AppSettings.accessToken);
		params.put("seriesid", searchProgItem.getSeries_id());
		params.put("pageidx", "1");
		params.put("pagenum", "500");
		params.put("deviceid", "" + AppSettings.deviceId);

		JSONApiHelper.callJSONAPI(MobileApplication.instance, CallbackType.ForceUpdate, apiuri, params,
				new SearchSeriesResponseHandler(this,searchProgItem, pagerAdapter,clickArea));
	}

	/**
	 * One tab: its indicator title, the item type it collects, the count shown in parentheses and
	 * the items listed on its page. updateTabs increments count as it adds items.
	 */
	private static class CategoryTab
	{
		public int type;
		public String title;
		public int count;
		public List<SearchProgItem> items;
		
		public CategoryTab(String title,int type,int count,List<SearchProgItem> items) {
			this.title = title;
			this.type = type;
			this.count = count;
			this.items = items;
		}
	}
	
	/**
	 * Static, so every instance of this fragment shares these titles and types. Each
	 * updateTabs call copies them into new tabs and fills those.
	 */
	private static CategoryTab[] CATEGORIES = new CategoryTab[]
	{
		new CategoryTab("全部",0,0,new ArrayList<SearchProgItem>()),
		new CategoryTab("频道",1,0,new ArrayList<SearchProgItem>()),
		new CategoryTab("点播",2,0,new ArrayList<SearchProgItem>()),
		new CategoryTab("应用",3,0,new ArrayList<SearchProgItem>()),
		new CategoryTab("回看",4,0,new ArrayList<SearchProgItem>()),
		new CategoryTab("音乐",5,0,new ArrayList<SearchProgItem>()),
		new CategoryTab("歌手",6,0,new ArrayList<SearchProgItem>()),
		new CategoryTab("专辑",7,0,new ArrayList<SearchProgItem>()),
		new CategoryTab("资讯",8,0,new ArrayList<SearchProgItem>()),
		new CategoryTab("监控频道",9,0,new ArrayList<SearchProgItem>()),
	};
	
	/**
	 * The first tab "全部" wraps the given list itself, with its size as the count. It is followed
	 * by one tab per category that received at least one item, in CATEGORIES order. getType() is
	 * used as an index, so only types 0 to 9 reach a category, and types such as 98 or 99 appear
	 * only under the first tab. Example: types [2, 1, 2] give 全部(3), 频道(1), 点播(2).
	 */
	void updateTabs(List<SearchProgItem> list) {
		List<CategoryTab> tabs = new ArrayList<SearchResultFragment2.CategoryTab>();
		tabs.add(new CategoryTab(CATEGORIES[0].title, CATEGORIES[0].type,list.size(), list));
		
		// Fresh copies are made on each call, so counts and item lists never build up in the
		// shared CATEGORIES entries.
		CategoryTab[] cats = new CategoryTab[CATEGORIES.length];
		for(int i = 0;i < CATEGORIES.length;i++) {
			cats[i] = new CategoryTab(CATEGORIES[i].title, CATEGORIES[i].type, 0, new ArrayList<SearchProgItem>());
		}
		
		for(int i = 0;i < list.size();i++) {
			SearchProgItem item = list.get(i);
			if(item.getType() >= 0 && item.getType() < cats.length) {
				cats[item.getType()].count ++;
				cats[item.getType()].items.add(item);
			}
		}
		
		for(CategoryTab tab : cats) {
			if(tab.count > 0) {
				tabs.add(tab);
			}
		}
		
		// The pager and indicator are bound only on first use. Later calls only swap the tab list.
		if(tabAdapter == null) {
			tabAdapter = new TabPagerAdapter(tabs);
			viewPager.setAdapter(tabAdapter);
			tabIndicator.setViewPager(viewPager);
		}else {
			tabAdapter.setTabs(tabs);
		}
	}
	
	// 构建高亮的名称
	private CharSequence buildHighlightedTitle(String name) {
		StringBuilder highlightedTitle = new StringBuilder();

		if (!TextUtils.isEmpty(name))
			name = name.replace("<", "&lt;");

		// 如果搜索的关键词与剧名相等，则直接高亮整个剧名
		if (name.equals(keyword) || isSameText(keyword, name)) {
			highlightedTitle.append("<font  color='" + getResources().getColor(AppSettings.themeColor) + "'>" + name + "</font>");
		} else if (!TextUtils.isEmpty(keyword) && !TextUtils.isEmpty(name) && name.contains(keyword)) {
			// split drops trailing empty strings, so the for loop only places keywords between
			// segments, and the while loop below adds any at the end. Example: keyword "ab" and
			// name "xabyab" split to ["x","y"], giving x, [ab], y, and then the while loop appends
			// [ab].
			String[] segs = name.split(Pattern.quote(keyword));
			if (segs != null && segs.length > 0) {
				for (int i = 0; i < segs.length; i++) {
					highlightedTitle.append("<font  color='#111111'>" + segs[i] + "</font>");
					if (i != segs.length - 1)
						highlightedTitle.append("<font  color='" + getResources().getColor(AppSettings.themeColor) + "'>" + keyword
								+ "</font>");
				}
				
				// Appends one highlighted keyword per trailing repetition. For "xabab", split
				// gives ["x"], and the loop appends [ab] twice before the remaining "x" stops it.
				String rest = name;
				while (rest.endsWith(keyword)) {
					highlightedTitle.append("<font  color='" + getResources().getColor(AppSettings.themeColor) + "'>" + keyword
							+ "</font>");
					rest = rest.substring(0, rest.length() - keyword.length());
				}
			} else
				highlightedTitle.append("<font  color='#111111'>" + name + "</font>");
		} else {
			highlightedTitle.append("<font  color='#111111'>" + name + "</font>");
		}

		return Html.fromHtml(highlightedTitle.toString());
	}
	
	/**
	 * Leaves a single 全部(0) tab. Because it has no items, its page shows the no-result image.
	 */
	final void resetTabs() {
		List<CategoryTab> tabs = new ArrayList<SearchResultFragment2.CategoryTab>();
		tabs.add(new CategoryTab("全部", 0,0, new ArrayList<SearchProgItem>()));
		if(tabAdapter == null) {
			tabAdapter = new TabPagerAdapter(tabs);
			viewPager.setAdapter(tabAdapter);
			tabIndicator.setViewPager(viewPager);
		}else {
			tabAdapter.setTabs(tabs);
		}
	}

	public boolean isSameText(String title, String nameText) {
		return nameText.toUpperCase().equals(title.toUpperCase())
				|| nameText.toLowerCase().equals(title.toUpperCase());
	}

	/**
	 * 关键字搜索
	 * 
	 * @param inputString
	 *            String 搜索关键字
	 */
	protected void search(String inputString) {
		// The key action is reported before the request is sent.
		UserActionReporter.getInstance().reportKeyAction(inputString, label == 0 ? "" + MobileApplication.instance.getTypeId() : ""+label, null, null, null);

		String url = AppSettings.slaveUrl + "search/search_by_keyword";
		// Keywords containing Chinese are sent unchanged with matchingtype 2. Other keywords are
		// lower-cased and sent with matchingtype 1.
		boolean isChina = AppUtils.containsChinese(inputString);

		RequestParams params = new RequestParams();
		params.put("label",""+label);
		params.put("accesstoken", AppSettings.accessToken);
		params.put("keyword", isChina ? inputString : inputString.toLowerCase());
		params.put("pageidx", "1");
		params.put("pagenum", "200");
		params.put("matchingtype", isChina ? "2" : "1");
		// Every poster size is 246x138, except for channels, which list AppSettings.thumbImageSize
		// before "|246x138".
		params.put("sdsize", "246x138");
		params.put("hdsize", "246x138");
		params.put("vodsize", "246x138");
		params.put("appsize", "246x138");
		params.put("chnlsize", AppSettings.thumbImageSize+"|246x138");
		params.put("musicsize", "246x138");
		params.put("livesize","246x138");
		
		// The first page of up to 200 results goes to SearchResultFragment2's response listener.
		JSONApiHelper.callJSONAPI(MobileApplication.instance, CallbackType.ForceUpdate, url, params, new SearchResponseListener2(this));
	}
	
	/**
	 * Rows are recycled through a ViewHolder stored as the view's tag. Each text and visibility
	 * that any branch changes is therefore set again on every bind, or a recycled row would keep
	 * the values of its previous item.
	 */
	class SearchResultAdapter extends ListItemAdapter<SearchProgItem> {
		final SearchResultFragment2 fragment = SearchResultFragment2.this;
		public SearchResultAdapter(Context context, List<SearchProgItem> objects) {
			super(context, 0, objects);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final ViewHolder holder;
			if (convertView == null) {
				convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_result_item, parent, false);

				holder = new ViewHolder();
				holder.poster = (ImageView) convertView.findViewById(R.id.i_cover);
				holder.title = (TextView) convertView.findViewById(R.id.i_title);
                IconFont.applyToTextView(holder.title);
				holder.name = (TextView) convertView.findViewById(R.id.i_name);
				holder.score = (TextView) convertView.findViewById(R.id.i_score);
				holder.typeText = (TextView) convertView.findViewById(R.id.type);
				holder.region = (TextView) convertView.findViewById(R.id.i_region);
				holder.countLabel = (TextView) convertView.findViewById(R.id.count_icon);
                IconFont.applyToTextView(holder.countLabel);
				holder.playCount = (TextView) convertView.findViewById(R.id.i_count);
				holder.seriesContainer = convertView.findViewById(R.id.seriesContainer);
				holder.seriesPager = (ViewPager) convertView.findViewById(R.id.i_series_view_pager);
				holder.clickArea = convertView.findViewById(R.id.clickArea);
				holder.typeIcon = (ImageView) convertView.findViewById(R.id.typeIcon);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			SearchProgItem searchProgItem = getItem(position);
			holder.name.setText(buildHighlightedTitle(searchProgItem.getName()));
			// The score is stored in tenths, so 85 shows as 8.5.
			holder.score.setText(""+(searchProgItem.getScore()*1.0/10.0));
			// The default is set first, so a row whose type is out of range (for example 98) shows
			// 类型:无 instead of a stale title.
			holder.typeText.setText("类型:无");
			if(searchProgItem.getType() >= 0 && searchProgItem.getType() < CATEGORIES.length) {
				holder.typeText.setText("类型:"+CATEGORIES[searchProgItem.getType()].title);
			}
			holder.region.setText("地区:" + (TextUtils.isEmpty(searchProgItem.getCountry()) ? "未知" : searchProgItem.getCountry()));
			
			// Only a row whose series matches SearchActivity.currentSeriesId, and whose type is 2,
			// 4, 98 or 99, fetches its count. SeriesTimesResponseListener receives the holder and
			// the item to fill in. Every other row shows getShowTimes() followed by 次.
			if (!TextUtils.isEmpty(SearchActivity.currentSeriesId) && SearchActivity.currentSeriesId.equals(searchProgItem.getSeries_id())) {
				// 点播、回看等类型另行请求剧集信息
				if (searchProgItem.getType() == 2 || searchProgItem.getType() == 4 || searchProgItem.getType() == 99 ||searchProgItem.getType() == 98) {
					String url = AppSettings.slaveUrl + "media/series/get_info";
					RequestParams params = new RequestParams();
					params.put("accesstoken", AppSettings.accessToken);
					params.put("seriesid", searchProgItem.getSeries_id());
					params.put("pageidx", "1");
					params.put("pagenum", "1");
					params.put("deviceid", "" + AppSettings.deviceId);
					JSONApiHelper.callJSONAPI(getActivity(), CallbackType.ForceUpdate, url, params, new SeriesTimesResponseListener(this, holder, searchProgItem));
				} else {
					holder.playCount.setText(searchProgItem.getShowTimes() + "次");
				}
			}else {
				holder.playCount.setText(searchProgItem.getShowTimes() + "次");
			}
			
			// Type 8 (资讯) hides the count and its icon. INVISIBLE keeps their space in the layout.
			if(searchProgItem.getType() == 8) {
				holder.playCount.setVisibility(View.INVISIBLE);
				holder.countLabel.setVisibility(View.INVISIBLE);
			}else {
				holder.playCount.setVisibility(View.VISIBLE);
				holder.countLabel.setVisibility(View.VISIBLE);
			}

			// Type 1 (频道) rows go through PosterBinder with the title view, position and item
			// count. All other types load the poster URL or clear the image, and hide the title
			// view.
			if (searchProgItem.getType() == 1) {
				PosterBinder.bindPoster(searchProgItem.getPoster_list(),holder.title, holder.poster, position,  getCount());
			} else {
				if (searchProgItem.getPoster_list() != null && !TextUtils.isEmpty(searchProgItem.getPoster_list().getPostUrl())) {
					ImageLoader.loadImage(searchProgItem.getPoster_list().getPostUrl(), holder.poster);
				} else {
					holder.poster.setImageDrawable(null);
				}
				holder.poster.setVisibility(View.VISIBLE);
				holder.title.setVisibility(View.GONE);
			}
			
			// typeIcon shows only for type 4 (回看).
			if(searchProgItem.getType() == 4) {
				holder.typeIcon.setVisibility(View.VISIBLE);
			}else {
				holder.typeIcon.setVisibility(View.GONE);
			}

			// 获取剧集信息
			if (searchProgItem.getSeries_total() > 1) {
				holder.seriesContainer.setVisibility(View.VISIBLE);

				List<SeriesInfoListItem> items = new ArrayList<SeriesInfoListItem>();

				SeriesPagerAdapter pagerAdapter = new SeriesPagerAdapter(items,searchProgItem.getType(),searchProgItem.getSeries_id());
				holder.seriesPager.setAdapter(pagerAdapter);

				loadSeriesInfo(searchProgItem, pagerAdapter,holder.clickArea);
			} else {
				holder.seriesContainer.setVisibility(View.GONE);
			}

			// The same listener handles both the click area and the whole row.
			SearchItemClickListener l = new SearchItemClickListener(this, searchProgItem);
			holder.clickArea.setOnClickListener(l);
			convertView.setOnClickListener(l);

			return convertView;
		}

		class ViewHolder {
			public ImageView poster;
			public TextView title;
			public TextView name;
			public TextView score;
			public TextView typeText;
			public TextView region;
			public TextView countLabel;
			public TextView playCount;
			public View seriesContainer;
			public ViewPager seriesPager;
			public View clickArea;
			public ImageView typeIcon;
		}
	}
	
	class TabPagerAdapter extends PagerAdapter {

		List<CategoryTab> tabs = new ArrayList<CategoryTab>();

		public TabPagerAdapter(List<CategoryTab> tabs) {
			this.tabs = tabs;
		}

		public void setTabs(List<CategoryTab> tabs) {
			this.tabs = tabs;
			notifyDataSetChanged();
		}

		/**
		 * POSITION_NONE makes ViewPager destroy and rebuild every page after setTabs, so pages
		 * from the previous tab list are not reused.
		 */
		@Override
		public int getItemPosition(Object object) {
			return POSITION_NONE;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public int getCount() {
			return tabs.size();
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// For example 点播(2).
			return tabs.get(position).title + "(" + tabs.get(position).count + ")";
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Tabs with items get a list page, and empty tabs get a full-size no-result image. The
			// returned view also serves as the page key in isViewFromObject.
			if (tabs.get(position).items != null && tabs.get(position).items.size() > 0) {
				View view = LayoutInflater.from(container.getContext()).inflate(R.layout.search_result_fragment, container, false);
				HFreeListView listView = (HFreeListView) view.findViewById(R.id.content_panel);
				listView.setBackgroundColor(getResources().getColor(R.color.white));
				listView.setAdapter(new SearchResultAdapter(getActivity(), tabs.get(position).items));
				container.addView(view);
				return view;
			} else {
				ImageView imageView = new ImageView(container.getContext());
				imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
				imageView.setBackgroundColor(getResources().getColor(R.color.search_background));
				imageView.setImageResource(R.drawable.ic_no_search_item);
				imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
				container.addView(imageView);
				return imageView;
			}
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

	}

	/**
	 * Horizontal episode strip for one series. It is passed to SearchSeriesClickListener with the
	 * episode that was clicked.
	 */
	class SeriesPagerAdapter extends PagerAdapter {
		final SearchResultFragment2 fragment = SearchResultFragment2.this;
		private List<SeriesInfoListItem> items = new ArrayList<SeriesInfoListItem>();
		int type;
		String seriesId;
		public SeriesPagerAdapter(List<SeriesInfoListItem> items,int type,String seriesId) {
			this.items = items;
			this.type = type;
			this.seriesId = seriesId;
		}

		public void setItems(List<SeriesInfoListItem> items) {
			this.items = items;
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
			if (items != null) {
				if (items.get(0).getSeries_idx().length() < 8) {
					return 0.2f;
				}
			}
			return 1f;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View view = LayoutInflater.from(container.getContext()).inflate(R.layout.search_series_indicator_item, container, false);

			SeriesInfoListItem seriesInfoListItem = items.get(position);
			TextView textView = (TextView) view.findViewById(R.id.text);
			if (seriesInfoListItem != null) {
				// Short indexes show on their own. Longer ones are followed by two spaces and the
				// video name.
				if (seriesInfoListItem.getSeries_idx().length() < 8) {
					textView.setText(seriesInfoListItem.getSeries_idx());
				} else {
					textView.setText(seriesInfoListItem.getSeries_idx() + "  " + seriesInfoListItem.getVideo_name());
				}
			}

			seriesInfoListItem.getLast_viewed_time();
			view.setOnClickListener(new SearchSeriesClickListener(this,seriesInfoListItem));
			container.addView(view);
			return view;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		// If the arguments are missing, the fallbacks are a null keyword, label 0 and a null name.
		keyword = getArguments().getString("key", null);
		label = getArguments().getInt("label",0);
		displayName = getArguments().getString("name",null);
		
		final View view = inflater.inflate(R.layout.fragment_search_result2, container,false);
		
		initViews(view);
		
		// The search runs every time the view is created, so a rebuilt view sends the request
		// again.
		search(keyword);
		
		return view;
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}
	
}
