/*
 * Shows a swipeable help guide of four fixed images with a dot indicator, inside a host activity.
 * Its settings arrive as fragment arguments built by createFragment. "show" decides whether the
 * title bar stays visible. "page" decides how it is dismissed: with 0, the back button and the
 * last page's button hide the activity's R.id.fragment_code view in place; any other value pops it
 * through onBackPressed. An optional ButtonClickListener, set through setListener, is notified
 * only when the last-page button dismisses with page 0 and the title bar hidden.
 */
package com.melsadex.join.homed.qrcode.zbar;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melsadex.join.homed.font.IconFont;
import com.melsadex.join.homed.mobile.beifangyun.base.BaseFragment;
import com.melsadex.join.homed.mobile.beifangyun.R;
import com.melsadex.join.homed.mobile.beifangyun.widget.CirclePageIndicator;

public class CodeHelpFragment extends BaseFragment{
	
	private TextView mBack,mTitle;
	private View titleView;
	private ViewPager pager;
	private CirclePageIndicator indicator;
	private int page = 0;
	/**
	 * Boxed, but assigned from getBoolean, so it is never null after onCreateView.
	 */
	private Boolean show;
	
	private int[] images = {R.drawable.image1,R.drawable.image2,R.drawable.image3,R.drawable.image4};
	
	/**
	 * show must not be null, since it is unboxed when stored. Build the fragment only through this
	 * method, because onCreateView reads both keys from getArguments() and would throw if no
	 * arguments were set.
	 */
	public static CodeHelpFragment createFragment(Boolean show,int page){
		CodeHelpFragment f = new CodeHelpFragment();
		Bundle args = new Bundle();
		args.putBoolean("show", show);
		args.putInt("page", page);
		f.setArguments(args);
		return f;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		show = getArguments().getBoolean("show");
		page = getArguments().getInt("page");
		View view = inflater.inflate(R.layout.fragment_codehelp,container,false);
		initView(view);
		return view;
	}
	
	void initView(View v){
		mBack = (TextView)v.findViewById(R.id.title_back);
		mTitle = (TextView)v.findViewById(R.id.title_text);
		IconFont.applyToTextView(mBack);
		mTitle.setText("帮助");
		titleView = v.findViewById(R.id.newtitle1);
		if(!show) titleView.setVisibility(View.GONE);
		mBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// page 0 means the fragment lives in an overlay container that is hidden rather
				// than popped; with any other value the activity's normal back handling removes
				// it.
				if(page==0){
					getActivity().findViewById(R.id.fragment_code).setVisibility(View.GONE);
				}else{
					getActivity().onBackPressed();
				}
			}
		});
		pager = (ViewPager)v.findViewById(R.id.code_pager);
		pager.setAdapter(new MyAdapter());
		
		indicator = (CirclePageIndicator)v.findViewById(R.id.code_indicator);
		indicator.setViewPager(pager);
		
	}
	
	/**
	 * Builds one page per entry of images, inflating a fresh view on each instantiateItem. Because
	 * each page is its own View object, isViewFromObject can compare by identity and destroyItem
	 * can remove the object directly.
	 */
	class MyAdapter extends PagerAdapter{

		@Override
		public int getCount() {
			return images.length;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@SuppressLint("NewApi")
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View view = LayoutInflater.from(container.getContext()).inflate(
					R.layout.list_item_splash, container, false);
			ImageView img = (ImageView)view.findViewById(R.id.splash_img);
			TextView textView = (TextView)view.findViewById(R.id.splash_text);
			textView.setText("知道了");
			textView.setTextColor(Color.BLUE);
			textView.setPadding(20, 10, 20, 10);
			textView.setGravity(Gravity.CENTER);
			textView.setBackground(getResources().getDrawable(R.drawable.button_logout));
			textView.setVisibility(View.GONE);
			img.setImageResource(images[position]);
			// Position 3 is the last page because images holds four entries; if images changes
			// length, this index must change with it. Only that page shows the "知道了" button, and
			// the other pages keep it GONE.
			if(position==3){
				textView.setVisibility(View.VISIBLE);
				textView.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						if(page==0){
							getActivity().findViewById(R.id.fragment_code).setVisibility(View.GONE);
							
							// The listener fires only after the overlay is hidden, and only when
							// the title bar was hidden (show false), so a guide opened with its
							// own title never triggers it.
							if(mListener!=null&&(!show)) mListener.onButtonClick();
						}else{
							getActivity().onBackPressed();
						}
					}
				});
			}
			container.addView(view, 0);
			return view;
		}
		
	}

	/**
	 * Call before the user reaches the last page; mListener is read at click time and may stay
	 * null.
	 */
	void setListener(ButtonClickListener listener){
		mListener = listener;
	}

	private ButtonClickListener mListener;
	public interface ButtonClickListener{
		void onButtonClick();
	}
	
}
