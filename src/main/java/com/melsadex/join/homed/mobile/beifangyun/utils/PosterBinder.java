/*
 * Fills a program cell's poster views in the style chosen by ShowConfig. In logo style it loads
 * the thumbnail image and hides the text. In font style it shows an icon-font glyph on a coloured
 * background and hides the image. In mixed style it shows both. If no style matches, the views are
 * left untouched, and each style skips a null view.
 */
package com.melsadex.join.homed.mobile.beifangyun.utils;

import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.melsadex.join.homed.AppSettings;
import com.melsadex.join.homed.utils.ImageLoader;
import com.melsadex.join.homed.entity.PosterList;
import com.melsadex.join.homed.mobile.beifangyun.config.ShowConfig;
import com.melsadex.join.homed.mobile.beifangyun.font.IconFont;

public class PosterBinder
{

	/**
	 * The background palette has 11 entries, indexed by (position + size/2) % 11. For example,
	 * position 3 in a list of 10 gives index 8, which is "#69BA53".
	 */
	public static String[] colors = {"#E7507B","#F26C60","#7687F1","#FBA405","#58B2D4","#F28300","#65CCED","#65CCED","#69BA53","#b16b37","#C74B91"};
	
	
	/**
	 * An unpurchased item's purchase label, which sits in a FrameLayout at the cell's foot: type 1
	 * lifts it 2dp, every other type gets the layouts' 0 back, as a reused cell may have been lifted.
	 */
	public static void setPurchaseLabelMargin(View label, int type) {
		FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) label.getLayoutParams();
		lp.bottomMargin = type == 1 ? (int) AppSettings.dpToPx(2) : 0;
		label.setLayoutParams(lp);
	}

	public static void bindPoster(PosterList poster, TextView tvPoster, ImageView imageview, int itemPositon,int itemSize) {
		
		if (poster == null)
			return;
		if (ShowConfig.isLogoStyle()) {
			
			if(imageview!=null){
				imageview.setVisibility(View.VISIBLE);
				String posterUrl = poster.getPostUrlBySize(AppSettings.thumbImageSize);
				LogUtils.debug("posturl:" + posterUrl);
				ImageLoader.loadImage(posterUrl, imageview);
			}
			
			if(tvPoster!=null){
				tvPoster.setVisibility(View.GONE);
			}
			

		} else if (ShowConfig.isTtfStyle()) {
			 
			if(tvPoster!=null){
				tvPoster.setVisibility(View.VISIBLE);
				// The same position always gets the same colour, so rebinding a cell doesn't
				// change its colour.
				tvPoster.setBackgroundColor(Color.parseColor(colors[(itemPositon+itemSize/2)%colors.length]));
				tvPoster.setText(poster.getIcon_font());
				IconFont.applyIconFont(tvPoster);
			}
			
			if(imageview!=null){
				imageview.setVisibility(View.GONE);
			}

		} else if (ShowConfig.isLogoTtfStyle()) {
			//部分显示logo,部分显示字体
			if(imageview!=null){
				imageview.setVisibility(View.VISIBLE);
				// Only the mixed style clears the image background.
				imageview.setBackground(null);
			
				String posterUrl = poster.getPostUrlBySize(AppSettings.thumbImageSize);
				LogUtils.debug("posturl:" + posterUrl);
				ImageLoader.loadImage(posterUrl, imageview);
				
			}
			
			if(tvPoster!=null){
				tvPoster.setVisibility(View.VISIBLE);
				tvPoster.setBackgroundColor(Color.parseColor(colors[(itemPositon+itemSize/2)%colors.length]));
				tvPoster.setText(poster.getIcon_font());
				IconFont.applyIconFont(tvPoster);
			}
			
		}
	}
}
