/*
 * Full-screen translucent dialog offering a next-episode panel and a pager of recommendations for
 * the current video. The three-argument constructor supplies the video id, the series info and a
 * PlayerCallback. onCreateView binds the next-episode panel from the series list. Each onResume
 * requests recommendations for videoId and hands the reply to RecommendResponseListener. A tap on
 * a recommendation calls play on the callback and then dismiss, which also sends a back press to
 * the host activity.
 */
package com.melsadex.join.homed.mobile.beifangyun.videoviewfragment;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ipanel.android.net.cache.JSONApiHelper;
import cn.ipanel.android.net.imgcache.ImageCacheLoader;

import com.melsadex.join.homed.AppSettings;
import com.melsadex.join.homed.font.IconFont;
import com.melsadex.join.homed.entity.RecommendData;
import com.melsadex.join.homed.entity.SeriesInfoListObject;
import com.melsadex.join.homed.mobile.beifangyun.R;
import com.melsadex.join.homed.mobile.beifangyun.widget.RatioImageView;

import cn.ipanel.android.net.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

public class RecomendFragment extends DialogFragment
{
	RecommendPagerAdapter pagerAdapter;
	/**
	 * Set only by the three-argument constructor, so it is null when the system recreates the
	 * fragment through the empty constructor.
	 */
	PlayerCallback selectionListener;
	ViewPager viewPager;
	/**
	 * Its visibility, set in bindNextEpisode, also decides the page width in getPageWidth.
	 */
	private View nextEpisodeView;

	/**
	 * Built at construction, so it is ready when initViews attaches it to the close icon.
	 */
	View.OnClickListener closeClickListener = new RecomendCloseListener(this);
	private String videoId;
	private SeriesInfoListObject seriesInfo;

	/**
	 * Needed for system recreation, and leaves videoId, seriesInfo and selectionListener null.
	 */
	public RecomendFragment()
	{
	}

	public RecomendFragment(String vid, SeriesInfoListObject info, PlayerCallback callback)
	{
		this.videoId = vid;
		this.seriesInfo = info;
		this.selectionListener = callback;
	}

	private void loadRecommendations()
	{
		// Sends num=8 and 246x138 for every image size. The exception is the channel size, which
		// puts AppSettings.thumbImageSize in front, separated by a bar.
		String url = AppSettings.slaveUrl + "recommend/get_recommend_by_id";
		RequestParams params = new RequestParams();

		params.put("accesstoken", AppSettings.accessToken);
		params.put("id", videoId);
		params.put("num", "8");
		params.put("sdsize", "246x138");
		params.put("hdsize", "246x138");
		params.put("vodsize", "246x138");
		params.put("chnlsize", AppSettings.thumbImageSize + "|246x138");
		params.put("appsize", "246x138");
		params.put("livesize", "246x138");
		params.put("musicsize", "246x138");
		params.put("option", "1");

		// The reply goes to RecommendResponseListener, which is given this fragment.
		JSONApiHelper.callJSONAPI(getActivity(), JSONApiHelper.CallbackType.ForceUpdate, url, params, new RecommendResponseListener(this));
	}

	/**
	 * Shows the item that follows videoId in the series list. The panel is hidden when there is no
	 * list, only one item, or videoId is the last item or not in the list.
	 */
	private void bindNextEpisode(View view)
	{
		// The checks run left to right, so each null or size test guards the dereference after it.
		// Example: with list [a,b,c] and videoId c the panel is hidden here.
		if ((seriesInfo == null) ||(seriesInfo.getVideo_list() == null)|| (seriesInfo.getVideo_list().size() <= 1) ||(seriesInfo.getVideo_list().get(seriesInfo.getVideo_list().size()-1).getVideo_id().equals(videoId)))
		{
			nextEpisodeView.setVisibility(View.GONE);
			return;
		}

		List<SeriesInfoListObject.SeriesInfoListItem> items = seriesInfo.getVideo_list();
		// The search ends at the index of videoId, or at items.size() when videoId is absent.
		int current = 0;
		// Linear search for the current item.
		while ((current < items.size()) && !items.get(current).getVideo_id().equals(videoId))
			++current;
		// Catches an absent videoId. Example: with [a,b,c] and videoId x, current is 3, which is
		// not below 2, so the panel hides. With videoId a, current is 0 and b is shown.
		if (current >= items.size() - 1)
		{
			nextEpisodeView.setVisibility(View.GONE);
			return;
		}
		final SeriesInfoListObject.SeriesInfoListItem item = items.get(current + 1);

		// The click listener receives the following item, not the current one.
		nextEpisodeView.setOnClickListener(new NextEpisodeClickListener(this, item));
		// The first item's series_idx length picks the wording. Under 8 characters gives 下一集 and a
		// 第N集 label, otherwise 上一期 and 第N期.
		if(items.get(0).getSeries_idx().length() < 8){
			((TextView) view.findViewById(R.id.next_title)).setText("下一集");
			final ImageView image = (ImageView) view.findViewById(R.id.next_image);
			// The poster comes from the item's own poster list first, then from the series poster
			// for that video id. With neither, the image view is left unchanged.
			if ((item.getVideo_poster_list() != null) && (!TextUtils.isEmpty(item.getVideo_poster_list().getPostUrl())))
				ImageCacheLoader.getFetcher(image.getContext()).loadImage(item.getVideo_poster_list().getPostUrl(), image);
			else if(!TextUtils.isEmpty(seriesInfo.getPostUrl(item.getVideo_id())))
				ImageCacheLoader.getFetcher(image.getContext()).loadImage(seriesInfo.getPostUrl(item.getVideo_id()), image);
			((TextView) view.findViewById(R.id.next_jishu)).setText("第" + item.getShowEvent_idx() +"集");
		}else {
			((TextView) view.findViewById(R.id.next_title)).setText("上一期");
			final ImageView image = (ImageView) view.findViewById(R.id.next_image);
			if ((item.getVideo_poster_list() != null) && (!TextUtils.isEmpty(item.getVideo_poster_list().getPostUrl())))
				ImageCacheLoader.getFetcher(image.getContext()).loadImage(item.getVideo_poster_list().getPostUrl(), image);
			else if(!TextUtils.isEmpty(seriesInfo.getPostUrl(item.getVideo_id())))
				ImageCacheLoader.getFetcher(image.getContext()).loadImage(seriesInfo.getPostUrl(item.getVideo_id()), image);
			((TextView) view.findViewById(R.id.next_jishu)).setText("第" + item.getShowEvent_idx()+"期");
		}
		((TextView) view.findViewById(R.id.next_name)).setText(item.getVideo_name());
	}

	private void initViews(View view)
	{
		TextView tv = (TextView) view.findViewById(R.id.close);
		IconFont.applyToTextView(tv);
		tv.setOnClickListener(closeClickListener);

		nextEpisodeView = view.findViewById(R.id.next);
		// Must run after nextEpisodeView is found, because it sets that view's visibility and
		// click listener.
		bindNextEpisode(view);
		viewPager = (ViewPager) view.findViewById(R.id.recommend_list);
	}

	/**
	 * Besides closing, this calls onBackPressed on the host activity, so the fragment must still
	 * be attached.
	 */
	public void dismiss()
	{
		super.dismiss();
		getActivity().onBackPressed();
	}

	public void onCreate(Bundle savedInstanceState)
	{
		// The style is set before the dialog is created so that it takes effect: no title bar,
		// with a translucent full-screen theme.
		setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		super.onCreate(savedInstanceState);
		// Recreated by the system, the dialog has no player callback to play with, so it closes
		// (only itself: dismiss would also leave the player screen).
		if (selectionListener == null)
			super.dismiss();
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view;
		view = inflater.inflate(R.layout.fragment_recommend, container, false);

		initViews(view);

		return view;
	}


	public void onResume()
	{
		// Runs on every resume, so returning to the dialog fetches the recommendations again.
		loadRecommendations();
		super.onResume();
	}



	/**
	 * Pager adapter of recommendation cards, and also the click handler of every card, reading the
	 * item back from the card's tag.
	 */
	class RecommendPagerAdapter extends PagerAdapter implements View.OnClickListener
	{
		private List<RecommendData.RecommendInfo> items = new ArrayList<RecommendData.RecommendInfo>();

		public RecommendPagerAdapter(List<RecommendData.RecommendInfo> items)
		{
			this.items = items;
		}
		/**
		 * Replaces the list and notifies the pager so that pages are rebuilt.
		 */
		public void setItems(List<RecommendData.RecommendInfo> items)
		{
			this.items = items;
			notifyDataSetChanged();
		}
		/**
		 * The object is the page view that instantiateItem returned as its key.
		 */
		public void destroyItem(ViewGroup container, int position, Object object)
		{
			container.removeView((View) object);
		}

		public int getCount()
		{
			return items.size();
		}


		/**
		 * Gives 0.3125 of the pager width per page when the next-episode panel is visible, so
		 * about 3.2 pages fit. Otherwise it gives 0.23809525, so about 4.2 fit.
		 */
		public float getPageWidth(int position)
		{
			if (nextEpisodeView.getVisibility() == View.VISIBLE)
				return 0.3125F;
			return 0.23809525F;
		}

		public Object instantiateItem(ViewGroup container, int position)
		{
			// Each page inflates a fresh view, and destroyItem removes it again.
			View view = LayoutInflater.from(container.getContext()).inflate(R.layout.item_recommendation, container, false);
			final ImageView image = (RatioImageView) view.findViewById(R.id.image);
			TextView episodeName = (TextView) view.findViewById(R.id.name);
			
			RecommendData.RecommendInfo item = items.get(position);
			// Type 2 items hide the episode number. Other types show 第N集 or 第N期 by the same
			// series_idx length rule as the next-episode panel.
			if (item.getType() == 2) {
				((TextView) view.findViewById(R.id.jishu)).setVisibility(View.GONE);
			}else{
				if(item.getSeries_idx().length() < 8){
					((TextView) view.findViewById(R.id.jishu)).setText("第" + item.getShowEvent_idx() +"集");
				}else{
					((TextView) view.findViewById(R.id.jishu)).setText("第" + item.getShowEvent_idx()+"期");
				}
				
			}
			if (!TextUtils.isEmpty(item.getPoster_list().getPostUrl()))
				ImageCacheLoader.getFetcher(image.getContext()).loadImage(item.getPoster_list().getPostUrl(), image);
			episodeName.setText(item.getName());

			// The tag is how onClick finds the item, and the view itself is the key that
			// isViewFromObject compares.
			view.setTag(item);
			view.setOnClickListener(this);

			container.addView(view, 0);
			return view;
		}

		public boolean isViewFromObject(View view, Object object)
		{
			return view == object;
		}

		public void onClick(View v)
		{
			RecommendData.RecommendInfo item = (RecommendData.RecommendInfo) v.getTag();
			String series_id = item.getSeries_id();
			String video_id = item.getId();

			// When the item's id equals its series id, the video id is sent as null. Example: id
			// S1 with series S1 gives play(name, null, S1), while id V7 with series S1 gives
			// play(name, V7, S1).
			if (video_id.equals(item.getSeries_id()))
				video_id = null;
			RecomendFragment.this.selectionListener.play(item.getName(),video_id, series_id);
			// Called after play, so the host's back press follows the play request.
			RecomendFragment.this.dismiss();
		}
	}
}
