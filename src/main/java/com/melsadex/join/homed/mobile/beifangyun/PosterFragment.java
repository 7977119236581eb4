/*
 * Shows a grid of poster and still images from a list of URLs passed in the fragment arguments.
 * newInstance stores the list under "data". onCreateView reads it back before initViews, which
 * needs it for the title count and to build PosterAdapter. Each cell loads its URL through
 * ImageCacheLoader and gets a PosterPopupClickListener with its position.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import cn.ipanel.android.net.imgcache.ImageCacheLoader;

import com.melsadex.join.homed.AppSettings;
import com.melsadex.join.homed.font.IconFont;
import com.melsadex.join.homed.mobile.beifangyun.base.BaseFragment;
import com.melsadex.join.homed.mobile.beifangyun.widget.RatioImageView;

import java.util.ArrayList;
import java.util.List;

public class PosterFragment extends BaseFragment
{
    GridView posterGrid;
    List<String> posterUrls;

    private TextView backButton;
    private TextView titleText;
    
    public static PosterFragment newInstance(List<String> posterUrls){
		PosterFragment fragment = new PosterFragment();
		Bundle bundle = new Bundle();
		
		// The cast requires the caller to pass an ArrayList; any other List type throws
		// ClassCastException here.
		bundle.putStringArrayList("data", (ArrayList<String>) posterUrls);
		fragment.setArguments(bundle);
		return fragment;
	}

    private void initViews(View view)
    {
        backButton = (TextView) view.findViewById(R.id.back_button);
        IconFont.applyToTextView(backButton);
        backButton.setOnClickListener(new PosterBackClickListener(this));

        titleText = (TextView) view.findViewById(R.id.title_name);
        // The title shows the image count; for example, four URLs give 海报和剧照(4).
        titleText.setText("海报和剧照(" + posterUrls.size() + ")");

        posterGrid = (GridView) view.findViewById(R.id.grid_view);

        posterGrid.setAdapter(new PosterAdapter(posterUrls));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
    	Bundle data = getArguments();
    	// This has to be read before initViews, which uses posterUrls.
    	posterUrls = data.getStringArrayList("data");
    	
    	View view = inflater.inflate(R.layout.fragment_poster, container, false);
        
    	initViews(view);
        return view;
    }

    class PosterAdapter extends BaseAdapter
    {
        final PosterFragment fragment = PosterFragment.this;
        List<String> urls;

        public PosterAdapter(List<String> urls)
        {
            this.urls = urls;
        }

        @Override
        public int getCount()
        {
            return urls.size();
        }

        @Override
        public Object getItem(int position)
        {
            return urls.get(position);
        }

        @Override
        public long getItemId(int position)
        {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            // A new cell is inflated on every call, and convertView is never reused.
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_grid_imageview, parent, false);

            RatioImageView imageView = (RatioImageView) v.findViewById(R.id.ratio_imageview);
            v.setPadding((int) AppSettings.dpToPx(0), (int) AppSettings.dpToPx(0),
                    (int) AppSettings.dpToPx(0), (int) AppSettings.dpToPx(0));
            // A null or empty URL leaves the cell without an image.
            if (!TextUtils.isEmpty(urls.get(position))) {
                ImageCacheLoader.getFetcher(imageView.getContext()).loadImage(urls.get(position), imageView);
            }

            // The listener receives this adapter and the cell's position.
            v.setOnClickListener(new PosterPopupClickListener(this, position));

            return v;
        }
    }
}
