/*
 * Builds one category section inside an AdapterHost and splits a list of items between an optional
 * big poster tile and a horizontal poster row. createView adds the header, the big poster when
 * enabled and the row, then fills them if data is already present. Later setData calls refill
 * them. hasBigPoster, hideheaderview and the listener are read during createView, so they must be
 * set before it. updateView picks a split from posterNumber and from whether a big poster exists;
 * the fixed H4 and H6 splits trim the row to an even count.
 */
package com.melsadex.join.homed.mobile.beifangyun.widget.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ipanel.android.widget.AdapterHost;

import com.melsadex.join.homed.Config;
import com.melsadex.join.homed.entity.ProgramListObject;
import com.melsadex.join.homed.entity.TypeListObject;
import com.melsadex.join.homed.font.IconFont;
import com.melsadex.join.homed.mobile.beifangyun.R;

import java.util.List;

/**
 * One category section added to a AdapterHost: a header, an optional big poster and a row of
 * posters.
 */
public class ProgramHView extends ProgramBaseView{
	ProgramBigPosterView bigPosterView;
	ProgramHorizontalPosterModule horizontalPosterModule;
	private List<ProgramListObject.ProgramListItem> recommendInfoLists;
	private boolean hideHeader = false;
	private boolean hideheaderview = false;
	private ViewGroup root;
	private Context mContext;
	private TypeListObject.TypeChildren mCurrentType;
	private ProgramViewListener listener;
	private LinearLayout header_layout;
	
	public void setHideHeader(boolean hideHeader) {
		this.hideHeader = hideHeader;
	}
	public void sethideheaderview(boolean hideheaderview) {
		this.hideheaderview = hideheaderview;
	}
	public ProgramViewListener getListener() {
		return listener;
	}
	public void setListener(ProgramViewListener listener) {
		this.listener = listener;
	}
	public List<ProgramListObject.ProgramListItem> getRecommendInfoLists() {
		return recommendInfoLists;
	}
	public void setRecommendInfoLists(
			List<ProgramListObject.ProgramListItem> recommendInfoLists) {
		this.recommendInfoLists = recommendInfoLists;
	}

	/**一行显示的海报数*/
	public int getPosterNumber() {
		return posterNumber;
	}
	/**
	 * @param posterNumber 一行显示的海报数，可以设置为4、6
	 */
	public void setPosterNumber(int posterNumber) {
		this.posterNumber = posterNumber;
	}
	
	/**
	 * Values other than H4 and H6 fall through to updateHView when there is no big poster, and to
	 * the H6 split when there is one.
	 */
	private int posterNumber = H6;
	public static final int H4 = 4;
	public static final int H6 = 6;

	
	private boolean hasBigPoster = false;
	
	public boolean isHasBigPoster() {
		return hasBigPoster;
	}
	public void setHasBigPoster(boolean hasBigPoster) {
		this.hasBigPoster = hasBigPoster;
	}
	public ProgramHView(Context context, ViewGroup root, TypeListObject.TypeChildren currentType,List<ProgramListObject.ProgramListItem> recommendInfoLists) {
		this.mContext = context;
		this.root = root;
		this.mCurrentType = currentType;
		this.recommendInfoLists = recommendInfoLists;
	}
	
	/**
	 * 创建view
	 */
	@Override
	public void createView(AdapterHost mergeAdapter) {
		// Nothing is added without a category. The header is always inflated, which also sets
		// header_layout, but it is added to the host only when hideheaderview is false.
		if(mCurrentType != null){
			View view = addHeader();
			if(!hideheaderview){
				mergeAdapter.addView(view);
			}
			if(hasBigPoster){
				bigPosterView = new ProgramBigPosterView(mContext, root, null);
				// The big poster and the row take the listener now, so a later setListener reaches
				// only the header's click handler, which reads the field at click time.
				bigPosterView.setListener(listener);
				bigPosterView.setmCurrentType(mCurrentType);
				mergeAdapter.addView(bigPosterView.createView());
			}
				
			horizontalPosterModule = new ProgramHorizontalPosterModule(mContext, null, mCurrentType);
			horizontalPosterModule.setListener(listener);
			horizontalPosterModule.setmCurrentType(mCurrentType);
			horizontalPosterModule.createView(mergeAdapter);
			mergeAdapter.notifyDataSetChanged();
			// Items given to the constructor are bound immediately; otherwise the section waits
			// for setData.
			if(this.recommendInfoLists != null && this.recommendInfoLists.size() > 0){
				updateView();
			}
		}
	}
	@Override
	public void setData(List<ProgramListObject.ProgramListItem> recommendInfoLists) {
		this.recommendInfoLists = recommendInfoLists;
		// A null or empty list leaves the section showing whatever it held before.
		if(this.recommendInfoLists != null && this.recommendInfoLists.size() > 0){
			updateView();
		}
	}
	
	private void updateView() {
		if (hasBigPoster) {
			if (posterNumber == H4 ) {
				updateH4ViewWithBigPoster();
			} else {
				updateH6ViewWithBigPoster();
			}
		} else {
			if (posterNumber == H4) {
				updateH4View();
			} else if (posterNumber == H6) {
				updateH6View();
			} else {
				updateHView();
			}
		}
	}
	
	private void updateH4View() {
		if (horizontalPosterModule != null && recommendInfoLists != null) {
			int size = recommendInfoLists.size();
			// Fewer than two items leave the row untouched. Otherwise the count is rounded down to
			// two or four, so five items show indexes 0 to 3.
			if(size < 2)return;
			if(header_layout != null){
				header_layout.setVisibility(View.VISIBLE);
			}
			if (size == 2 || size == 3) {
				//显示2个海报
				horizontalPosterModule.setData(recommendInfoLists.subList(0, 2));
			} else if(recommendInfoLists.size() >= 4){
				// 只取前4个
				horizontalPosterModule.setData(recommendInfoLists.subList(0, 4));
			}
		}
	}
	private void updateH6View() {
		if (horizontalPosterModule != null && recommendInfoLists != null) {
			int size = recommendInfoLists.size();
			if(size < 2)return;
			if(header_layout != null){
				header_layout.setVisibility(View.VISIBLE);
			}
			// Counts round down to 2, 4 or 6, so seven items show indexes 0 to 5. subList gives a
			// view backed by recommendInfoLists, not a copy.
			if (size == 2 || size == 3) {
				//显示2个海报
				horizontalPosterModule.setData(recommendInfoLists.subList(0, 2));
			}else if (size == 4 || size == 5) {
				//显示4个海报
				horizontalPosterModule.setData(recommendInfoLists.subList(0, 4));
			}else if(recommendInfoLists.size() >= 6){
				// 只取前6个
				horizontalPosterModule.setData(recommendInfoLists.subList(0, 6));
			} 
		}
	}
	private void updateHView() {
		if (horizontalPosterModule != null && recommendInfoLists != null) {
			int size = recommendInfoLists.size();
			if(size < 2)return;
			if(header_layout != null){
				header_layout.setVisibility(View.VISIBLE);
			}
			// Any width other than H4 and H6 gets the whole list, however long.
			horizontalPosterModule.setData(recommendInfoLists);
		}
	}
	
	private void updateH4ViewWithBigPoster() {
		if (bigPosterView != null && horizontalPosterModule != null && recommendInfoLists != null) {
			int size = recommendInfoLists.size();
			if(size <= 0)return;
			if(header_layout != null){
				header_layout.setVisibility(View.VISIBLE);
			}
			// Item 0 always goes to the big poster, and the row takes items from index 1. With one
			// or two items the row is not updated and keeps earlier data. Six items give big
			// poster 0 and row items 1 to 4, and item 5 is dropped.
			if (size == 1 || size == 2) {
				// 显示大的海报
				bigPosterView.setData(recommendInfoLists.get(0));
			} else if (size == 3 || size == 4) {
				// 显示大海报和2小海报
				// 显示大的海报
				bigPosterView.setData(recommendInfoLists.get(0));
				// 显示2个小海报
				horizontalPosterModule.setData(recommendInfoLists.subList(1, 3));
			} else if(size >= 5) {
				// 显示大海报、4小海报
				bigPosterView.setData(recommendInfoLists.get(0));
				// 取前5个
				horizontalPosterModule.setData(recommendInfoLists.subList(1, 5));
			}
		}
	}
	
	private void updateH6ViewWithBigPoster() {
		if (bigPosterView != null && horizontalPosterModule != null && recommendInfoLists != null) {
			int size = recommendInfoLists.size();
			if(size <= 0)return;
			if(header_layout != null){
				header_layout.setVisibility(View.VISIBLE);
			}
			if (size == 1 || size == 2) {
				// 显示大的海报
				bigPosterView.setData(recommendInfoLists.get(0));
			} else if (size == 3 || size == 4) {
				// 显示大海报和2小海报
				// 显示大的海报
				bigPosterView.setData(recommendInfoLists.get(0));
				// 显示2个小海报
				horizontalPosterModule.setData(recommendInfoLists.subList(1, 3));
			} else if (size == 5 || size == 6) {
				// 显示大海报、4小海报
				bigPosterView.setData(recommendInfoLists.get(0));
				// 显示4个小海报
				horizontalPosterModule.setData(recommendInfoLists.subList(1, 5));
			} else if(size >= 7) {
				// With seven or more items the row fills six posters from indexes 1 to 6; anything
				// past index 6 is dropped.
				bigPosterView.setData(recommendInfoLists.get(0));
				// 显示6个小海报
				horizontalPosterModule.setData(recommendInfoLists.subList(1, 7));
			}
		}
	}
	
	private View addHeader() {
		View hView = LayoutInflater.from(mContext).inflate(
				R.layout.home_header_new, root, false);
			header_layout = (LinearLayout) hView.findViewById(R.id.header_layout);
			header_layout.setVisibility(View.VISIBLE);
			((TextView) hView.findViewById(R.id.name))
					.setText(mCurrentType.getName());
			((TextView) hView.findViewById(R.id.more)).setText(R.string.more_2);
			IconFont.applyToTextView((TextView) hView.findViewById(R.id.icon_more));
			View line = hView.findViewById(R.id.line);
			line.setBackgroundColor(mContext.getResources().getColor(Config.currentThemeColorId));
			// hideHeader hides the top space and makes the more text and icon INVISIBLE, so they
			// keep their width. The click handler checks the same flag, so a hidden header never
			// reports a header click.
			if(hideHeader){
				((View)hView.findViewById(R.id.top_space)).setVisibility(View.GONE);
				((TextView) hView.findViewById(R.id.more)).setVisibility(View.INVISIBLE);
				((TextView) hView.findViewById(R.id.icon_more)).setVisibility(View.INVISIBLE);
			}
			hView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if(!hideHeader && listener != null){
						listener.onHeaderClickListener(mCurrentType);
					}
				}
			});
		return hView;
	}
}
