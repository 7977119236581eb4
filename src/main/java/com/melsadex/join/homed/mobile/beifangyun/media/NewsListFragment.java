/*
 * Builds a tabbed pager of news categories from the children of the category that
 * MobileApplication finds for AppSettings.requestCode. Each page gets its own ListView and
 * NewsAdapter. A page whose category name appears in categoryUrls is filled from that URL through
 * NewsListResponseListener. Any other page is filled from the program list API, with the child's
 * id as label, through ProgramListResponseListener3. formatReleaseTime shortens each row's release
 * time to a month-day or hour-minute string.
 */
package com.melsadex.join.homed.mobile.beifangyun.media;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.melsadex.join.homed.mobile.beifangyun.R;

import cn.ipanel.android.net.cache.JSONApiHelper;
import cn.ipanel.android.widget.ListItemAdapter;

import com.melsadex.join.homed.AppSettings;
import com.melsadex.join.homed.entity.ProgramListObject;
import com.melsadex.join.homed.entity.TypeListObject;
import com.melsadex.join.homed.mobile.beifangyun.base.BaseFragment;
import com.melsadex.join.homed.mobile.beifangyun.utils.NewsListObject;
import com.melsadex.join.homed.mobile.beifangyun.widget.TabPageIndicator;
import com.melsadex.join.homed.util.TimeUtils;
import com.melsadex.join.mobile.application.MobileApplication;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class NewsListFragment extends BaseFragment {
	public static String TAG = "NewsListFragment";
	TabPageIndicator tabIndicator;
	ViewPager viewPager;
	/**
	 * Stays null when the category is missing or has no children, which leaves the pager without
	 * an adapter.
	 */
	CategoryPagerAdapter pagerAdapter = null;

	/**
	 * Keyed by the exact child name returned by the category; a name with no entry sends that tab
	 * to loadProgramList instead.
	 */
	HashMap<String, String> categoryUrls = new HashMap<String, String>();

	/**
	 * CategoryPagerAdapter reads this category's children on every call, so it must stay non-null
	 * while the adapter is attached.
	 */
	TypeListObject.TypeChildren category;

	/**
	 * Always asks for the first page with up to 200 entries and no cache. Every image size is
	 * 246x138, and the channel size is also prefixed by AppSettings.thumbImageSize.
	 */
	private void loadProgramList(final NewsAdapter adapter, final int label) {
		String url = AppSettings.slaveUrl + "homed/program/get_list";
		cn.ipanel.android.net.http.RequestParams params = new cn.ipanel.android.net.http.RequestParams();
		params.put("sdsize", "246x138");
		params.put("hdsize", "246x138");
		params.put("vodsize", "246x138");
		params.put("chnlsize", AppSettings.thumbImageSize + "|246x138");
		params.put("appsize", "246x138");
		params.put("pageidx", "1");
		params.put("pagenum", "200");
		params.put("label", label + "");
		params.put("accesstoken", AppSettings.accessToken);
		JSONApiHelper.callJSONAPI(MobileApplication.instance, JSONApiHelper.CallbackType.NoCache, url, params, new ProgramListResponseListener3(this, adapter));
	}

	/**
	 * onResume redraws it only when it is non-null.
	 */
	ProgramAdapter programAdapter;

	class ProgramAdapter extends ListItemAdapter<ProgramListObject.ProgramListItem> {
		protected ProgramAdapter() {
			super(null, 0, null);
		}
	}

	class NewsAdapter extends ListItemAdapter<NewsListObject.NewsItem> {
	    final NewsListFragment outer = NewsListFragment.this;
		public NewsAdapter(Context context, List<NewsListObject.NewsItem> objects) {
			super(context, 0, objects);
		}

		@Override
		public View getView(final int position, View view, ViewGroup container) {
			// Reuses a recycled row when the list passes one, and inflates item_news only
			// otherwise.
			if (view == null) {
				view = LayoutInflater.from(container.getContext()).inflate(R.layout.item_news, container, false);
			}

			final NewsListObject.NewsItem item = (NewsListObject.NewsItem) getItem(position);

			// The poster and time views are hidden. The source line shows the source, four spaces,
			// then the formatted release time.
			ImageView imageView = (ImageView) view.findViewById(R.id.item_poster);
			imageView.setVisibility(View.GONE);
			TextView titleView = (TextView) view.findViewById(R.id.main_title);
			titleView.setText(item.getTitle());
			((TextView) view.findViewById(R.id.news_source)).setText(item.getSource() + "    " + formatReleaseTime(item.getReleaseTime()));
			((TextView) view.findViewById(R.id.time)).setVisibility(View.GONE);

			// A new listener is made on each bind, so a click refers to this position's item even
			// when the row view is recycled.
			view.setOnClickListener(new NewsItemClickListener(this, item));

			return view;
		}
	}

	/**
	 * No request parameters are sent. The URL is also handed to the listener, together with the
	 * adapter that receives the items.
	 */
	private void loadNewsList(final NewsAdapter adapter, String url) {
		JSONApiHelper.callJSONAPI(MobileApplication.instance, JSONApiHelper.CallbackType.NoCache, url, null, new NewsListResponseListener(this, url, adapter));
	}

	/**
	 * Expects a value laid out as "yyyy-MM-dd HH:mm...". A null or empty value, or one shorter
	 * than 10 characters, comes back unchanged; 10 to 15 characters yield characters 5 to 9, the
	 * month and day. For longer values, characters 0 to 9 are parsed as a date. The result is then
	 * either the month-day part (characters 5 to 9) or the hour-minute part (characters 11 to 15).
	 */
	public static String formatReleaseTime(String time) {
		System.out.println("release_time:" + time);

		if (TextUtils.isEmpty(time) || time.length() < 10) {
			return time;
		}

		if (time.length() < 16 && time.length() >= 10) {
			return time.substring(5, 10);
		}

		SimpleDateFormat dt = new SimpleDateFormat("yyyy-MM-dd");

		Date currentDate = null;
		try {
			// Only the first 10 characters are parsed; a parse failure falls back to the month-day
			// part instead of throwing.
			currentDate = dt.parse(time.substring(0, 10));
		} catch (ParseException e) {
			e.printStackTrace();
			return time.substring(5, 10);
		}

		System.out.println("currentDate:" + dt.format(currentDate));
		// 早于当天起始时间的只显示日期，否则显示时分
		long abc = currentDate.getTime() < TimeUtils.getDayStart(0) * 1000L ? 0 : 1;
		if (abc == 0) {
			return time.substring(5, 10);
		}
		return time.substring(11, 16);
	}

	/**
	 * Clearing first keeps the map to exactly these entries, even if onCreateView runs again on
	 * the same fragment.
	 */
	private void initCategoryUrls() {
		categoryUrls.clear();

		categoryUrls.put("文娱", "http://amuse.nen.com.cn/ncn_tv.shtml");
		categoryUrls.put("时尚", "http://in.nen.com.cn/ncn_tv.shtml");
		categoryUrls.put("健康", "http://jiankang.nen.com.cn/ncn_tv.shtml");
		categoryUrls.put("法制", "http://society.nen.com.cn/shehui_aqbg_new/ncn_tv.shtml");
		categoryUrls.put("教育", "http://edu.nen.com.cn/ncn_tv.shtml");
		categoryUrls.put("体育", "http://sports.nen.com.cn/ncn_tv.shtml");
		categoryUrls.put("时政要闻", "http://news.nen.com.cn/gngjnew/jsywnew/ncn_tv.shtml");
		categoryUrls.put("国内新闻", "http://news.nen.com.cn/gngjnew/gnnew/ncn_tv.shtml");
		categoryUrls.put("国际新闻", "http://news.nen.com.cn/gngjnew/gjnew/ncn_tv.shtml");
		categoryUrls.put("今日头条", "http://finance.nen.com.cn/cj_top_yw/ncn_tv.shtml");
		categoryUrls.put("经济要闻", "http://finance.nen.com.cn/cj_top_yw1_new/ncn_tv.shtml");
		categoryUrls.put("经济辽宁", "http://finance.nen.com.cn/cj_cj_lncj_new/ncn_tv.shtml");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_news_list, container, false);
		// Looked up again on every onCreateView, so a recreated view uses the current requestCode.
		category = MobileApplication.findByLabelPositionAlt(AppSettings.requestCode);

		tabIndicator = (TabPageIndicator) view.findViewById(R.id.tab_page_indicator);
		viewPager = (ViewPager) view.findViewById(R.id.tab_view_pager);

		initCategoryUrls();

		// Without children, no adapter is set and the tab indicator is never bound, so both stay
		// empty.
		if (category != null && category.getChildren().size() > 0) {
			pagerAdapter = new CategoryPagerAdapter();
			viewPager.setAdapter(pagerAdapter);
			tabIndicator.setViewPager(viewPager);
		}

		return view;
	}

	class CategoryPagerAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			return category.getChildren().size();
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return ((TypeListObject.TypeChildren) category.getChildren().get(position)).getName();
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			ListView listView = (ListView) LayoutInflater.from(container.getContext()).inflate(R.layout.view_plain_list, container, false);

			NewsAdapter adapter = new NewsListFragment.NewsAdapter(getActivity(), new ArrayList<NewsListObject.NewsItem>());

			String name = ((TypeListObject.TypeChildren) category.getChildren().get(position)).getName();
			String url = categoryUrls.get(name);

			listView.setAdapter(adapter);
			System.out.println("name:" + name + "   key:" + url);
			// An empty or missing URL sends the child's id to the program API as the label.
			if (TextUtils.isEmpty(url)) {
				loadProgramList(adapter, ((TypeListObject.TypeChildren) category.getChildren().get(position)).getId());
			} else {
				loadNewsList(adapter, url);
			}

			container.addView(listView);

			// The returned list is the object later passed to destroyItem and matched by
			// isViewFromObject.
			return listView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		if (programAdapter != null) {
			programAdapter.notifyDataSetChanged();
		}
	}
}
