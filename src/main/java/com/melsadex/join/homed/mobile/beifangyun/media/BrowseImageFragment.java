/*
 * Shows a swipeable gallery of image URLs that opens at a chosen index. newInstance packs the URL
 * list and start position into the arguments. onCreateView unpacks them before initViews, so the
 * adapter and the page counter see the supplied list and not the empty default. The inner pager
 * adapter inflates one ImageView per page and loads it through the image cache. Page changes,
 * image taps and the title-bar button go to separate listener classes, which are given either this
 * fragment or the adapter.
 */
package com.melsadex.join.homed.mobile.beifangyun.media;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ipanel.android.net.imgcache.ImageCacheLoader;

import com.melsadex.join.homed.font.IconFont;
import com.melsadex.join.homed.mobile.beifangyun.R;
import com.melsadex.join.homed.mobile.beifangyun.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class BrowseImageFragment extends BaseFragment {
    public final String TAG = BrowseImageFragment.class.getSimpleName();
    private BrowseImagePagerAdapter imageAdapter;
    private ViewPager viewPager;
    private TextView downloadButton;
    private TextView hintView;
    List<String> urls = new ArrayList<>();
    TextView pageCounter;
    private int position = 0;
    View hiddenView;

    public static BrowseImageFragment newInstance(List<String> url, int curPosition) {
        BrowseImageFragment fragment = new BrowseImageFragment();
        Bundle args = new Bundle();
        args.putInt("position", curPosition);
        // The cast requires the caller to pass an ArrayList; any other List implementation throws
        // a ClassCastException here.
        args.putStringArrayList("urls", (ArrayList<String>) url);
        fragment.setArguments(args);
        return fragment;
    }

    private void initViews(View view) {
        viewPager = (ViewPager) view.findViewById(R.id.view_pager);
        pageCounter = (TextView) view.findViewById(R.id.title_text);

        imageAdapter = new BrowseImagePagerAdapter(urls);
        viewPager.setAdapter(imageAdapter);

        hiddenView = view.findViewById(R.id.image_meno_backgroud_view);
        hiddenView.setVisibility(View.INVISIBLE);

        downloadButton = (TextView) view.findViewById(R.id.title_back);
        hintView = (TextView) view.findViewById(R.id.title_edit);
        IconFont.applyToTextView(downloadButton);
        // The counter text is written here only when the pager starts at index 0; for example,
        // five URLs give "1/5".
        if (position == 0) {
            pageCounter.setText("1/" + urls.size());
        }
        hintView.setVisibility(View.INVISIBLE);
        viewPager.setOnPageChangeListener(new ImagePageChangeListener(this));

        viewPager.setCurrentItem(position);

        downloadButton.setOnClickListener(new ImageBackClickListener(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        // getInt falls back to 0 when the argument is absent. The URL list replaces the default
        // list and must be present, because initViews sizes the counter and the adapter from it.
        position = bundle.getInt("position");
        urls = bundle.getStringArrayList("urls");
        View view = inflater.inflate(R.layout.activity_browse_vertical_imgs, container, false);
        initViews(view);
        return view;
    }

    class BrowseImagePagerAdapter extends PagerAdapter {
        /**
         * Explicit handle on the enclosing fragment, reachable by code that holds only the
         * adapter.
         */
        final BrowseImageFragment outer = BrowseImageFragment.this;
        List<String> urls;

        public BrowseImagePagerAdapter(List<String> urls) {
            this.urls = urls;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view that instantiateItem returned for this page.
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return urls.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView image = (ImageView) LayoutInflater.from(container.getContext()).inflate(R.layout.adapter_vertical_image, container, false);

            // A null or empty URL leaves the page as a bare ImageView with nothing loaded.
            if (!TextUtils.isEmpty(urls.get(position))) {
                ImageCacheLoader.getFetcher(image.getContext()).loadImage(urls.get(position), image);
            }

            // Each page gets its own tap listener, built around this adapter.
            image.setOnClickListener(new ImageControlsToggleListener(this));

            // Adding at child index 0 is harmless because the pager matches pages to views through
            // isViewFromObject, not through child order.
            container.addView(image, 0);
            return image;
        }

        @Override
        public boolean isViewFromObject(View v, Object o) {
            return v == o;
        }
    }
}
