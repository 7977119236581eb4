/*
 * Shows a series' episodes on a month calendar so the user can choose which to download. The
 * constructor fixes today's year, month and day. onCreateView builds the views and requests the
 * episode search, and onResume calls refreshCount, which counts episodes known to
 * ContentDownloader and rebuilds the ViewFlipper with one calendar grid for the current page. The
 * previous and next handlers step the static pageIndex and swap in a fresh grid with a slide
 * animation. Every CalendarAdapter receives the same seriesList and adapterListener, and the month
 * title is read back from the newest adapter.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import cn.ipanel.android.net.http.RequestParams;

import cn.ipanel.android.net.cache.JSONApiHelper;

import com.melsadex.join.homed.AppSettings;
import com.melsadex.join.homed.d.ContentDownloader;
import com.melsadex.join.homed.entity.SearchSeriesData.SearchSeriestItem;
import com.melsadex.join.homed.font.IconFont;
import com.melsadex.join.homed.mobile.beifangyun.base.BaseFragment;
import com.melsadex.join.homed.mobile.beifangyun.widget.calendar.CalendarAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DownloadNewsFragment  extends BaseFragment{
	
	View headerView;
	TextView titleView;
	View backView;
	TextView countView;
	List<SearchSeriestItem> seriesList = new ArrayList<SearchSeriestItem>();
	int selectedCount = 0;
	/**
	 * Static, so the calendar page offset is shared by all instances and outlives a recreated
	 * fragment.
	 */
	private static int pageIndex = 0;
	private static int pageSize;
	GestureDetector gestureDetector = null;
	CalendarAdapter calendarAdapter = null;
	private ViewFlipper viewFlipper = null;
	private GridView gridView = null;
	private TextView monthView;
	private int year = 0;  
    private int month = 0; 
    private int day = 0;
    private String today = "";
    int pendingCount = 0;
    CalendarAdapter.Callback adapterListener = new DownloadNewsPageListener(this);
    
    /**
     * The date is formatted without leading zeros and split on '-', which yields the year, a
     * 1-based month and the day of the month as plain numbers.
     */
    public DownloadNewsFragment() {
    	Date date = new Date();    
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-M-d");    
        today = sdf.format(date);
        year = Integer.parseInt(today.split("-")[0]);
        month = Integer.parseInt(today.split("-")[1]);
        day = Integer.parseInt(today.split("-")[2]);
	}
    
    View.OnClickListener clickListener = new DownloadNewsClickListener(this);
    
    public static DownloadNewsFragment newInstance(String seriesId) {
    	DownloadNewsFragment fragment = new DownloadNewsFragment();
    	Bundle bundle = new Bundle();
    	bundle.putString("series_id", seriesId);
    	fragment.setArguments(bundle);
    	
    	return fragment;
    }
    
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_download_news, container, false);
		// initViews runs before the search request, so the views exist before any response is
		// handled.
		initViews(view);

		String seriesId = getArguments().getString("series_id");
		loadSearchSeries(seriesId);
		return view;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Runs after super.onResume, and on every resume, so the count and calendar reflect
		// downloads started elsewhere.
		refreshCount();
	}
	
	private void initViews(View view) {
        TextView cancelButton = (TextView) view.findViewById(R.id.cancel_tv);
        IconFont.applyToTextView(cancelButton);
        view.findViewById(R.id.back_view_download).setOnClickListener(clickListener);

		backView = (TextView) view.findViewById(R.id.back);
		backView.setOnClickListener(clickListener);
		((TextView) view.findViewById(R.id.all_check)).setOnClickListener(clickListener);
		((TextView) view.findViewById(R.id.all_cancel)).setOnClickListener(clickListener);
		countView = (TextView) view.findViewById(R.id.count);
		
		headerView = view.findViewById(R.id.progressbar);
		titleView = (TextView) view.findViewById(R.id.title);
		monthView = ((TextView) view.findViewById(R.id.title_center)); 
		((TextView) view.findViewById(R.id.title_pre)).setOnClickListener(clickListener);
		((TextView) view.findViewById(R.id.title_next)).setOnClickListener(clickListener);

        IconFont.applyToTextView((TextView) view.findViewById(R.id.title_pre));
        IconFont.applyToTextView((TextView) view.findViewById(R.id.title_next));

        // The listener's onFling returns false, so the detector reports flings as unhandled.
        gestureDetector = new GestureDetector(getActivity(), new FlingGestureListener()); 
		viewFlipper = (ViewFlipper) view.findViewById(R.id.flipper);
	}
	
	 private class FlingGestureListener extends GestureDetector.SimpleOnGestureListener { 
	        @Override 
	        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) { 
	        	return false;
	        }
	 }

	   /**
	    * With currentScreen 0 the flipper holds [old]. Adding at 1 gives [old, new], showNext
	    * displays new, and removing index 0 leaves only [new], so pages never pile up.
	    */
	   void showNextPage(int currentScreen) { 
		   createGrid();
			pageIndex ++ ;
	        calendarAdapter = new CalendarAdapter(getActivity(), getFragmentManager(), pageIndex, pageSize, year, month, day,seriesList,adapterListener);
	        gridView.setAdapter(calendarAdapter);  
	        updateMonthTitle(monthView);
	        viewFlipper.addView(gridView, currentScreen + 1); 
	        viewFlipper.setInAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.push_left_in)); 
	        viewFlipper.setOutAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.push_left_out)); 
	        viewFlipper.showNext(); 
		    viewFlipper.removeViewAt(0);
	   } 

	   /**
	    * Same swap with pageIndex decremented. With [old, new], showPrevious from index 0 wraps to
	    * the last child, which is the new grid, before index 0 is removed.
	    */
	   void showPreviousPage(int currentScreen) { 
		   createGrid();
			pageIndex -- ;
			calendarAdapter = new CalendarAdapter(getActivity(), getFragmentManager(), pageIndex, pageSize, year, month, day,seriesList,adapterListener);
	        gridView.setAdapter(calendarAdapter);  
	        updateMonthTitle(monthView);
	        viewFlipper.addView(gridView, currentScreen + 1); 
	        viewFlipper.setInAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.push_right_in)); 
	        viewFlipper.setOutAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.push_right_out)); 
	        viewFlipper.showPrevious(); 
		    viewFlipper.removeViewAt(0);
	   } 
	   
	   /**
	    * Builds a fresh grid on each call. For example, a screen width of 1080 gives 1080 / 7 =
	    * 154 by integer division, so the grid is 924 pixels high for six rows.
	    */
	   private void createGrid() {
			// 高度 = 宽度 / 7 * 6
			int height = AppSettings.screenWidth / 7 * 6;
			
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(AppSettings.screenWidth, height);
			//创建日期gridview
			gridView = new GridView(getActivity());
			gridView.setNumColumns(7);//每行有7列
			gridView.setVerticalScrollBarEnabled(false);//去掉GridView的垂直滚动条
			gridView.setGravity(Gravity.CENTER_VERTICAL);//对齐样式
			gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));//去掉GridView的SELECTOR
			gridView.setVerticalSpacing(1);//设置行间距为1
			gridView.setHorizontalSpacing(1);//设置列间距为1
			gridView.setOnTouchListener(new DownloadNewsTouchListener(this));
			gridView.setLayoutParams(layoutParams);
		}
	   
	/**
	 * Counts every series item that has a downloader entry, whatever its status; an event id that
	 * is not a number throws from parseLong. The flipper is then emptied and given a single grid
	 * at index 0 for the current pageIndex.
	 */
	final void refreshCount() {
		selectedCount = 0;
		for (SearchSeriestItem item : seriesList) {
            long episodeId = Long.parseLong(item.getEvent_id());
            DownloadItem download = ContentDownloader.getInstance().getItem(episodeId);
            if (download != null) {
				selectedCount ++;
			}
		}
		
		countView.setText("" + selectedCount);
		viewFlipper.removeAllViews();
		calendarAdapter = new CalendarAdapter(getActivity(), getFragmentManager(), pageIndex, pageSize, year, month, day,seriesList,adapterListener);
		createGrid();
		gridView.setAdapter(calendarAdapter);
		viewFlipper.addView(gridView, 0); 
		// The title is read from the adapter just built, so it matches the page now shown.
		updateMonthTitle(monthView);
	}
	
	/**
	 * A null or empty id logs a message and returns, which leaves seriesList empty.
	 */
	private void loadSearchSeries(final String seriesId) {
		if (TextUtils.isEmpty(seriesId)) {
			System.out.println("getSeriesList,series_id is not exist");
			return;
		}
		
		String url = AppSettings.slaveUrl + "search/search_series_list";
		RequestParams params = new RequestParams();
		params.put("accesstoken", AppSettings.accessToken);
		params.put("seriesid", seriesId);
		params.put("pageidx", "1");
		// Asks for the first page with up to 1000 results; the size strings are sent as given.
		params.put("pagenum", "1000");
		params.put("hdsize", "232x138");
		params.put("sdsize", "162x138");
		JSONApiHelper.callJSONAPI(this.getActivity(), JSONApiHelper.CallbackType.ForceUpdate, url, params, new SeriesResponseListener2(this));
	}
	/**
	 * Writes the year, the 年 suffix, the month, the 月 suffix and a tab. calendarAdapter must
	 * already exist, so this is called only after an adapter has been built.
	 */
	public void updateMonthTitle(TextView tv_date) {  
		
        tv_date.setText(new StringBuffer().append(calendarAdapter.getShowYear()).append("年").append(calendarAdapter.getShowMonth()) 
                .append("月").append("\t"));  
  
    }  
}
